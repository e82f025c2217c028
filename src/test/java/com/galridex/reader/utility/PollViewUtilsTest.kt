/*
 * Inflates the poll layouts and calls the PollViewUtils setters directly, then reads back
 * visibility, text and colour. The poll data is fetched from BackendStub before each test. One
 * test measures the poll layout at a fixed width to check that its texts stack without
 * overlapping.
 */
package com.galridex.reader.utility

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import backend.BackendStub
import com.galridex.learn.reader.R
import com.google.android.material.progressindicator.LinearProgressIndicator
import network.ApiClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.concurrent.thread

/** The poll layouts the mapper names, filled by PollViewUtils the way their bindings would, from the server's poll. */
@RunWith(RobolectricTestRunner::class)
class PollViewUtilsTest {
    /**
     * Material widgets such as LinearProgressIndicator need a MaterialComponents theme to inflate.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light)
    private lateinit var poll: JSONObject

    @Before
    fun fetchPoll() {
        SessionUtility.getInstance(context).setDomain(BackendStub.start())
        // The request runs on a worker thread that is joined at once, so poll is set before any
        // test body runs and the network call stays off the main thread.
        thread { poll = JSONObject(ApiClient.getRequest("livesession/session1/poll", emptyMap(), true).body) }.join()
    }

    @After
    fun stopBackend() = BackendStub.stop()

    /**
     * With no parent and attach set to false, the returned root is inflated standalone.
     */
    private fun inflate(layout: Int): View =
        DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layout, null, false).root

    /**
     * Copies a JSON array of strings into a list, keeping the array order.
     */
    private fun list(key: String) = poll.getJSONArray(key).let { a -> (0 until a.length()).map { a.getString(it) } }

    @Test
    fun pollShowsEachStateAndItsQuestionType() {
        val view = inflate(R.layout.fragment_poll)
        val group = view.findViewById<Group>(R.id.poll_group)
        val state = view.findViewById<TextView>(R.id.txt_poll_state)
        val result = view.findViewById<TextView>(R.id.txt_poll_result)
        val type = view.findViewById<TextView>(R.id.txt_question_type)
        val number = view.findViewById<TextView>(R.id.txt_poll_number)
        // Applies every state-dependent setter for one state and returns, in order, group
        // visibility, state visibility, state text and result text.
        fun show(pollState: String): List<Any> {
            setPollGroupVisibility(group, pollState)
            setPollStateText(state, pollState)
            setPollResultText(result, pollState, list("correctOptions"))
            setPollStateIcon(view.findViewById<ImageView>(R.id.iv_poll_state), pollState)
            // The second flag is true for any non-empty state.
            setPollLayoutVisibility(view.findViewById<ConstraintLayout>(R.id.poll_layout), false, pollState != "", pollState)
            return listOf(group.visibility == View.VISIBLE, state.visibility == View.VISIBLE, state.text.toString(), result.text.toString())
        }
        setPollNumberText(number, poll.getInt("number"))
        setQuestionTypeText(type, poll.getString("questionType"))
        assertEquals("Poll 2", number.text.toString())
        assertEquals("Single correct answer", type.text.toString())
        // The fetched poll's own state shows the poll group.
        assertEquals(true, show(poll.getString("state"))[0])
        // NO_POLL hides both the group and the state line, and puts its message in the result
        // text.
        assertEquals(listOf(false, false), show(PollState.NO_POLL.value).take(2))
        assertEquals("No poll is active right now", result.text.toString())
        // Each answered state shows its own state text beside the same result, which is built from
        // correctOptions.
        assertEquals(listOf(false, true, "Well done!", "Correct answer: 4"), show(PollState.CORRECT.value))
        assertEquals(listOf(false, true, "Wrong answer", "Correct answer: 4"), show(PollState.INCORRECT.value))
        assertEquals(listOf(false, true, "Time up", "Correct answer: 4"), show(PollState.TIME_UP.value))
        setQuestionTypeText(type, QuestionType.MULTIPLE_CORRECT.value)
        assertEquals("Multiple correct answers", type.text.toString())
        setQuestionTypeText(type, QuestionType.BINARY_CHOICE.value)
        // Binary choice hides the type line instead of labelling it.
        assertEquals(View.GONE, type.visibility)
    }

    @Test
    fun pollTextsStandInOneColumn() {
        val view = inflate(R.layout.fragment_poll)
        val texts = listOf(R.id.txt_poll_number, R.id.txt_question_type, R.id.txt_poll_question, R.id.txt_poll_state, R.id.txt_poll_result).map { view.findViewById<TextView>(it) }
        texts.forEach { it.text = "Poll" }
        // The view is measured at exactly 480 px wide with unbounded height, then laid out at its
        // measured height, so tops and bottoms are real positions.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, 480, view.measuredHeight)
        // Each lower view must start below the top of the one above and at or after its bottom.
        // Failing pairs are collected, so a failure lists them.
        assertEquals(emptyList<Any>(), texts.zipWithNext().filter { (above, below) -> below.top <= above.top || below.top < above.bottom })
    }

    @Test
    fun optionsAreColouredByTheirResult() {
        val colours = list("options").mapIndexed { i, option ->
            val row = inflate(R.layout.recycler_item_poll_option)
            val percent = row.findViewById<TextView>(R.id.txt_percent)
            // The percent text and its colour depend on which list, correct or incorrect, contains
            // the option.
            bindOptionResult(percent, list("correctOptions"), list("incorrectOptions"), poll.getJSONArray("percents").getInt(i), option)
            setPollProgress(row.findViewById<LinearProgressIndicator>(R.id.option_progress), poll.getJSONArray("percents").getDouble(i))
            percent.text.toString() to percent.currentTextColor
        }
        // The first option reads 25% in red, and the second reads 75% in green.
        assertEquals(listOf("25%" to context.getColor(R.color.poll_text_red), "75%" to context.getColor(R.color.poll_text_green)), colours)
    }

    @Test
    fun joinsTheCorrectAnswersWithCommas() {
        val text = TextView(context)
        // Several correct answers are joined with a comma and a space.
        setPollResultText(text, PollState.CORRECT.value, listOf("A", "B", "C"))
        assertEquals("Correct answer: A, B, C", text.text.toString())
        // A poll number of 0 gives the plain Polls label instead of a numbered one.
        setPollNumberText(text, 0)
        assertEquals("Polls", text.text.toString())
    }
}
