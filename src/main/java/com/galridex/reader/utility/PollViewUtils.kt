/*
 * Applies poll data to Android views: each function takes one view plus a state string or option
 * lists, and sets its visibility, text, colours or background. State strings are compared with
 * PollState values and question types with QuestionType values. In the state and question-type
 * functions, a non-empty string that matches no branch leaves the view's text or image unchanged.
 * The option-styling functions share one rule: they do nothing unless correctOptions is non-empty,
 * and then mark an option as correct, incorrect or neutral. No state is kept between calls, so the
 * functions can be called in any order.
 */
package com.galridex.reader.utility

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.google.android.material.progressindicator.LinearProgressIndicator
import compat.DrawableLoader
import res.ColorRes
import res.DrawableRes
import res.StringRes

/**
 * Joins the options with a comma and space and adds no trailing separator, so [A, B, C] gives A,
 * B, C and [A] gives A. A null list, or an empty one (where the range 1..0 is empty), yields an
 * empty string.
 */
private fun joinStrings(options: List<String>?): String {
    var strValue = ""
    val optionsBuilder = StringBuilder()
    options?.let {
        for (index in 1..options.size) {
            if (options.size > 1 && index != options.size) {
                optionsBuilder.append(options[index - 1] + ", ")
            } else {
                optionsBuilder.append(options[index - 1])
            }
        }
        strValue = optionsBuilder.toString()
    }
    return strValue
}

/**
 * Only POLL_RECEIVED shows the group. Every other state, including an empty string, sets GONE, so
 * the group takes no layout space.
 */
fun setPollGroupVisibility(group: Group,pollState : String) {
    if(pollState == PollState.POLL_RECEIVED.value) {
        group.visibility = View.VISIBLE
    }
    else {
        group.visibility = View.GONE
    }
}

// Shown when no poll is running and neither flag is set; otherwise hidePoll wins over showPoll.
fun setPollLayoutVisibility(constraintLayout: ConstraintLayout,
                            hidePoll: Boolean,
                            showPoll: Boolean,
                            showPollResult : String){
    if (showPollResult == PollState.NO_POLL.value && !showPoll && !hidePoll) {
        constraintLayout.visibility =  View.VISIBLE
    }else if (hidePoll) {
        constraintLayout.visibility = View.GONE
    } else if (showPoll) {
        constraintLayout.visibility = View.VISIBLE
    } else {
        // Reached when the state is something other than NO_POLL and both flags are false.
        constraintLayout.visibility = View.GONE
    }
}

/**
 * Visible only when a poll has been received and showText is true; if either condition fails, the
 * view is hidden.
 */
fun setPollTextVisibility(textView: TextView,pollState : String,showText:Boolean){
    if (pollState == PollState.POLL_RECEIVED.value && showText) {
        textView.visibility = View.VISIBLE
    } else {
        textView.visibility = View.GONE
    }
}

/**
 * Colours the percentage label green if option is in correctOptions, otherwise red if it is in
 * incorrectOptions, otherwise grey. With null or empty correctOptions the colour is left as it is.
 * incorrectOptions is force-unwrapped, so it must be non-null whenever correctOptions is non-empty
 * and lacks the option; otherwise a NullPointerException is thrown.
 */
fun bindOptionResult(textView: TextView, correctOptions: List<String>?, incorrectOptions : List<String>?, percent: Int?,option: String) {
    if (correctOptions != null && correctOptions.isNotEmpty()) {
        if (correctOptions.contains(option)) {
            textView.setTextColor(ContextCompat.getColor(textView.context, ColorRes.poll_text_green))
        }
        else if(incorrectOptions!!.contains(option)){
            textView.setTextColor(ContextCompat.getColor(textView.context, ColorRes.poll_text_red))
        }else {
            textView.setTextColor(ContextCompat.getColor(textView.context, ColorRes.poll_text_grey))
        }
    }
    // Set in every case: 42 gives 42%, and the string template renders a null percent as null%.
    textView.text = "${percent}%"
}

