/*
 * Robolectric tests for the answer and language sheets, each shown in a bare FragmentActivity that
 * also holds the ReaderViewModel the sheets report to. The show helper adds a sheet, runs the main
 * looper so its view exists, then reads the sheet's private binding by reflection so the test can
 * drive its views. The answer tests check when submit is enabled and what reaches BackendStub; the
 * language test checks the list rows before and after a pick.
 */
package com.galridex.reader.fragments

import android.widget.CheckedTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AnswerSheetBinding
import app.ui.binding.LanguageSheetBinding
import backend.BackendStub
import com.galridex.reader.utility.SessionUtility
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import res.ViewIds
import viewmodels.ReaderViewModel

/** The sheets are opened the way their callers would: newInstance/constructor and show() in an activity holding ReaderViewModel. */
@RunWith(RobolectricTestRunner::class)
class ReaderSheetsTest {
    private lateinit var activity: FragmentActivity
    /**
     * Taken from ViewModelProvider on the same activity, so the test and the sheets share one
     * instance.
     */
    private lateinit var model: ReaderViewModel

    @Before
    fun start() {
        SessionUtility.getInstance(RuntimeEnvironment.getApplication()).setDomain(BackendStub.start())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        model = ViewModelProvider(activity)[ReaderViewModel::class.java]
    }

    @After
    fun stopBackend() = BackendStub.stop()

    private inline fun <reified B> show(sheet: androidx.fragment.app.DialogFragment): B {
        sheet.show(activity.supportFragmentManager, "sheet")
        ShadowLooper.idleMainLooper()
        // getDeclaredField sees only fields declared on the sheet's own class, so a binding field
        // inherited from a superclass throws NoSuchFieldException.
        return sheet.javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(sheet) as B
    }

    @Test
    fun answerIsSubmittedOnceSomethingIsTyped() {
        val sheet = QuestionAnswerSheet().apply { arguments = bundleOf("QUESTION_ID" to "q7", "QUESTION_NUM" to "2") }
        val b = show<AnswerSheetBinding>(sheet)
        // The heading shows one more than QUESTION_NUM: "2" becomes "Question 3".
        assertEquals("Question 3", b.questionNumberText.text.toString())
        assertFalse(b.submitButton.isEnabled)
        b.answerInput.setText("The sign in step 2 is wrong")
        assertTrue(b.submitButton.isEnabled)
        b.submitButton.performClick()
        assertEquals(true, model.answerSubmitted.value)
        // The answer is stored form-encoded, with each space sent as a plus sign.
        assertEquals("answer=The+sign+in+step+2+is+wrong", BackendStub.state.getJSONArray("answers").getString(0))
        ShadowLooper.idleMainLooper()
        // The sheet dismisses itself after a submit, which takes effect once the looper runs.
        assertFalse(sheet.isAdded)
    }

    @Test
    fun clearingTheAnswerTurnsSubmitOffAgain() {
        val b = show<AnswerSheetBinding>(QuestionAnswerSheet().apply { arguments = bundleOf("QUESTION_ID" to "q", "QUESTION_NUM" to "0") })
        b.answerInput.setText("x")
        b.answerInput.setText("")
        assertFalse(b.submitButton.isEnabled)
    }

    @Test
    fun pickedLanguageIsSelectedAndMarked() {
        // Options are loaded into the model before the sheet is shown so the list has rows to
        // bind.
        model.loadLanguageOptions()
        val list = show<LanguageSheetBinding>(LanguageSelectionSheet()).languageRecyclerView
        fun rows() = (0 until list.childCount).map { list.getChildAt(it).findViewById<CheckedTextView>(ViewIds.txt_language) }
        // A RecyclerView creates no child rows until it is measured and laid out; measure(0, 0)
        // passes unspecified specs and the 1000 by 1000 layout gives the rows room.
        fun layout() = list.run { measure(0, 0); layout(0, 0, 1000, 1000) }
        layout()
        assertEquals(listOf("Default language" to true, "Hindi" to false), rows().map { it.text.toString() to it.isChecked })
        rows()[1].performClick()
        // Laying out again lets the rows rebind with the new checked state after the click.
        layout()
        assertEquals("hi", model.getSelectedLanguage().value!!.code)
        assertEquals(listOf(false, true), rows().map { it.isChecked })
    }
}
