/*
 * Holds the state of one exam attempt in a process-wide singleton: the question list, per-question
 * progress as JSON arrays keyed by question ID, per-section counters and durations, and flags that
 * screens set and read. getInstance creates the object lazily, reset swaps in a fresh one, and
 * release empties it and drops the static reference. Section queries scan progressList by section
 * ID, and index queries scan questionList using each question's section or objective.
 * initProgressJson needs the question list set first, and the progress array methods need
 * progressJson built or set, since they use it without a null check.
 */
package com.galridex.reader.utility;

import com.galridex.reader.entities.QuestionEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamSession {

    private static ExamSession instance;
    /**
     * Null until setProgressList; the section lookups iterate it without a null check, so it must
     * be set before they run.
     */
    private ArrayList<SectionProgress> progressList;
    private boolean sectionMode;
    private boolean timerEnabled;
    private boolean autoSubmit;
    private String mode;
    /**
     * The getter hands out this same map, not a copy.
     */
    private HashMap<Integer, String> sectionMap ;
    private String sessionToken="";
    private JSONObject userInfo;
    private boolean shuffled;
    private long duration = 0;
    private long timeSpent = 0;
    /**
     * Read as epoch milliseconds by getRemainingTimeMillis.
     */
    private long startedAt;
    private boolean paused;
    private boolean completed;
    private boolean locked;
    private boolean answerVisible;
    private int currentIndex;
    private boolean finished;
    private String subjectName;
    private boolean hintShown;
    private boolean timerRunning;
    private String sectionTitle ;
    private boolean reviewAllowed;
    private JSONObject extras;
    private String examId;
    private String bookId;
    private String orgId;
    private String language="";
    private boolean reviewMode;
    private String nextSection = "";

    protected String courseId;

    private JSONObject progressJson;

    /**
     * Raw lists; every read casts questionList elements to QuestionEntity, so only QuestionEntity
     * objects may be put in it.
     */
    private ArrayList questionList;
    private ArrayList answerList;
    private ArrayList skippedList;
    private String errorMessage;

    /**
     * String fields start empty and the three lists start empty, while examId, bookId, courseId,
     * userInfo, extras, progressJson and progressList stay null until set.
     */
    public ExamSession() {

        subjectName="";
        duration = 0;
        timeSpent = 0;
        sectionMap = new HashMap<Integer,String>();
        sessionToken="";
        hintShown=false;
        timerRunning=false;
        sectionTitle ="";
        answerVisible=false;
        reviewAllowed=false;
        orgId="";
        language="";
        mode="";
        questionList = new ArrayList<>();
        answerList = new ArrayList<>();
        skippedList = new ArrayList<>();

        errorMessage="";
        nextSection = "";
    }
    /**
     * Anyone still holding the old instance keeps working on that object, not on the new one.
     */
    public static ExamSession reset(){
        if(instance!=null){
            instance=null;
        }
        instance = new ExamSession();
        return instance;

    }
    /**
     * Creates the instance on first use, or again after release() or reset() dropped it.
     */
    public static ExamSession getInstance() {
        if (instance == null) {
            instance = new ExamSession();
        }
        return instance;
    }

    public long getTimeSpent() {
        return timeSpent;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Returns null only for a null or empty list; an index outside a non-empty list throws
     * IndexOutOfBoundsException.
     */
    public QuestionEntity getQuestion(int index) {
        if (questionList != null && questionList.size() > 0) {
            return (QuestionEntity) questionList.get(index);
        } else {
            return null;
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public QuestionEntity getQuestionById(String qId) {

        // Returns the first question whose ID equals qId, or null when none matches.
        return (QuestionEntity) this.questionList.stream().filter(e -> Objects.equals(((QuestionEntity) e).getQuestionId(), qId)).findFirst().orElse(null);
    }

    public int getQuestionCount() {
        int count = 0;
        if (questionList != null) {
            count = questionList.size();
        }
        return count;
    }
    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public String getBookId() {
        return bookId;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public HashMap getSectionMap() {
        return sectionMap;
    }

    public void setSectionMap(HashMap<Integer, String> sectionMap) {
        this.sectionMap = sectionMap;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setAnswerList(ArrayList answerList) {
        this.answerList = answerList;
    }


    public ArrayList getAnswerList() {
        return answerList;
    }


    public ArrayList getSkippedList() {
        return skippedList;
    }

    public void setSkippedList(ArrayList skippedList) {
        this.skippedList = skippedList;
    }


    public boolean isSectionMode() {
        return sectionMode;
    }

    public void setSectionMode(boolean sectionMode) {
        this.sectionMode = sectionMode;
    }
    public boolean isHintShown() {
        return hintShown;
    }
    public void setHintShown(boolean hintShown) {
        this.hintShown = hintShown;
    }

    public boolean isTimerRunning() {
        return timerRunning;
    }

    public void setTimerRunning(boolean timerRunning) {
        this.timerRunning = timerRunning;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }


    public boolean isAnswerVisible() {
        return answerVisible;
    }

    public void setAnswerVisible(boolean answerVisible) {
        this.answerVisible = answerVisible;
    }
    public boolean isReviewAllowed() {
        return reviewAllowed;
    }

    public void setReviewAllowed(boolean reviewAllowed) {
        this.reviewAllowed = reviewAllowed;
    }
    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setQuestionList(ArrayList questionList) {
        this.questionList = questionList;
    }

    /**
     * Clears in place, so the list object passed to setQuestionList is emptied too, since that
     * same object is stored.
     */
    public void clearQuestions(){
        if (questionList != null) {
            questionList.clear();
        }
    }


    public boolean isTimerEnabled() {
        return timerEnabled;
    }

    public void setTimerEnabled(boolean timerEnabled) {
        this.timerEnabled = timerEnabled;
    }

    public String getNextSection() {
        return nextSection;
    }

    public void setNextSection(String nextSection) {
        this.nextSection = nextSection;
    }

    public boolean isAutoSubmit() {
        return autoSubmit;
    }

    public void setAutoSubmit(boolean autoSubmit) {
        this.autoSubmit = autoSubmit;
    }

    public void setUserInfo(JSONObject userInfo) {
        this.userInfo = userInfo;
    }
    public long getStartedAt() {
        return startedAt;
    }

    public void setTimeSpent(long timeSpent) {
        this.timeSpent = timeSpent;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isShuffled() {
        return shuffled;
    }


    public void setShuffled(boolean shuffled) {
        this.shuffled = shuffled;
    }
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Does nothing when there are no extras or the key is absent.
     */
    public void removeExtra(String key) {
        if (extras == null) {
            return;
        }
        if (extras.has(key)) {
            extras.remove(key);
        }
    }
    /**
     * Null when no extras exist or the key is absent; a value under the key that is not a JSON
     * object makes getJSONObject throw JSONException.
     */
    public JSONObject getExtra(String key) throws JSONException {
        if (extras == null) {
            return null;
        }
        if (extras.has(key)) {
            return extras.getJSONObject(key);
        }
        return null;
    }
    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    /**
     * Creates the extras object on first use; putting an existing key replaces its value.
     */
    public void putExtra(String key, JSONObject value) throws JSONException {
        if (extras == null) {
            extras = new JSONObject();
        }

        extras.put(key, value);
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public JSONObject getProgressJson() {
        return progressJson;
    }

    public void setProgressJson(JSONObject progressJson) {
        this.progressJson = progressJson;
    }

    /**
     * Builds a fresh object, discarding earlier progress, with one empty JSONArray per question
     * ID; questions sharing an ID share one entry.
     */
    public void initProgressJson() throws JSONException {
        progressJson = new JSONObject();
        for (int i = 0; i < questionList.size(); i++) {
            progressJson.put(((QuestionEntity) questionList.get(i)).getQuestionId(), new JSONArray());
        }
    }

    public void clearProgressJson() {
        progressJson = null;
    }

    /**
     * Empties the question list and drops progress before clearing the static reference, so the
     * next getInstance builds a new session.
     */
    public void release() {
        if (instance != null) {
            questionList.clear();
            progressJson = null;
            instance = null;
        }
    }

    /**
     * Replaces the array stored under the key.
     */
    public void putProgressArray(String key, JSONArray values) throws JSONException {

        progressJson.put(key, values);
    }

    /**
     * Throws JSONException when the key is absent or its value is not an array.
     */
    public JSONArray getProgressArray(String key) throws JSONException {
        return progressJson.getJSONArray(key);
    }


    public void setProgressList(ArrayList<SectionProgress> progressList) {
        this.progressList = progressList;
    }

    public boolean isReviewMode() {
        return reviewMode;
    }

    public void setReviewMode(boolean reviewMode) {
        this.reviewMode = reviewMode;
    }

    public boolean hasSections() {
        // True only when progressList is set and non-empty; updateSectionProgress uses it as its
        // guard.
        return progressList != null && progressList.size() > 0;
    }
    /**
     * An unknown section counts as incomplete; otherwise a section is incomplete while attempted
     * is below total, so 3 of 5 gives true and 5 of 5 gives false.
     */
    public boolean isSectionIncomplete(String sectionId) {

        SectionProgress progress = null;
        for(SectionProgress pr: this.progressList){
            if(pr.getSectionId().equals(sectionId)){
                progress = pr;
                break;
            }
        }
        return progress == null || progress.getAttemptedCount() < progress.getTotalCount();
    }
    public void updateSectionProgress(String sectionId, boolean done) {

        // Does nothing without sections or with a null or empty ID, and an unknown ID is ignored
        // too.
        if (hasSections() && sectionId != null && !sectionId.isEmpty()) {

            SectionProgress progress = null;
            for(SectionProgress pr: this.progressList){
                if(pr.getSectionId().equals(sectionId)){
                    progress = pr;
                    break;
                }
            }
            if (progress != null) {
                int count = progress.getAttemptedCount();
                // True adds one attempt and false removes one; the count is not bounded here, so
                // it follows the calls exactly.
                if (done) {
                    count++;
                    progress.setAttemptedCount(count);
                } else {
                    count--;
                    progress.setAttemptedCount(count);
                }
            }
        }
    }
    /**
     * Returns 0 for an unknown section.
     */
    public int getSectionDuration(String sectionId) {

        SectionProgress progress = null;
        for(SectionProgress pr: this.progressList){
            if(pr.getSectionId().equals(sectionId)){
                progress = pr;
                break;
            }
        }
        if (progress != null) {
            return progress.getDuration();
        } else {
            return 0;
        }
    }
    /**
     * Total question count of the section, or 0 when the section is unknown.
     */
    public int getSectionTotal(String sectionId) {

        SectionProgress progress = null;
        for(SectionProgress pr: this.progressList){
            if(pr.getSectionId().equals(sectionId)){
                progress = pr;
                break;
            }
        }
        if (progress != null) {
            return progress.getTotalCount();
        }  else {
            return 0;
        }
    }

    /**
     * Matches on the section in section mode and on the objective otherwise, ignoring case, and
     * returns the first matching index or -1.
     */
    public int indexOfSection(String sectionId) {
        final boolean isSectionMode = isSectionMode();
        int section = -1;
        for (int i = 0; i < questionList.size(); i++) {
            final String key = isSectionMode ? ((QuestionEntity) questionList.get(i)).getSection() : ((QuestionEntity) questionList.get(i)).getObjective();
            if (key.equalsIgnoreCase(sectionId)) {
                section = i;
                break;
            }
        }

        return section;
    }

    /**
     * Uses the same key choice as indexOfSection for the question at pos.
     */
    public String getSectionOrObjective(int pos) {
        if (isSectionMode()) {
            return ((QuestionEntity) questionList.get(pos)).getSection();
        } else {
            return ((QuestionEntity) questionList.get(pos)).getObjective();
        }
    }

    /**
     * Always matches on the section whatever the mode, and needs a question flagged as first of
     * its section; returns -1 when there is none.
     */
    public int indexOfFirstInSection(String sectionId) {
        int pos = -1;
        for (int i = 0; i < questionList.size(); i++) {
            if (((QuestionEntity) questionList.get(i)).getSection().equalsIgnoreCase(sectionId) && ((QuestionEntity) questionList.get(i)).isFirstQuestionOfSection()) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Returns the first question of the section that is flagged as last, or -1.
     */
    public int lastIndexOfSection(String sectionId) {
        int pos = -1;
        for (int i = 0; i < questionList.size(); i++) {
            if (((QuestionEntity) questionList.get(i)).getSection().equalsIgnoreCase(sectionId) && ((QuestionEntity) questionList.get(i)).isLastQuestionOfSection()) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    // Number of questions from the first to the last question of the section
    public int getSectionSpan(String sectionId) {
        final int startIndex = indexOfFirstInSection(sectionId);
        final int endIndex = lastIndexOfSection(sectionId);
        // Equal ends give 1 when found and 0 when both are -1; otherwise a start of 3 and an end
        // of 7 give 1 + (7 - 3) = 5, and a missing start gives 0.
        return startIndex != endIndex ? startIndex != -1 ? 1 +( endIndex - startIndex) : 0 : startIndex != -1 ? 1 : 0;
    }

    public SectionProgress getActiveProgress() {
        // Falls back to the first section when none is active; an empty progressList throws here.
        SectionProgress active = progressList.get(0);
       for(SectionProgress section: progressList){
           if (section.isActive()) {
               active = section;
               break;
           }
       }
        return active;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    // Section duration is given in minutes
    public long getRemainingTimeMillis(String sectionId) {
        // Unknown sections give 0 minutes, so the section ended when it started.
        int minutes = getSectionDuration(sectionId);
        Date startDate = new Date(startedAt);
        // The long literal keeps minutes * 60000 from overflowing int; once the end has passed,
        // the result is negative.
        Date endDate = new Date(startDate.getTime() + (minutes * 60000L));
        // The time left from now to the section's end. For example, 30 minutes started 5
        // minutes ago gives 1,500,000 ms. timeSpent plays no part.
        return endDate.getTime() - new Date().getTime();
    }

}
