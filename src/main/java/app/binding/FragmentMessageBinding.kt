package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import res.IdRes
import res.LayoutRes

/** View binding for fragment_message, the channel screen. */
class FragmentMessageBinding(val root: View) {
    val messagesRecyclerView: RecyclerView = root.findViewById(IdRes.messages_recycler_view)
    val mentionsLayout: View = root.findViewById(IdRes.mentions_layout)
    val suggestionsLayout: View = root.findViewById(IdRes.suggestions_layout)
    val replyText: TextView = root.findViewById(IdRes.reply_text)
    val messageInput: EditText = root.findViewById(IdRes.message_input)
    val timerText: TextView = root.findViewById(IdRes.timer_text)
    val sendButton: View = root.findViewById(IdRes.send_button)
    val attachButton: View = root.findViewById(IdRes.attach_button)
    val attachmentsRecyclerView: RecyclerView = root.findViewById(IdRes.attachments_recycler_view)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentMessageBinding(inflater.inflate(LayoutRes.fragment_message, parent, attachToParent))
    }
}
