/*
 * Shows a bottom sheet with a title and two buttons, resume and yes, and passes each tap on to a
 * callback that the host supplies. newInstance puts the title into the fragment's argument bundle,
 * and onViewCreated reads it back from there. The callbacks live in plain fields, so the host sets
 * them on the same instance it shows. A tap on a button with no callback set does nothing.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ConfirmSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import res.StringRes

class ConfirmationSheet : BottomSheetDialogFragment() {

/// region : Members

private var binding: ConfirmSheetBinding? = null
/**
 * Both callbacks stay null until the matching set method is called.
 */
private var onResumeCallback: (() -> Unit)? = null
private var onYesCallback: (() -> Unit)? = null

/// end region

/// region : Static

companion object {

fun newInstance(title: String): ConfirmationSheet {
    val sheet = ConfirmationSheet()
    val args = Bundle()
    args.putString("title", title)
    // The title goes into the arguments rather than a field because the framework restores
    // fragment arguments when it recreates the sheet.
    sheet.arguments = args
    return sheet
}
}

/// end region

/// region : Callbacks

private fun onResumeClicked(@Suppress("UNUSED_PARAMETER")  view: View) {
    onResumeCallback?.invoke()
}

private fun onYesClicked(@Suppress("UNUSED_PARAMETER")  view: View) {
    onYesCallback?.invoke()
}

/// end region

/// region : Public

fun setOnResumeListener(listener: () -> Unit) {
    onResumeCallback = listener
}

fun setOnYesListener(listener: () -> Unit) {
    onYesCallback = listener
}

/// end region

/// region : Overrides

override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                          savedInstanceState: Bundle?): View? {
    // The binding is kept so onViewCreated can reach the title and buttons; its root becomes the
    // sheet's content.
    binding = ConfirmSheetBinding.inflate(layoutInflater)
    super.onCreateView(inflater, container, savedInstanceState)
    return binding?.root
}

override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val application = ApplicationLevel.getInstance()
    // The button labels come from ApplicationLevel, with each call passing a resource id and its
    // key name.
    binding?.resumeButton?.text = application.getString(StringRes.tag_resume, "tag_resume")
    binding?.yesButton?.text = application.getString(StringRes.tag_yes, "tag_yes")

    binding?.let {
        // If there is no title argument, the title view keeps whatever text the layout gives it.
        arguments?.getString("title")?.let { title -> it.titleText.text = title }
        it.resumeButton.setOnClickListener(this::onResumeClicked)
        it.yesButton.setOnClickListener(this::onYesClicked)
    }
}

/// end region
}
