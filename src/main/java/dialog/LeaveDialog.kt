/*
 * Shows a confirmation dialog whose title and confirm button both use the leave label. Confirming
 * calls leaveRoom on the meeting; cancelling only closes the dialog.
 */
package dialog

import android.app.AlertDialog
import android.content.Context
import core.Meeting
import resources.R

/** Asks before leaving the meeting. */
class LeaveDialog(private val context: Context, private val meeting: Meeting) {
    fun show(): AlertDialog = AlertDialog.Builder(context)
        .setTitle(R.string.dyteleavebutton_label)
        .setPositiveButton(R.string.dyteleavebutton_label) { _, _ -> meeting.leaveRoom() }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