fun setPollProgress(linearProgressIndicator: LinearProgressIndicator,progress: Double){
    // toInt truncates toward zero, so 66.7 shows as 66, and NaN becomes 0.
    linearProgressIndicator.progress = progress.toInt()
}

fun setOptionSelectedStyle(textView : TextView,selected : Boolean){
    if(selected) {
        textView.background = DrawableLoader.getDrawable(textView.context,
            DrawableRes.bg_rounded_corner_grey)
        textView.setTextColor(ContextCompat.getColor(textView.context,ColorRes.black))
    } else {
        textView.background = DrawableLoader.getDrawable(textView.context, DrawableRes.bg_unselected_poll_option)
        textView.setTextColor(ContextCompat.getColor(textView.context,ColorRes.white))
    }
}

/**
 * Uses the same classification, and the same non-null rule for incorrectOptions, as
 * bindOptionResult, applied to the container background. A null option is found in neither list,
 * so it gets the unselected background.
 */
fun setOptionBackground(constraintLayout: ConstraintLayout, correctOptions: List<String>?, incorrectOptions: List<String>?, option: String?) {
    if (correctOptions != null && correctOptions.isNotEmpty()) {
        if (correctOptions.contains(option))
            constraintLayout.background = ContextCompat.getDrawable(constraintLayout.context, DrawableRes.bg_green_poll_option)
        else if (incorrectOptions!!.contains(option))
            constraintLayout.background = ContextCompat.getDrawable(constraintLayout.context, DrawableRes.bg_red_poll_option)
        else constraintLayout.background = ContextCompat.getDrawable(constraintLayout.context, DrawableRes.bg_unselected_poll_option)
    }
}

/**
 * Mirrors setOptionBackground for the text colour and leaves the colour untouched when
 * correctOptions is null or empty.
 */
fun setOptionTextColor(textView: TextView, correctOptions: List<String>?, incorrectOptions: List<String>?, option: String?) {
    if (correctOptions != null && correctOptions.isNotEmpty()) {
        if (correctOptions.contains(option))
            textView.setTextColor(ContextCompat.getColor(textView.context, ColorRes.poll_text_green))
        else if (incorrectOptions!!.contains(option))
            textView.setTextColor(ContextCompat.getColor(textView.context, ColorRes.poll_text_red))
        else textView.setTextColor(ContextCompat.getColor(textView.context, ColorRes.poll_text_grey))
    }
}

fun setPollNumberText(textView: TextView,number: Int){
    // Zero falls back to the generic polls string; any other value, for example 3, gives Poll 3.
    if(number != 0) {
        textView.text = "Poll $number"
    } else
        textView.text = textView.resources.getString(StringRes.polls)
}

fun setPollStateText(textView: TextView,pollState: String) {
    // Empty and NO_POLL both hide the view, while CORRECT, INCORRECT and TIME_UP each set their
    // message and show it. Any other value keeps the previous text and visibility.
    if (pollState.isEmpty()) {
        textView.visibility = View.GONE
    } else {
        if(pollState == PollState.NO_POLL.value) {
            textView.visibility = View.GONE
        }
        else if(pollState == PollState.CORRECT.value) {
            textView.text = textView.context.resources.getString(StringRes.well_done)
            textView.visibility = View.VISIBLE
        }
        else if(pollState == PollState.INCORRECT.value) {
            textView.text = textView.context.resources.getString(StringRes.wrong_answer)
            textView.visibility = View.VISIBLE
        }
        else if(pollState == PollState.TIME_UP.value) {
            textView.text = textView.context.resources.getString(StringRes.time_up)
            textView.visibility = View.VISIBLE
        }
    }
}

