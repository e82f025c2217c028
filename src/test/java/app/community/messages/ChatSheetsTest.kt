/*
 * Drives the channel screen, opened signed in as u1, through its message option sheet, reactions
 * dialog, attachment picker, report and delete sheets, suggestions, recent files, search header
 * and audio room. BackendStub.state holds the server's JSON record, and tests read it through chat
 * to see what the screen sent. start opens the chat and waits until message w1 is listed, and stop
 * closes it after each test. waitFor pumps the main looper until a condition holds, and shown
 * waits for a child fragment of a type to have its view. row builds and binds one view holder
 * straight through its adapter, and FakeMediaStore answers the picker's MediaStore queries with
 * paths a test sets.
 */
package app.community.messages

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.community.adapters.AttachmentAdapter
import app.community.adapters.ImageSelectAdapter
import app.community.adapters.LiveUpcomingAdapter
import app.community.adapters.ReactionsAdapter
import app.community.adapters.RecentReactionAdapter
import app.model.UploadStatus
import backend.BackendStub
import com.community.activities.AudioRoomsActivity
import com.community.activities.MessageActivity
import com.community.activities.closeChat
import com.community.activities.openChatSignedInAsU1
import com.community.customeview.UnSearchAndMentionHeader
import com.community.fragments.MessageActionSheet
import com.community.fragments.MessageDeleteBottomSheet
import com.community.fragments.ReportBlockBottomSheetFragment
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.Member
import com.galridex.reader.community.MessageModel
import com.galridex.reader.community.Reaction
import common.ChatMode
import org.json.JSONArray
import com.galridex.reader.utility.SessionUtility
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/** MediaStore's files, newest first: the paths a test sets. */
class FakeMediaStore : ContentProvider() {
    override fun onCreate() = true
    /**
     * Uri, projection, selection, args and sort are all ignored. The cursor has one DATA column,
     * with a row for each entry of paths in list order, so the order a test gives is the order the
     * picker sees.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(arrayOf(MediaStore.Files.FileColumns.DATA)).apply { paths.forEach { addRow(arrayOf(it)) } }
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    /**
     * paths lives in the companion object, so it persists across tests until reassigned. It must
     * be set before the provider is created and queried.
     */
    companion object { var paths = listOf<String>() }
}

