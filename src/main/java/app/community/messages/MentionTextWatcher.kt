/*
 * Follows edits to the message input to drive mention search and the send button. The lengths
 * before and after each edit are kept in IntRef holders supplied by the creator, so a drop in
 * length is reported to the mentions fragment as a deletion. An '@' that starts a word turns on
 * mention selection. While selection is on, the text from that '@' through the changed character
 * is sent as the search query. Any exception inside onTextChanged is printed and then ignored.
 */
package app.community.messages

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import app.community.viewmodel.logTag
import kotlin.jvm.internal.Ref

class MentionTextWatcher(
    private val beforeLength: Ref.IntRef,
    private val currentLength: Ref.IntRef,
    private val fragment: MessageFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        Log.d(logTag(this), "beforeTextChanged: ")
        beforeLength.element = s?.length ?: 0
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        try {
            currentLength.element = s?.length ?: 0

            // A shorter text than before is treated as a deletion, and the input's current
            // selection end is passed along with it.
            if (beforeLength.element > currentLength.element) {
                fragment.mentionsFragment?.onTextDeleted(fragment.binding.messageInput.selectionEnd)
            }

            // Deletions are reported even during a programmatic update, but all the steps below
            // are skipped while MentionsFragment.isTextUpdating is set.
            if (MentionsFragment.isTextUpdating) return

            Log.d(logTag(this), "onTextChanged: " + s)
            Log.d(
                logTag(this),
                "onTextChanged: startIndex " + start + " : " + if ((s?.length
                        ?: 0) > start
                ) s.toString()[start] else ""
            )

            // Reads the input's live text rather than s, and the start index is checked against
            // this text.
            val text = fragment.binding.messageInput.text.toString()

            fragment.updateSendButtonState()

            // An '@' at the change start begins mention search when it starts the text or
            // follows a space.
            if (text.length > start && text[start] == '@' && (start == 0 || text[start - 1] == ' ')) {
                fragment.mentionsFragment?.isMentionSelecting = true
                fragment.mentionsFragment?.mentionStartIndex = start
                Log.d(
                    logTag(this),
                    "onTextChanged: @ searching " + fragment.mentionsFragment?.isMentionSelecting
                )
            }

            fragment.mentionsFragment?.takeIf { it.isMentionSelecting }?.let { mention ->
                val endIndex = if (start + 1 <= text.length) start + 1 else start
                val searchText = text.substring(mention.mentionStartIndex, endIndex)
                Log.d(
                    logTag(this),
                    "onTextChanged: search index " + fragment.mentionsFragment?.mentionStartIndex + " : " + searchText
                )
                mention.onTextChanged(searchText)
            }

            // Runs after updateSendButtonState and hides the send button whenever the input is
            // empty.
            if (fragment.binding.messageInput.text == null || fragment.binding.messageInput.text.length == 0)
                fragment.binding.sendButton.visibility = View.GONE

            // Called for every change that is not a programmatic update.
            MessageFragment.fetchMessagesFromListener(fragment)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // Refreshes the length after the edit. The next beforeTextChanged sets beforeLength on its
        // own.
        currentLength.element = s?.length ?: 0
    }
}
