/*
 * Hosts MessageFragment in a single container and routes back presses and search results into it.
 * Read-state changes go back to the caller as the activity result.
 */
package com.community.activities

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.community.messages.MessageFragment
import com.galridex.reader.community.MarkUnread
import com.galridex.reader.community.MessageModel
import res.IdRes

/** The community chat: the channel's messages (MessageFragment). */
class MessageActivity : AppCompatActivity() {
    /**
     * Looks the fragment up on every access; the cast fails if the container holds no
     * MessageFragment.
     */
    val messageFragment get() = supportFragmentManager.findFragmentById(IdRes.chat_container) as MessageFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = IdRes.chat_container })
        // Added only on first creation, because after recreation the fragment manager restores the
        // fragment itself. commitNow makes the fragment present before the back callback can run.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(IdRes.chat_container, MessageFragment()).commitNow()
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (messageFragment.isReplyMode) messageFragment.exitReplyMode() else finish()
            }
        })
    }

    /** Reports the message's new read state to the screen that opened the chat. */
    fun onMarkUnreadChanged(message: MessageModel, markUnread: MarkUnread) {
        // Each call replaces the previous result, so only the last change is returned. A null
        // unread counts as false.
        setResult(RESULT_OK, Intent().putExtra("MESSAGE_ID", message.id).putExtra("UNREAD", markUnread.unread == true))
    }

    /** Opens a search result in its thread. */
    fun openSearchResult(message: MessageModel) {
        messageFragment.enterReplyMode(message, "search_result")
    }
}