/** The channel screen's sheets and panels, opened as the screen opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ChatSheetsTest {
    private lateinit var activity: MessageActivity
    /**
     * These getters read again on each use, so they follow the current activity and the backend's
     * latest JSON.
     */
    private val fragment get() = activity.messageFragment
    private val chat get() = BackendStub.state.getJSONObject("chat")

    @Before
    fun start() {
        activity = openChatSignedInAsU1()
        // w1 appearing in the adapter marks the first load of messages as done.
        waitFor { fragment.getAdapter()?.getMessages()?.any { it.id == "w1" } == true }
    }

    @After
    fun stop() = closeChat()

    private fun waitFor(condition: () -> Boolean) {
        // The deadline is ten seconds of wall-clock time, and check throws
        // IllegalStateException("timed out") once it passes. Each round runs posted main-thread
        // work, then sleeps 10 ms so background work can advance.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private inline fun <reified T : Fragment> shown(): T {
        // The wait requires view != null, so the fragment has made its views. last picks the
        // newest instance when an earlier one of the same type is still held, such as the second
        // picker in the attachment test.
        waitFor { fragment.childFragmentManager.fragments.any { it is T && it.view != null } }
        return fragment.childFragmentManager.fragments.last { it is T } as T
    }

    /** A row of the list, made and bound by its adapter. */
    @Suppress("UNCHECKED_CAST")
    private fun <H : RecyclerView.ViewHolder> row(list: RecyclerView, position: Int): H {
        // The unchecked cast lets any adapter's holder be created and bound. The holder is made
        // with the list as parent but never attached to it. Clicks on its views still run the
        // listeners the adapter set while binding.
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) } as H
    }

    /**
     * first throws NoSuchElementException if that message is not loaded yet.
     */
    private fun message(id: String) = fragment.getAdapter()!!.getMessages().first { it.id == id }

    /**
     * Only the sheet root's direct children are searched, and the first TextView whose text equals
     * label is clicked.
     */
    private fun option(message: MessageModel, label: String) {
        fragment.showMessageOptions(message)
        (shown<MessageActionSheet>().view as ViewGroup).children.first { (it as? TextView)?.text == label }.performClick()
    }

    @Test
    fun reactionsDialogHasAnAllTabAndOneTabPerEmojiListingWhoReacted() {
        // The message is built here rather than taken from the list. It carries two thumbs_up
        // reactions from different members and one heart reaction.
        val message = MessageModel(id = "r1", reactions = listOf(Reaction("thumbs_up", "1f44d", Member("Ann", "Lee")),
            Reaction("thumbs_up", "1f44d", Member("Bob", "Roy")), Reaction("heart", "2764", Member("Cy"))))
        option(message, "Reactions")
        val dialog = shown<ReactionsDialogFragment>()
        val pager = dialog.binding.viewPager
        // The titles are compared as a set, so tab order is not asserted: an All tab and one tab
        // per reaction with its count.
        assertEquals(setOf("All", "\uD83D\uDC4D 2", "\u2764 1"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() }.toSet())
        fun names(key: String): Set<String> {
            // The key "All" selects the All tab, and any other key selects the tab whose title
            // begins with the thumbs_up escape.
            pager.currentItem = (0 until pager.adapter!!.count).first { pager.adapter!!.getPageTitle(it)!!.startsWith(if (key == "All") "All" else "\uD83D\uDC4D") }
            // Member pages are told apart by their EXTRA_TITLE argument, which is "All" or the
            // reaction's type and name joined by ^^^.
            waitFor { dialog.childFragmentManager.fragments.any { it is MembersFragment && it.arguments?.getString("EXTRA_TITLE") == key && it.view != null } }
            val list = (dialog.childFragmentManager.fragments.first { it.arguments?.getString("EXTRA_TITLE") == key } as MembersFragment).binding.recyclerView
            return (0 until list.adapter!!.itemCount).map { row<ReactionsAdapter.ReactionHolder>(list, it).binding.nameText.text.toString() }.toSet()
        }
        assertEquals(setOf("Ann Lee", "Bob Roy"), names("thumbs_up^^^1f44d"))
        // The All tab has one row per reaction kind, with that kind's members joined by ", ": Ann
        // Lee and Bob Roy under thumbs_up, Cy alone under heart.
        assertEquals(setOf("Ann Lee, Bob Roy", "Cy"), names("All"))
    }

    @Test
    fun attachmentPickerAddsRecentMediaAndCameraPhotosAsRowsThatUploadSendPlayAndRemove() {
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "media").apply { mkdirs() }
        // 25 files of 2048 bytes each, but the grid asserted below holds only 20.
        FakeMediaStore.paths = (1..25).map { File(dir, "p$it.jpg").apply { writeBytes(ByteArray(2048)) }.path }
        Robolectric.buildContentProvider(FakeMediaStore::class.java).create(MediaStore.AUTHORITY)
        fragment.binding.attachButton.performClick()
        var picker = shown<AttachmentPickerDialog>()
        val grid = picker.binding.recentImagesRecyclerView
        assertEquals(20, grid.adapter!!.itemCount)
        // Six taps on rows 0 to 5: the sixth goes past the limit of 5, so it brings the toast and
        // adds nothing.
        for (i in 0..5) row<ImageSelectAdapter.ViewHolder>(grid, i).binding.ivImage.performClick()
        assertEquals("Maxmimum 5 images can be selected at a time.", ShadowToast.getTextOfLatestToast())
        picker.binding.btnDone.performClick()
        val rows = fragment.getAttachmentAdapter()!!
        // Attachment rows keep the picker's order, which gives the first five paths.
        assertEquals(FakeMediaStore.paths.take(5), rows.getItems().map { it.path })
        // Each row reaches FINISHED once its upload to BackendStub has answered.
        waitFor { rows.getItems().all { it.uploadStatus == UploadStatus.FINISHED } }
        assertEquals(5, fragment.uploadedAssets!!.size)
        fragment.binding.attachButton.performClick()
        picker = shown()
        row<ImageSelectAdapter.ViewHolder>(picker.binding.recentImagesRecyclerView, 0).binding.ivImage.performClick()
        picker.binding.btnDone.performClick()
        // Picking an already attached image is refused with a toast, and the row count stays at 5.
        assertEquals("Image already added" to 5, ShadowToast.getTextOfLatestToast() to rows.itemCount)

        // Removing row 0 leaves p2 to p5.
        row<AttachmentAdapter.ViewHolder>(fragment.binding.attachmentsRecyclerView, 0).binding.ibRemove.performClick()
        assertEquals(4, rows.itemCount)
        // Sent with no text, the message takes the uploaded files along; their rows leave the input.
        fragment.binding.sendButton.performClick()
        assertEquals(0, rows.itemCount)
        // Each file at the stand-in's address for it, under its upload's number.
        val served = "https://" + SessionUtility.getInstance(RuntimeEnvironment.getApplication()).getDomain() + "/v1/misc/files/"
        waitFor { fragment.getAdapter()!!.getMessages().any { it.metadata?.assets?.map { a -> a.url!!.removePrefix(served).substringAfter('/') }?.toSet() == (2..5).map { n -> "p$n.jpg" }.toSet() } }
        val audio = File(dir, "note.mp3").apply { writeBytes(ByteArray(100)) }.path
        // ShadowMediaPlayer only plays a data source that has media info registered for it. Here
        // that is a 3000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), ShadowMediaPlayer.MediaInfo(3000, 0))
        fragment.addAttachment(audio)
        val play = row<AttachmentAdapter.ViewHolder>(fragment.binding.attachmentsRecyclerView, 0).binding.ibPlayPause
        // Play shows the timer, and a second click hides it again.
        play.performClick()
        assertEquals(View.VISIBLE, fragment.binding.timerText.visibility)
        play.performClick()
        assertEquals(View.GONE, fragment.binding.timerText.visibility)

        // Add more on the attachment row opens the picker again. The camera option starts
        // ACTION_IMAGE_CAPTURE for a result.
        row<AttachmentAdapter.ViewHolder>(fragment.binding.attachmentsRecyclerView, 0).binding.ibAddMore.performClick()
        shown<AttachmentPickerDialog>().binding.cameraOption.performClick()
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The result carries a 4 by 4 bitmap under "data", and it becomes a second row with a .jpg
        // path.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
        assertTrue(rows.itemCount == 2 && rows.getItems()[1].path!!.endsWith(".jpg"))
        fragment.binding.attachButton.performClick()
        shown<AttachmentPickerDialog>().binding.audioOption.performClick()
        assertEquals("audio/*", shadowOf(activity).nextStartedActivityForResult.intent.type)
        fragment.binding.attachButton.performClick()
        shown<AttachmentPickerDialog>().binding.fileOption.performClick()
        // The file option asks for READ_EXTERNAL_STORAGE rather than starting an activity.
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE))
    }

    @Test
    fun reportsAMessageAndItsAuthorWithReasonsAndDeletesOwnMessage() {
        // The array is read again on every call, so reports posted after this line are seen.
        val reports = { chat.getJSONArray("reports") }
        option(message("w1"), "Report message")
        var sheet = shown<ReportBlockBottomSheetFragment>()
        waitFor { sheet.binding.reasonsList.adapter != null }
        // Submitting with no reason chosen only shows a toast, and nothing is posted.
        sheet.binding.submitButton.performClick()
        assertEquals("Please select reasons", ShadowToast.getTextOfLatestToast())
        assertEquals(0, reports().length())
        row<RecyclerView.ViewHolder>(sheet.binding.reasonsList, 0).itemView.performClick()
        sheet.binding.submitButton.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Message reported successfully" }
        // The report records the message's request path, and reason row 0 is Spam.
        assertTrue(reports().getJSONObject(0).getString("path").endsWith("/channels/c1/messages/w1/report"))
        assertEquals(JSONArray(listOf("Spam")).toString(), reports().getJSONObject(0).getJSONArray("selectedReasons").toString())

        option(message("w1"), "Report user")
        sheet = shown()
        // The header names the author once the sheet has loaded the user report.
        waitFor { sheet.binding.reasonsList.adapter != null && sheet.binding.headerText.text == "Report Bob" }
        row<RecyclerView.ViewHolder>(sheet.binding.reasonsList, 1).itemView.performClick()
        sheet.binding.submitButton.performClick()
        waitFor { reports().length() == 2 }
        // A user report records the author's id, m2.
        assertEquals("m2", reports().getJSONObject(1).getString("userId"))

        // This is u1's own top-level message (parentId null), which offers Delete.
        val own = fragment.getAdapter()!!.getMessages().first { it.author?.userId == "u1" && it.parentId == null }
        option(own, "Delete")
        shown<MessageDeleteBottomSheet>().binding.confirmButton.performClick()
        // The message leaves the list at once, and the wait that follows confirms the backend
        // removed it too.
        assertTrue(fragment.getAdapter()!!.getMessages().none { it.id == own.id })
        waitFor { (0 until chat.getJSONArray("messages").length()).none { chat.getJSONArray("messages").getJSONObject(it).getString("id") == own.id } }
    }

    @Test
    fun suggestionFillsTheInputAndRecentFilesListOrShowEmpty() {
        // The suggestions row only shows once suggestions have loaded.
        waitFor { fragment.binding.suggestionsLayout.visibility == View.VISIBLE }
        fragment.binding.suggestionsLayout.performClick()
        // Tapping the first suggestion copies its text into the input and hides the suggestions
        // row.
        row<LiveUpcomingAdapter.ItemHolder>(shown<MessageSuggestionsFragment>().binding.recyclerView, 0).binding.sessionText.performClick()
        assertEquals("When is the next live class?", fragment.binding.messageInput.text.toString())
        assertEquals(View.GONE, fragment.binding.suggestionsLayout.visibility)

        val files = RecentFilesFragment.newInstance(fragment.channel!!)
        // commitNow runs the transaction at once, so the fragment's binding exists before the wait
        // begins.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, files).commitNow()
        waitFor { files.binding.recyclerView.adapter?.itemCount == 2 }
        // containerLayout is the empty panel, hidden while files are listed.
        assertEquals(View.GONE, files.binding.containerLayout.visibility)
        row<RecyclerView.ViewHolder>(files.binding.recyclerView, 0).itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        // A file row opens its URL with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW to "https://docs.example/syllabus.pdf", opened.action to opened.dataString)

        // Channel c9 has no files, so the list is empty and the panel shows.
        val empty = RecentFilesFragment.newInstance(ChannelModel(id = "c9"))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, empty).commitNow()
        waitFor { empty.binding.recyclerView.adapter?.itemCount == 0 }
        assertEquals(View.VISIBLE, empty.binding.containerLayout.visibility)
    }

    @Test
    fun optionsReactToTheMessageAndHeaderSwitchesModes() {
        fragment.showMessageOptions(message("w2"))
        // The reactions bar is the sheet's first child. Its four rows end with an add-reaction
        // button at position 3, and clicking that widens the list to six.
        val reactions = (shown<MessageActionSheet>().view as ViewGroup).getChildAt(0) as RecyclerView
        assertEquals(4, reactions.adapter!!.itemCount)
        row<RecentReactionAdapter.ViewHolder>(reactions, 3).binding.ivAddReaction.performClick()
        assertEquals(6, reactions.adapter!!.itemCount)
        val heart = row<RecentReactionAdapter.ViewHolder>(reactions, 1).binding.txtReaction
        assertEquals("\u2764", heart.text.toString())
        heart.performClick()
        // Tapping the heart adds u1's heart reaction, the only reaction on w2 afterwards.
        assertEquals(listOf("heart^^^2764" to "u1"), message("w2").reactions!!.map { "${it.type}^^^${it.name}" to it.member?.userId })

        // The header is built on its own against the activity, with no chat screen around it.
        val header = UnSearchAndMentionHeader(activity)
        val search = header.findViewById<View>(res.IdRes.search_layout)
        val subtitle = header.findViewById<TextView>(res.IdRes.txt_subtext)
        header.setData(UnSearchAndMentionHeader.SearchAndMentionHeaderData("Mentions", fragmentType = ChatMode.MENTIONS))
        // Mentions mode hides both the search field and the subtitle.
        assertEquals(View.GONE to View.GONE, search.visibility to subtitle.visibility)
        header.setData(UnSearchAndMentionHeader.SearchAndMentionHeaderData("Search", "in general", ChatMode.SEARCH))
        assertEquals(View.VISIBLE to "in general", search.visibility to subtitle.text.toString())
    }

    @Test
    fun memberSelectOpensAnAudioRoomThatEndsWithItsButton() {
        // Selecting a member starts an activity, and its intent is then used to open the audio
        // room screen.
        MemberSelectListener(fragment).onMemberSelected(Member("Bob", "Roy", userId = "u2"))
        val intent = shadowOf(activity).nextStartedActivity
        val room = Robolectric.buildActivity(AudioRoomsActivity::class.java, intent).setup().get()
        val rooms = { chat.getJSONArray("audioRooms") }
        // Opening the room records one audio room for channel c1.
        waitFor { rooms().length() == 1 }
        assertEquals("c1", rooms().getJSONObject(0).getString("channel"))
        (room.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).apply { assertEquals("End audio room with Bob Roy", text) }.performClick()
        // The room's only content is its end button, whose text names the member. Clicking it
        // removes the backend's record and finishes the activity.
        waitFor { rooms().length() == 0 }
        assertTrue(room.isFinishing)
    }
}
