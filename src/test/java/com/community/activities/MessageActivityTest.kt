package com.community.activities

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.messages.MessageAdapter
import backend.BackendStub
import com.community.fragments.MessageActionSheet
import com.community.fragments.MessageInfoSheet
import com.community.retrofit.CommunityApi
import com.galridex.reader.utility.SessionUtility
import common.ChatMode
import android.widget.TextView
import okhttp3.OkHttpClient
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
import org.robolectric.Shadows.shadowOf

/** Not yet run to the end: its first run ended in a crash of the forked test VM (to debug). */
@RunWith(RobolectricTestRunner::class)
class MessageActivityTest {
    private lateinit var activity: MessageActivity
    private val fragment get() = activity.messageFragment
    private val adapter get() = fragment.getAdapter()!!
    private val recycler get() = fragment.binding.messagesRecyclerView

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        SessionUtility.getInstance(app).setDomain(BackendStub.start())
        SessionUtility.getInstance(app).getOrgResponseJson()
        CommunityApi.client = OkHttpClient.Builder().sslSocketFactory(BackendStub.trust.sslSocketFactory(), BackendStub.trust.trustManager).build()
        activity = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        waitFor { fragment.getAdapter()?.getMessages()?.any { it.id == "w1" } == true }
    }

    @After
    fun stop() = BackendStub.stop()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun index(id: String) = adapter.getMessages().indexOfFirst { it.id == id }

    /** The laid-out row of the message. */
    private fun row(id: String): MessageAdapter.MessageViewHolder {
        recycler.scrollToPosition(index(id))
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 800)
        return recycler.findViewHolderForAdapterPosition(index(id)) as MessageAdapter.MessageViewHolder
    }

    private fun type(text: String) = text.forEach { fragment.binding.messageInput.append(it.toString()) }

    @Test
    fun sendsAMentionEditsAndRepliesInAThread() {
        type("@Bo")
        waitFor { fragment.mentionsFragment?.view?.let { fragment.binding.mentionsLayout.visibility == View.VISIBLE } == true }
        val mentions = fragment.mentionsFragment!!.binding.membersRecycler
        mentions.measure(0, 0); mentions.layout(0, 0, 480, 200)
        mentions.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        type("hi")
        fragment.binding.sendButton.performClick()
        waitFor { adapter.getMessages()[0].text == "<@u2> hi" }
        val text = row(adapter.getMessages()[0].id!!).getBinding().txtMessage.text as Spanned
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals(" @Bob Roy ", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())

        fragment.startEdit(adapter.getMessages()[0])
        fragment.binding.messageInput.setText("edited")
        fragment.binding.sendButton.performClick()
        waitFor { adapter.getMessages()[0].text == "edited" }

        row("w1").itemView.performClick()
        waitFor { adapter.getMessages().lastOrNull()?.id == "w1" && adapter.getMessages()[0].id == "w3" }
        type("a reply")
        fragment.binding.sendButton.performClick()
        waitFor { adapter.getMessages()[0].text == "a reply" && adapter.getMessages()[0].parentId == "w1" }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { index("w1") >= 0 && adapter.getMessages()[index("w1")].replyCount == 2 }
    }

}
