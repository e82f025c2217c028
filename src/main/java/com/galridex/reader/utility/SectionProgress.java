/*
 * Holds one exam section's progress; only the attempted count can change after construction.
 */
package com.galridex.reader.utility;

/** Progress through one section of an exam: attempted of total questions, its time in minutes. */
public class SectionProgress {

    private final String sectionId;
    /**
     * The only mutable field; setAttemptedCount replaces it without checking it against totalCount
     * or against zero.
     */
    private int attemptedCount;
    private final int totalCount;
    private final int duration;
    /**
     * Fixed at construction, so a section that becomes active needs a new object.
     */
    private final boolean active;

    public SectionProgress(String sectionId, int attemptedCount, int totalCount, int duration, boolean active) {
        this.sectionId = sectionId;
        this.attemptedCount = attemptedCount;
        this.totalCount = totalCount;
        this.duration = duration;
        this.active = active;
    }

    public String getSectionId() {
        return sectionId;
    }

    public int getAttemptedCount() {
        return attemptedCount;
    }

    /**
     * Any value is accepted, including one above the total or below zero.
     */
    public void setAttemptedCount(int attemptedCount) {
        this.attemptedCount = attemptedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /** In minutes. */
    public int getDuration() {
        return duration;
    }

    public boolean isActive() {
        return active;
    }
}
