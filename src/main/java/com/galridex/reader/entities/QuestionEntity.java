/*
 * Holds one exam question's id, section and objective, fixed at construction and never changed,
 * with two flags marking where its section starts and where it ends.
 */
package com.galridex.reader.entities;

/** One question of an exam attempt, as ExamSession reads it. */
public class QuestionEntity {

    private final String questionId;
    private final String section;
    private final String objective;
    /**
     * The constructor sets both flags as given and checks nothing, so a one-question section can
     * carry both as true.
     */
    private final boolean firstQuestionOfSection;
    private final boolean lastQuestionOfSection;

    public QuestionEntity(String questionId, String section, String objective,
                          boolean firstQuestionOfSection, boolean lastQuestionOfSection) {
        this.questionId = questionId;
        this.section = section;
        this.objective = objective;
        this.firstQuestionOfSection = firstQuestionOfSection;
        this.lastQuestionOfSection = lastQuestionOfSection;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getSection() {
        return section;
    }

    public String getObjective() {
        return objective;
    }

    public boolean isFirstQuestionOfSection() {
        return firstQuestionOfSection;
    }

    public boolean isLastQuestionOfSection() {
        return lastQuestionOfSection;
    }
}
