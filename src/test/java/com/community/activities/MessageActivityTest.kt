/*
 * Robolectric tests open MessageActivity signed in as u1 against BackendStub and exercise the
 * channel screen through its fragment, adapter and view bindings. Network replies and list diffs
 * land on other threads or on later looper turns, so nearly every check goes through waitFor.
 * waitFor polls a condition while moving the main looper's clock and sleeping in real time. A row
 * is found by message id, scrolled to and laid out by hand at 480×800 before its view holder is
 * read. Each test begins once the first page holding w1 is in the adapter and ends by stopping the
 * backend and clearing the sign-in preferences.
 */
package com.community.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.community.adapters.MentionsAdapter
import app.community.messages.MentionsFragment
import app.messages.MessageAdapter
import backend.BackendStub
import com.community.fragments.MessageActionSheet
import com.community.fragments.MessageInfoSheet
import com.galridex.reader.utility.SessionUtility
import common.ChatMode
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import java.time.Duration
import java.util.TimeZone
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The channel screen against the chat endpoints of the backend stand-in, one test a job. */
@RunWith(RobolectricTestRunner::class)
class MessageActivityTest {
    private lateinit var activity: MessageActivity
    private val fragment get() = activity.messageFragment
    /**
     * This throws while no adapter is set; start() waits until the adapter exists before any test
     * runs.
     */
    private val adapter get() = fragment.getAdapter()!!
    private val recycler get() = fragment.binding.messagesRecyclerView
    /** The mentions panel's member list, once the panel is made. */
    private val mentionRows get() = fragment.mentionsFragment?.view?.let { fragment.mentionsFragment!!.binding.membersRecycler }

    @Before
    fun start() {
        // With the zone fixed to UTC, the calendar days that date headers group by do not depend
        // on the host machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        activity = openChatSignedInAsU1()
        // The tests assume that the first page, which holds w1, has already landed.
        waitFor { fragment.getAdapter()?.getMessages()?.any { it.id == "w1" } == true }
    }

    @After
    fun stop() = closeChat()

