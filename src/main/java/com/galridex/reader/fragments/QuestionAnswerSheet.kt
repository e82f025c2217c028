/*
 * Shows a bottom sheet where the user types an answer to a numbered question and submits it
 * through the ReaderViewModel shared with the activity. The question id and a zero-based question
 * number arrive as string arguments, and the number is shown plus one. A text watcher turns the
 * submit button on and off, and changes its colour, as the input becomes non-empty or empty.
 * Submitting passes the typed text to the view model and then dismisses the sheet. In the
 * description text, the asterisk is drawn in red.
 */
package com.galridex.reader.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.AnswerSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import res.ColorRes
import res.StringRes
import res.StyleRes
import viewmodels.ReaderViewModel

class QuestionAnswerSheet : BottomSheetDialogFragment() {

    /**
     * This is assigned in onCreateDialog and used by expandSheet, onCloseClick and onSubmitClick.
     */
    private var dialog: BottomSheetDialog? = null
    private lateinit var binding: AnswerSheetBinding
    private lateinit var viewModel: ReaderViewModel
    private lateinit var questionId: String
    /**
     * This number counts from zero and is shown as questionNumber + 1.
     */
    private var questionNumber: Int = 0

    /// region : Callbacks

    private fun expandSheet(di: DialogInterface) {
        // Forcing the expanded state on show keeps the input and submit button in view, instead of
        // the sheet's shorter peek height.
        dialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }


    /// end region

    /// Region : Listeners

    private fun bindListeners() {
        binding.closeButton.setOnClickListener(this::onCloseClick)
        binding.submitButton.setOnClickListener(this::onSubmitClick)
        binding.answerInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The length is checked after every edit, so typing "a" turns on submit with white
                // text, and deleting it again turns it off with gray text.
                if(binding.answerInput.length() > 0) {
                    binding.submitButton.setTextColor(resources.getColor(ColorRes.white))
                    binding.submitButton.isEnabled = true
                } else {
                    binding.submitButton.isEnabled = false
                    binding.submitButton.setTextColor(resources.getColor(ColorRes.imgColorGray))
                }
            }
        })
    }

    private fun onCloseClick(@Suppress("UNUSED") view: View) {
        dialog?.dismiss()
    }

    private fun onSubmitClick(view: View) {
        // The text is copied to a String before dismissing, and the view model receives only the
        // typed text.
        viewModel.submitAnswer(binding.answerInput.text.toString())
        dialog?.dismiss()
    }

    // end region

    /// region : Overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style has to be set before super.onCreate so that onCreateDialog builds the dialog
        // with it.
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, StyleRes.BottomSheetDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The expansion waits for the show listener because the sheet's behavior state is set once
        // the dialog is shown.
        dialog!!.setOnShowListener { expandSheet(it) }
        return dialog!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = AnswerSheetBinding.inflate(inflater, container, false)
        // Scoping to the activity gives the same ReaderViewModel the activity uses, so a submitted
        // answer is visible there.
        viewModel = ViewModelProvider(requireActivity()).get(ReaderViewModel::class.java)

        val message = getString(StringRes.error_description)
        val spannable = SpannableString(message)
        // Only the first asterisk is coloured: in "Required *" it sits at index 9, so the span
        // covers 9 to 10.
        val startIndex = message.indexOf("*")
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorRes.red_live_now))
        spannable.setSpan(colorSpan, startIndex, startIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        binding.descriptionText.setText(spannable)
        questionId = arguments!!.getString("QUESTION_ID").toString()
        // The number arrives as a string and is parsed here, so "2" becomes 2 and is shown as "3"
        // through the question_num format.
        questionNumber = arguments!!.getString("QUESTION_NUM").toString().toInt()
        binding.questionNumberText.text = resources.getString(StringRes.question_num, (questionNumber + 1).toString())
        bindListeners()
        return binding.root
    }

}
