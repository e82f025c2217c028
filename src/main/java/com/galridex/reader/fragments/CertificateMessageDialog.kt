/*
 * Builds a one-button alert whose message is the "TITLE" argument, with no message when arguments
 * are absent; the button's null listener means a tap only closes the dialog.
 */
package com.galridex.reader.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import res.StringRes

/** Tells why a course's certificate can't be had yet: the message in the "TITLE" argument. */
class CertificateMessageDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(arguments?.getString("TITLE"))
            .setPositiveButton(ApplicationLevel.getInstance().getLabel(StringRes.got_it, "got_it"), null)
            .create()
}