    private fun waitFor(condition: () -> Boolean) {
        // Each wait gets a budget of thirty seconds; after that, check throws
        // IllegalStateException with "timed out", which fails the test.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // The clock moves with the wait, so delayed posts (mentions' text-update reset) run as in the app.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // The real sleep gives background threads, such as network replies and list diffing,
            // time to progress between polls.
            Thread.sleep(10)
        }
    }

    /**
     * Gives -1 when the message is not in the current list.
     */
    private fun index(id: String) = adapter.getMessages().indexOfFirst { it.id == id }

    /** The laid-out row of the message. */
    private fun row(id: String) = row { index(id) }

    /**
     * The position is computed again on every poll because new pages or messages can shift it.
     */
    private fun row(at: () -> Int): MessageAdapter.MessageViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        // The adapter's rows come from its AsyncListDiffer, which lands a new list on a later main-looper turn.
        waitFor {
            val position = at()
            // A row is looked up only when itemCount equals the size of the message list, meaning
            // the differ has applied the latest list and the position points at a displayed row.
            if (position >= 0 && (recycler.adapter as MessageAdapter).let { it.itemCount == it.getMessages().size }) {
                recycler.scrollToPosition(position)
                // The explicit layout makes the scroll take effect now, so the holder can be bound
                // before the next poll; until then findViewHolderForAdapterPosition returns null.
                layOut()
                holder = recycler.findViewHolderForAdapterPosition(position)
            }
            holder != null
        }
        // The cast fails if the position holds another kind of holder, such as a header.
        return holder as MessageAdapter.MessageViewHolder
    }

    private fun layOut() {
        // Exact 480×800 specs make layouts the same from run to run, whatever the activity window
        // measures.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 800)
    }

    /** The answers to "@", "@B" and "@Bo" may land in any order: the member is in each. The row is taken once listed and laid out. */
    private fun pickMention(firstName: String) {
        var row: RecyclerView.ViewHolder? = null
        waitFor {
            val mentions = mentionRows
            // Gives -1 when the panel, its adapter or the member is not there yet.
            val position = (mentions?.adapter as? MentionsAdapter)?.items?.indexOfFirst { it.firstName == firstName } ?: -1
            if (position >= 0) mentions!!.scrollToPosition(position)
            // A holder counts only while the mentions panel is visible, so the click goes to a row
            // the user could actually see.
            row = mentions?.takeIf { position >= 0 && fragment.binding.mentionsLayout.visibility == View.VISIBLE }?.findViewHolderForAdapterPosition(position)
            row != null
        }
        row!!.itemView.performClick()
        waitFor { !MentionsFragment.isTextUpdating } // the input takes typing again
    }

    private fun type(text: String) = text.forEach { fragment.binding.messageInput.append(it.toString()) }

    @Test
    fun opensTheChannelInPagesWithDateHeadersNamesRepliesAndReactions() {
        val rows = adapter.getMessages()
        // The newest message comes first; the fourth row is a date header with a null id, which
        // mapNotNull drops, leaving three ids.
        assertEquals(listOf("w2", "w1", "f42"), rows.take(4).mapNotNull { it.id })
        // The header between w1 and f42 carries w1's timestamp.
        assertTrue(rows[2].id == null && rows[2].createdAt == rows[1].createdAt)
        val w1 = row("w1").getBinding()
        // Only the start of the name is trimmed, so its trailing space is part of the expected
        // value.
        assertEquals("Bob Roy ", w1.txtName.text.toString().trimStart())
        assertEquals(View.VISIBLE, w1.imgAvatar.visibility)
        assertEquals("AL", row("f42").getBinding().txtAvatarInitials.text.toString())
        assertEquals("1 reply", w1.txtReplyCount.text.toString())
        assertEquals("\uD83D\uDC4D 1", (w1.flowReactions.getChildAt(0) as TextView).text.toString())
        assertEquals("Message 42", row("f42").getBinding().txtMessage.text.toString())
        // f1 belongs to an older page that is not loaded yet.
        assertFalse(rows.any { it.id == "f1" })
        recycler.scrollToPosition(adapter.itemCount - 1)
        // Binding f5, near the end of the list, is what brings on the next page; the wait then
        // requires a new list instance, not the old one, that holds f1.
        row("f5")
        waitFor { rows !== adapter.getMessages() && adapter.getMessages().any { it.id == "f1" } }
        // The oldest loaded message is followed by a header row, so the last id is null.
        assertTrue(adapter.getMessages().last().id == null)
        // The older page starts a day earlier: the header between the pages bears the newer day's date.
        assertEquals(listOf(null, adapter.getMessages()[index("f5")].createdAt), adapter.getMessages()[index("f4") - 1].let { listOf(it.id, it.createdAt) })
        assertFalse(adapter.getMessages().any { it.isLoadingFooter })

        // A forced update to fewer rows: until its diff lands, the rows laid out are the ones counted.
        adapter.updateMessages(adapter.getMessages().take(2), true, true)
        recycler.scrollToPosition(adapter.itemCount - 1)
        layOut()
        assertTrue(recycler.findViewHolderForAdapterPosition(adapter.itemCount - 1) != null)
        // In the end the diff lands and the count drops to the two rows kept.
        waitFor { adapter.itemCount == 2 }
    }

    @Test
    fun sendsAMentionEditsAndRepliesInAThread() {
        type("@Bo")
        pickMention("Bob")
        type("hi, [all]")
        // The server stores the mention as a "<@u2>" token in front of the rest of the text, and
        // "[all]" stays as typed.
        fragment.binding.sendButton.performClick()
        // The first post also brings the notification prompt (settings say notifications are off).
        waitFor { adapter.getMessages().any { it.text == "<@u2> hi, [all]" } && adapter.getMessages().any { it.isNotificationPrompt } }
        val sent = adapter.getMessages().first { it.text == "<@u2> hi, [all]" }
        val text = row(sent.id!!).getBinding().txtMessage.text as Spanned
        // Exactly one clickable span is expected, covering the shown mention with a space on each
        // side.
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals(" @Bob Roy ", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())

        // option opens the message's sheet with a long press and clicks the entry with that label.
        option(sent.id!!, "Edit")
        // Editing puts the text back into the input with the mention restored as "@" and a name
        // joined by a no-break space.
        assertEquals("@Bob\u00A0Roy hi, [all]", fragment.binding.messageInput.text.toString())
        fragment.binding.messageInput.append(" edited")
        fragment.binding.sendButton.performClick()
        // The edited message keeps index 0, the newest position.
        waitFor { adapter.getMessages()[0].text == "<@u2> hi, [all] edited" }

        // A tap on w1 opens its thread, which lists w1 last and its existing reply w3 first.
        row("w1").itemView.performClick()
        waitFor { adapter.getMessages().lastOrNull()?.id == "w1" && adapter.getMessages()[0].id == "w3" }
        type("a reply")
        fragment.binding.sendButton.performClick()
        waitFor { adapter.getMessages()[0].text == "a reply" && adapter.getMessages()[0].parentId == "w1" }
        // Back returns to the channel, where w1's reply count now counts the new reply as well,
        // for 2 in all.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { index("w1") >= 0 && adapter.getMessages()[index("w1")].replyCount == 2 }
    }

    /** A second mention, longer than the first, leaves the cursor after itself. */
    @Test
    fun aSecondMentionPutsTheCursorAfterItself() {
        type("@C")
        pickMention("Cy")
        type("and @Bo")
        pickMention("Bob")
        val input = fragment.binding.messageInput
        // The cursor must sit right after the second mention and its trailing space, clamped to
        // the text length: if "@Bob" starts at index k, the expected position is k + 9.
        assertEquals(minOf(input.text.indexOf("@Bob") + "@Bob Roy ".length, input.text.length), input.selectionStart)
        fragment.binding.sendButton.performClick()
        // The mention picked first, u3, comes before u2 in the sent text.
        waitFor { adapter.getMessages().any { it.text?.startsWith("<@u3> and <@u2>") == true } }
    }

    @Test
    fun tapsLongPressesUnblocksAsksNotificationsAndOpensLinks() {
        // In a SEARCH-mode adapter, tapping a row puts the fragment into reply mode.
        val search = MessageAdapter(activity, fragment, ArrayList(adapter.getMessages()), mode = ChatMode.SEARCH)
        recycler.adapter = search
        row("w1").itemView.performClick()
        assertTrue(fragment.isReplyMode)
        // The normal adapter is put back and reply mode is left, so the later steps run in the
        // ordinary channel view.
        recycler.adapter = adapter
        fragment.exitReplyMode()

        // In the normal adapter a long press shows the action sheet as a child fragment.
        row("w1").itemView.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.childFragmentManager.fragments.any { it is MessageActionSheet })

        val blocked = row("w2").getBinding()
        // w2 is shown as blocked, with its unblock control visible.
        assertEquals(View.VISIBLE, blocked.txtUnblock.visibility)
        blocked.txtUnblock.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val info = activity.supportFragmentManager.fragments.filterIsInstance<MessageInfoSheet>().single()
        // The info sheet is opened on the activity's fragment manager; the test clicks the sheet's
        // root view and then waits until w2 is no longer blocked.
        info.requireView().performClick()
        waitFor { adapter.getMessages()[index("w2")].isBlocked.not() }

        type("hi")
        fragment.binding.sendButton.performClick()
        // Sending a message brings up the notification prompt row.
        waitFor { adapter.getMessages().any { it.isNotificationPrompt } }
        row { adapter.getMessages().indexOfFirst { it.isNotificationPrompt } }.getBinding().btnEnableNotifications.performClick()
        // The prompt's button requests POST_NOTIFICATIONS, and the manifest must also declare that
        // permission for the runtime request to be possible.
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)

        val w1 = row("w1").getBinding()
        w1.layoutLinkPreview.performClick()
        // The link preview opens a view intent for the linked address.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://docs.example/start", opened.dataString)
        w1.btnClosePreview.performClick()
        // A freshly bound row of w1 still keeps its preview hidden after it was closed.
        assertEquals(View.GONE, row("w1").getBinding().layoutLinkPreview.visibility)
    }

    @Test
    fun aSentMessagesFilesShowInItsRowThePhotosApartFromTheOtherFiles() {
        // Each file holds 64 zero bytes in a folder under the cache directory.
        val dir = File(activity.cacheDir, "sent").apply { mkdirs() }
        listOf("p1.jpg", "p2.png", "p3.jpg", "p4.jpg", "p5.jpg", "voice.mp3", "notes.pdf")
            .forEach { fragment.addAttachment(File(dir, it).apply { writeBytes(ByteArray(64)) }.path) }
        // Sending waits until all seven uploads are done.
        waitFor { fragment.uploadedAssets?.size == 7 }
        fragment.binding.sendButton.performClick()
        waitFor { adapter.getMessages().any { it.metadata?.assets?.size == 7 } }
        val files = row(adapter.getMessages().first { it.metadata?.assets?.size == 7 }.id!!).getBinding()
        // The five image files go to the photo grid, and the audio and PDF files go to the file
        // list.
        assertEquals(5, files.rvPhotos.childCount)
        // The uploads finish in any order, and the files are listed in that order.
        assertEquals(listOf("notes.pdf", "voice.mp3"), (0 until files.rvAssets.childCount).map { (files.rvAssets.getChildAt(it) as TextView).text.toString() }.sorted())
    }

    @Test
    fun theMentionsPanelTakesTheHeightOfItsRowsAndLeavesTheInputInView() {
        type("@")
        // A bare "@" lists three members; the wait also requires the layout to have settled and
        // the panel to be visible.
        waitFor { mentionRows?.let { it.childCount == 3 && !it.isLayoutRequested && fragment.binding.mentionsLayout.visibility == View.VISIBLE } == true }
        val list = mentionRows!!
        // The vertical position of the view in window coordinates.
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        val input = fragment.binding.messageInput
        // The input has a height and lies fully inside the window.
        assertTrue(input.height > 0 && top(input) + input.height <= activity.window.decorView.height)
        // The member list is exactly as tall as its rows, so it wraps its content.
        assertEquals((0 until list.childCount).sumOf { list.getChildAt(it).height }, list.height)
        val panel = fragment.binding.mentionsLayout
        // Three rows leave the messages in view above the panel, which ends above the input.
        assertTrue(panel.height < recycler.height && top(panel) + panel.height <= top(input))
    }

    /** The options of the message's sheet, opened by a long press on its row. */
    private fun options(id: String): List<View> {
        row(id).itemView.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Sheets opened earlier may still be held by the manager, so the last one is the sheet
        // just opened.
        val sheet = fragment.childFragmentManager.fragments.filterIsInstance<MessageActionSheet>().last()
        val options = sheet.requireView() as android.view.ViewGroup
        return (0 until options.childCount).map { options.getChildAt(it) }
    }

    /**
     * single throws unless exactly one option carries that label.
     */
    private fun option(id: String, label: String) = options(id).single { (it as? TextView)?.text == label }.performClick()

    @Test
    fun othersMessageOffersNoEditMarksUnreadAndBackAndKeepsSendOffWithoutText() {
        // w1 is another user's message, so its sheet offers no Edit.
        assertFalse(options("w1").any { (it as? TextView)?.text == "Edit" })
        option("w1", "Mark as unread")
        waitFor { adapter.getMessages()[index("w1")].isUnread == true }
        option("w1", "Mark as read")
        waitFor { adapter.getMessages()[index("w1")].isUnread == false }

        // Sending is off while the input is empty, on after one character, and after clearing the
        // send button is either disabled or hidden.
        assertFalse(fragment.binding.sendButton.isEnabled)
        type("x")
        assertTrue(fragment.binding.sendButton.isEnabled)
        fragment.binding.messageInput.setText("")
        assertFalse(fragment.binding.sendButton.isEnabled && fragment.binding.sendButton.visibility == View.VISIBLE)
    }
}

/** Starts the backend stand-in, signs u1 in (its token and id, the settings loaded) and opens the chat as the app does. */
internal fun openChatSignedInAsU1(): MessageActivity {
    val session = SessionUtility.getInstance(RuntimeEnvironment.getApplication())
    // The domain is set first, so the settings load and the activity's requests go to BackendStub.
    session.setDomain(BackendStub.start())
    session.loadSettings()
    session.setPreference("authToken", "auth-u1")
    session.setPreference("userId", "u1")
    // The credentials are stored before the activity is built, so it reads u1's token and id when
    // it is created.
    return Robolectric.buildActivity(MessageActivity::class.java).setup().get()
}

/** Stops the stand-in and signs u1 out. */
internal fun closeChat() {
    BackendStub.stop()
    // Setting both preferences to null signs u1 out, so the next test's sign-in starts from
    // nothing.
    SessionUtility.getInstance(RuntimeEnvironment.getApplication()).apply { setPreference("authToken", null); setPreference("userId", null) }
}