fun setPollStateIcon(imageView: ImageView,pollState: String?) {
    // Only the null or empty case changes visibility; the other branches set just the background.
    if (pollState.isNullOrEmpty()) {
        imageView.visibility = View.GONE
    } else {
        if(pollState == PollState.NO_POLL.value) {
            imageView.background = DrawableLoader.getDrawable(imageView.context,DrawableRes.ic_poll_empty)
        }
        else if(pollState == PollState.CORRECT.value) {
            imageView.background = DrawableLoader.getDrawable(imageView.context,DrawableRes.ic_poll_empty)
        }
        else if(pollState == PollState.INCORRECT.value) {
            imageView.background = DrawableLoader.getDrawable(imageView.context,DrawableRes.ic_poll_empty)
        }
        else if(pollState == PollState.TIME_UP.value) {
            imageView.background = DrawableLoader.getDrawable(imageView.context,DrawableRes.ic_poll_empty)
        }
    }
}

fun setPollResultText(textView: TextView,pollState: String?,answers: List<String>?) {
    // Null or empty hides the view. NO_POLL shows the poll-not-active message, and the three
    // answered states fill the correct_poll_answer format with the joined answers, so [A, B]
    // becomes A, B. Any non-empty state, even one matching no branch, ends up visible.
    if (pollState.isNullOrEmpty()) {
        textView.visibility = View.GONE
    } else {
        if(pollState == PollState.NO_POLL.value) {
            textView.text = textView.context.resources.getString(StringRes.poll_not_active)
        }
        else if (pollState == PollState.CORRECT.value) {
            textView.text = textView.context.resources.getString(StringRes.correct_poll_answer,
                joinStrings(answers))
        }
        else if (pollState == PollState.INCORRECT.value) {
            textView.text = textView.context.resources.getString(StringRes.correct_poll_answer,joinStrings(answers))
        }
        else if (pollState == PollState.TIME_UP.value) {
            textView.text = textView.context.resources.getString(StringRes.correct_poll_answer,joinStrings(answers))
        }
        textView.visibility = View.VISIBLE
    }
}

fun setOptionProgressColors(progressIndicator: LinearProgressIndicator,correctOptions : List<String>?,incorrectOptions : List<String>?,option: String?){
    // The indicator colour follows the same correct, incorrect and neutral classification, and
    // every branch makes the track transparent.
    if (correctOptions != null && correctOptions.isNotEmpty()) {
        if (correctOptions.contains(option)) {
            progressIndicator.setIndicatorColor(ContextCompat.getColor(progressIndicator.context,ColorRes.indicator_green_color))
            progressIndicator.trackColor = ContextCompat.getColor(progressIndicator.context,ColorRes.transparent)

        }else if(incorrectOptions!!.contains(option)){
            progressIndicator.setIndicatorColor(ContextCompat.getColor(progressIndicator.context,ColorRes.indicator_red_color))
            progressIndicator.trackColor = ContextCompat.getColor(progressIndicator.context,ColorRes.transparent)
        }else {
            progressIndicator.setIndicatorColor(ContextCompat.getColor(progressIndicator.context,ColorRes.indicator_grey_color))
            progressIndicator.trackColor = ContextCompat.getColor(progressIndicator.context,ColorRes.transparent)
        }
    }
}
fun setQuestionTypeText(textView: TextView,questionType : String?){
    // Binary choice hides the label, while single and multiple correct show their hint text. Null,
    // empty or unmatched types leave the view untouched.
    if(!questionType.isNullOrEmpty()) {
        if(questionType == QuestionType.BINARY_CHOICE.value) {
            textView.visibility = View.GONE
        } else if (questionType == QuestionType.SINGLE_CORRECT.value) {
            textView.visibility = View.VISIBLE
            textView.text = textView.context.resources.getString(StringRes.single_correct_answers)
        } else if(questionType == QuestionType.MULTIPLE_CORRECT.value) {
            textView.visibility = View.VISIBLE
            textView.text = textView.context.resources.getString(StringRes.multiple_correct_answers)
        }
    }
}
