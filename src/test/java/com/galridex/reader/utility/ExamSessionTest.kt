/*
 * Exercises ExamSession, a singleton that reset replaces, seeded with five questions across
 * sections A and B and one progress entry per section. Lookups match section ids in section mode
 * and objective names otherwise. Progress checks cover marking sections complete and the time
 * left, measured from a start time the test sets.
 */
package com.galridex.reader.utility

import com.galridex.reader.entities.QuestionEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExamSessionTest {
    /**
     * reset gives a fresh singleton before it is seeded, so getInstance returns this same object
     * and no earlier test's data remains.
     */
    private fun session(): ExamSession = ExamSession.reset().also {
        it.setQuestionList(arrayListOf(
            QuestionEntity("q1", "A", "alpha", true, false),
            QuestionEntity("q2", "A", "alpha", false, true),
            QuestionEntity("q3", "B", "beta", true, false),
            QuestionEntity("q4", "B", "beta", false, false),
            QuestionEntity("q5", "B", "beta", false, true),
        ))
        it.setProgressList(arrayListOf(SectionProgress("A", 0, 2, 30, false), SectionProgress("B", 2, 3, 1, true)))
    }

    @Test
    fun sectionsAreFoundBySectionOrObjective() {
        val exam = session()
        assertSame(exam, ExamSession.getInstance())
        assertEquals("q4", exam.getQuestionById("q4").questionId)
        exam.setSectionMode(true)
        // Section-mode matching ignores case: b finds B at index 2, which is q3, its first
        // question.
        assertEquals(2, exam.indexOfSection("b"))
        assertEquals("B", exam.getSectionOrObjective(3))
        exam.setSectionMode(false)
        // Outside section mode, section ids no longer match, but the objective name does.
        assertEquals(-1, exam.indexOfSection("B"))
        assertEquals(2, exam.indexOfSection("beta"))
        assertEquals(2, exam.indexOfFirstInSection("B"))
        assertEquals(4, exam.lastIndexOfSection("B"))
        // B spans its three questions, q3 to q5; a section with no questions spans zero.
        assertEquals(3, exam.getSectionSpan("B"))
        assertEquals(0, exam.getSectionSpan("C"))
    }

    @Test
    fun sectionProgressCountsAndTimes() {
        val exam = session()
        assertTrue(exam.isSectionIncomplete("B"))
        // Marking the section done and then undone switches it between complete and incomplete.
        exam.updateSectionProgress("B", true)
        assertFalse(exam.isSectionIncomplete("B"))
        exam.updateSectionProgress("B", false)
        assertTrue(exam.isSectionIncomplete("B"))
        // A section with no progress entry counts as incomplete.
        assertTrue(exam.isSectionIncomplete("unknown"))
        assertEquals("B", exam.getActiveProgress().sectionId)
        // section A (30 minutes) started 5 minutes ago has 25 minutes left
        val before = System.currentTimeMillis()
        exam.setStartedAt(before - 5 * 60_000L)
        val left = exam.getRemainingTimeMillis("A")
        // The lower bound allows for the time that passes between the two clock reads.
        assertTrue(left in 25 * 60_000L - (System.currentTimeMillis() - before)..25 * 60_000L)
        // An unknown section gets no allotted time, so it has already run out by at least the five
        // elapsed minutes.
        assertTrue(exam.getRemainingTimeMillis("unknown") <= -5 * 60_000L)
    }
}
