/*
 * Shows one channel's chat and its composer. onViewCreated builds a reversed list and, once the
 * blocked-user list has been fetched, creates the adapter and asks the view model for the org's
 * channels. renderViewState then reacts to each state field: it picks the channel, starts the
 * first page, adds channel pages or a reply thread, and shows suggestions and a notification
 * prompt. The paging fields are shared by loadMessages, loadOlderMessages and showPage: the first
 * two set them and showPage clears them. Attachments upload as soon as they are picked or
 * recorded, and their server urls are kept by local path until sendMessage puts them in the
 * message's metadata.
 */
package app.community.messages

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.widget.ImageButton
import android.widget.SeekBar
import app.community.adapters.AttachmentAdapter
import app.community.viewmodel.MessageSuggestionsResult
import app.emoji.EmojiUtils
import app.model.AttachmentItem
import app.model.UploadStatus
import com.galridex.reader.community.FileUploadResponse
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.ImagePickerHelper
import common.FileOpener
import common.ImageLoader
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import permissions.askPermissions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentMessageBinding
import app.community.viewmodel.ChannelMainState
import app.community.viewmodel.ConfigState
import app.community.viewmodel.CommunityViewEvent
import app.community.viewmodel.CommunityViewModel
import app.community.viewmodel.CommunityViewState
import app.community.viewmodel.CommunityRepository
import app.community.viewmodel.MessageMainAltResult
import app.community.viewmodel.MessageMainResult
import app.community.viewmodel.MviFragment
import app.messages.MessageAdapter
import com.community.fragments.MessageActionSheet
import com.community.retrofit.CommunityApi
import com.community.retrofit.NetworkResponse
import com.community.utils.FlowLayout
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.Entity
import com.galridex.reader.community.MessageModel
import com.galridex.reader.community.Metadata
import com.galridex.reader.community.Reaction
import common.ChatMode
import common.displayName
import common.formatDateHeader
import common.groupReactions
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import res.IdRes

/**
 * A channel's messages, newest at the bottom, older pages loaded on scroll; the input sends, edits
 * and replies in a thread. The channel is the org's first.
 */
class MessageFragment : MviFragment<CommunityViewState, CommunityViewEvent, CommunityViewModel>() {
    /**
     * Scoped to the activity, so every fragment of the same activity shares this view model and
     * its state.
     */
    override val viewModel: CommunityViewModel by activityViewModels()
    lateinit var binding: FragmentMessageBinding
    /**
     * Null until the first successful channel load, which sets it once; the !! uses in loading,
     * sending, editing and replying depend on that.
     */
    var channel: ChannelModel? = null
    /**
     * Built with the org id as both id and entityId; its id is passed as organizationId in every
     * request.
     */
    var entity: Entity? = null
    /**
     * Set by startEdit; while it is non-null, the next send edits this message instead of posting,
     * and clears it.
     */
    var messageForEdit: MessageModel? = null
    var mentionsFragment: MentionsFragment? = null
    var skipKeyboardScroll = false
    /**
     * True while a thread is shown: channel pages are then ignored and replies fill the list.
     */
    var isReplyMode = false
    /**
     * Updated on each scroll; true when position 0, the newest row in the reversed layout, is the
     * first one visible.
     */
    var isAtBottom = true
    private var parentMessage: MessageModel? = null
    private var adapter: MessageAdapter? = null
    /**
     * Offset date of the next older page, taken from the last response; null means no older page
     * is left, which stops loadOlderMessages.
     */
    private var nextOffsetDate: String? = null
    /**
     * Set by loadMessages and cleared by showPage, so only one page request is in flight at a
     * time.
     */
    private var isLoadingPage = false
    /**
     * Tells showPage whether the arriving page holds older messages to add to the list (true) or
     * is a first page (false).
     */
    private var isOlderPage = false
    /**
     * Date-header text of the last message placed, carried across pages so that a day split
     * between two pages still gets a single header.
     */
    private var lastDay: String? = null
    /**
     * Makes the notification prompt row appear at most once per fragment.
     */
    private var notificationPrompted = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMessageBinding.inflate(inflater, container, false)
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as AppCompatActivity
        // With reverseLayout true, position 0 (the newest message) is drawn at the bottom, and the
        // highest position is the oldest loaded row.
        binding.messagesRecyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, true)
        binding.messagesRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                isAtBottom = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0
                // Reaching the highest position means the oldest row is on screen, so the next
                // older page is asked for. With no adapter or no rows the bound is -1 and every
                // scroll calls loadOlderMessages, whose own guards stop the fetch.
                if (last >= (adapter?.itemCount ?: 0) - 1) loadOlderMessages()
            }
        })
        binding.messageInput.addTextChangedListener(MentionTextWatcher(Ref.IntRef(), Ref.IntRef(), this))
        binding.sendButton.setOnClickListener { sendMessage() }
        binding.attachButton.setOnClickListener { openAttachmentDialog() }
        // Sets the starting state: an empty input with no uploads leaves the button disabled.
        updateSendButtonState()
        // The blocked authors are known before the first page, so their rows show hidden.
        viewLifecycleOwner.lifecycleScope.launch {
            val blocked = CommunityApi.api.getBlockedUserList()
            // If the blocked-list request fails, the adapter is still created, with a null blocked
            // list.
            adapter = MessageAdapter(activity, this@MessageFragment, ArrayList(), (blocked as? NetworkResponse.Success)?.body, mode = ChatMode.CHANNEL)
            binding.messagesRecyclerView.adapter = adapter
            // Asked for only after the adapter is set, so the first channel page that follows has
            // a list to go into.
            viewModel.handleViewEvent(CommunityViewEvent.LoadChannelMain(ApplicationLevel.getInstance().getOrgId()))
        }
    }

    override fun renderViewState(viewState: Any?) {
        // Any other state type is ignored.
        val state = viewState as? CommunityViewState ?: return
        val channelMain = state.channelMainState
        // The channel == null check makes this block run once, so later renders of the same
        // success state neither rebuild the mentions fragment nor reload the page.
        if (channelMain is ChannelMainState.Success && channel == null) {
            // With no channels the whole render returns here, so this state's pages, config and
            // suggestions are skipped too; the block runs again on the next state.
            channel = channelMain.channelMainResponse.channels?.firstOrNull() ?: return
            entity = Entity(id = ApplicationLevel.getInstance().getOrgId(), entityId = ApplicationLevel.getInstance().getOrgId())
            mentionsFragment = MentionsFragment.newInstance(entity, channel!!)
            // The mentions fragment goes into its container here; sendMessage and startEdit use it
            // once it exists.
            childFragmentManager.beginTransaction().replace(IdRes.mentions_layout, mentionsFragment!!).commit()
            loadMessages(null)
            // Suggestions are asked for with the entity id as both organizationId and channelId
            // and the channel id as partialMessage, which is the argument layout the repository's
            // suggestion call expects.
            viewModel.handleViewEvent(CommunityViewEvent.LoadMessageSuggestions(entity!!.id!!, entity!!.id!!, channel!!.id!!))
        }
        val page = state.messageMainAltState
        // Channel pages reach showPage only outside a thread; a null message list counts as empty.
        if (page is MessageMainAltResult.Success && !isReplyMode) showPage(page.messageMainResponse.messages.orEmpty(), page.messageMainResponse.nextOffsetDate)
        val thread = state.messageMainState
        if (thread is MessageMainResult.Success && isReplyMode) {
            // Replies go straight to the adapter, with no date-header rows.
            adapter?.updateMessages(thread.messageMainResponse.messages.orEmpty(), true, true)
        }
        val config = state.configState
        if (config is ConfigState.Success && !notificationPrompted) {
            // Set before the settings are checked, so a result with notifications on also ends
            // prompting.
            notificationPrompted = true
            // Only an explicit false adds the prompt row; a null setting leaves it out.
            if (config.userSettings.notificationsEnabled == false) adapter?.addMessage(MessageModel(isNotificationPrompt = true))
        }
        val suggestions = (state.messageSuggestionState as? MessageSuggestionsResult.Success)?.messageSuggestions?.suggestions
        // The suggestions row is made visible here, and tapping it opens a sheet with a copy of
        // the list.
        if (!suggestions.isNullOrEmpty()) {
            binding.suggestionsLayout.visibility = View.VISIBLE
            binding.suggestionsLayout.setOnClickListener {
                MessageSuggestionsFragment.newInstance(ArrayList(suggestions)).show(childFragmentManager, "message_suggestions")
            }
        }
    }

    private fun loadMessages(offsetDate: String?) {
        isLoadingPage = true
        // A null offset asks for the newest page; any offset marks the page as older, so showPage
        // adds it to the list.
        isOlderPage = offsetDate != null
        viewModel.handleViewEvent(CommunityViewEvent.LoadMessages(entity!!.id!!, channel!!.id!!, offsetDate, "previous"))
    }

    private fun loadOlderMessages() {
        if (isLoadingPage || isReplyMode || nextOffsetDate == null) return
        // The loading row is removed by showPage when the page arrives.
        adapter?.addLoadingFooterTop()
        loadMessages(nextOffsetDate)
    }

    /** Adds a page (newest first), with a date-header row above each day's messages. */
    private fun showPage(messages: List<MessageModel>, nextOffset: String?) {
        val rows = ArrayList<MessageModel>()
        // A first page starts the day tracking afresh; an older page continues from the last day
        // of the page before.
        if (!isOlderPage) lastDay = null
        for (message in messages) {
            val day = message.createdAt?.formatDateHeader()
            // On a day change, a row holding only createdAt is inserted as the header, dated by
            // the last real message (id != null) before it. For Tue, Tue, Mon this gives Tue, Tue,
            // header(Tue), Mon, and the reversed layout draws that header above the Tuesday rows.
            if (lastDay != null && day != lastDay) rows.add(MessageModel(createdAt = (rows.lastOrNull { it.id != null } ?: adapter?.getMessages()?.lastOrNull { it.id != null })?.createdAt))
            rows.add(message)
            lastDay = day
        }
        // With no older page left, a final header dated by the oldest row closes the list, so the
        // oldest day gets its header too.
        if (nextOffset == null && rows.isNotEmpty()) rows.add(MessageModel(createdAt = rows.last().createdAt))
        adapter?.removeLoadingFooter()
        // The third flag is true only for a first page.
        adapter?.updateMessages(rows, true, !isOlderPage)
        // Cleared only after the rows are in, which lets loadOlderMessages fetch again.
        nextOffsetDate = nextOffset
        isLoadingPage = false
        isOlderPage = false
    }

    private fun sendMessage() {
        // The mentions fragment's version of the text is used when there is one; otherwise the raw
        // input is.
        val text = mentionsFragment?.getMessageToSend() ?: binding.messageInput.text.toString()
        // Uploaded assets hold their local path in url, swapped here for the server url recorded
        // when the upload finished. With no uploads this is null rather than an empty list, so no
        // metadata is sent.
        val assets = uploadedAssets?.map { it.copy(url = uploadedUrls[it.url]) }?.ifEmpty { null }
        // Blank text with no files sends nothing and leaves the input as it is.
        if (text.isBlank() && assets == null) return
        val editing = messageForEdit
        // The input is cleared before the request, so the text is not kept if the send fails.
        binding.messageInput.setText("")
        mentionsFragment?.clearMentions()
        // An edit sends only the text: attachments stay in the input, and the reply parent is not
        // used.
        if (editing != null) {
            messageForEdit = null
            viewModel.handleViewEvent(CommunityViewEvent.EditMessage(entity!!.id!!, channel!!.id!!, text, editing.id!!))
            return
        }
        // Read before the coroutine starts, so the reply goes to the message that was current at
        // tap time.
        val parentId = parentMessage?.id
        // The attachments go with this message: their rows (and uploads) leave the input.
        attachmentAdapter?.run { getItems().map { it.path }.forEach(::removeAttachment) }
        viewLifecycleOwner.lifecycleScope.launch {
            val result = CommunityRepository.sendMessage(entity!!.id!!, channel!!.id!!, text, parentId, assets?.let { Metadata(assets = it) })
            // Only the server's returned message is added to the list, so nothing appears when the
            // send fails.
            if (result is NetworkResponse.Success) adapter?.addMessage(result.body!!)
            // After the first post in the channel, a prompt row offers notifications when they are off.
            if (result is NetworkResponse.Success && parentId == null && !notificationPrompted) viewModel.handleViewEvent(CommunityViewEvent.LoadUserSettings)
        }
    }

    /** The send button is on only with text (or uploaded files) to send. */
    fun updateSendButtonState() {
        binding.sendButton.visibility = View.VISIBLE
        binding.sendButton.isEnabled = binding.messageInput.text.isNotBlank() || !uploadedAssets.isNullOrEmpty()
    }

    /**
     * Uploaded files whose url holds the local path; sendMessage swaps it for the server url. Null
     * until the first upload finishes.
     */
    var uploadedAssets: MutableList<com.galridex.reader.community.Assets>? = null
    /** The server's url of each uploaded file, by its local path. */
    private val uploadedUrls = HashMap<String?, String?>()

    /** Puts the message in the input; its mentions show as in the list, "@First Last", and go back as <@id>. */
    fun startEdit(message: MessageModel) {
        messageForEdit = message
        // The message's mentioned members are handed to the mentions fragment along with the text
        // to show.
        message.mentions?.values?.let { mentionsFragment?.mentionedMembers?.addAll(it) }
        // Each <@id> with a known member becomes "@First&nbsp;Last", which keeps the name as one
        // token when the text is split on spaces below; an id not in mentions stays as <@id>. For
        // example, "hi <@u1>" with u1 named Ann Lee gives "hi @Ann&nbsp;Lee", split into ["hi",
        // "@Ann&nbsp;Lee"].
        val text = Regex("<@(\\w+)>").replace(message.text.orEmpty()) { m ->
            message.mentions?.get(m.groupValues[1])?.let { "@" + AppUtils.getFullName(it).replace(" ", "&nbsp;") } ?: m.value }
        mentionsFragment?.updateInputText(text.split(" "))
        // Moves the cursor to the end so typing continues after the loaded text.
        binding.messageInput.setSelection(binding.messageInput.text.length)
    }

    /** Shows the message's thread: the message and its replies; what is sent now is a reply. */
    fun enterReplyMode(message: MessageModel, source: String, isFromOtherList: Boolean = false) {
        isReplyMode = true
        parentMessage = message
        binding.replyText.visibility = View.VISIBLE
        binding.replyText.text = "Replying to ${message.author.displayName()}"
        // Asks for the first 20 replies with no offset; they arrive in messageMainState, which
        // renderViewState shows only while isReplyMode is true.
        viewModel.handleViewEvent(CommunityViewEvent.LoadMessageReplies(entity!!.id!!, channel!!.id!!, null, message.id!!, 20))
    }

    fun exitReplyMode() {
        isReplyMode = false
        parentMessage = null
        binding.replyText.visibility = View.GONE
        // Reloads the newest channel page, which replaces the thread because isOlderPage becomes
        // false.
        loadMessages(null)
    }

    fun isReplyThread(): Boolean? = isReplyMode

    fun showMessageOptions(message: MessageModel) {
        MessageActionSheet.newInstance(message, object : MessageActionSheet.DismissListener {
            override fun onDismissed(isMarkedUnread: Boolean) {}
        }, ChatMode.CHANNEL).show(childFragmentManager, "tag_sheet_transaction_fragment")
    }

    fun onOptionsDismissed(activity: AppCompatActivity, message: MessageModel) {}

    /** One chip per reaction kind: its emoji and count. */
    fun bindReactions(message: MessageModel, flowReactions: FlowLayout) {
        // Cleared first, since a recycled row may still hold another message's chips.
        flowReactions.removeAllViews()
        // Each group's first reaction name is read as a hex code point. A group named "1f44d" with
        // 3 reactions shows the decoded character followed by " 3".
        message.reactions.groupReactions()?.values?.forEach { group ->
            flowReactions.addView(TextView(requireContext()).apply { text = "${EmojiUtils.decodeHtmlEntity("&#x${group[0].name};")} ${group.size}"; setPadding(8, 4, 8, 4) })
        }
    }

    fun addReaction(message: MessageModel, reaction: Reaction) {
        // The list is replaced rather than mutated, and duplicates are not checked.
        message.reactions = message.reactions.orEmpty() + reaction
    }

    fun removeReaction(message: MessageModel, reaction: Reaction) {
        // Removes every reaction that matches kind, name and member, so repeated copies all go;
        // two null member ids count as a match.
        message.reactions = message.reactions.orEmpty().filterNot { it.type == reaction.type && it.name == reaction.name && it.member?.userId == reaction.member?.userId }
    }

    /** Closes the link previews shown as closable. */
    fun removeLinkPreview() {
        adapter?.getMessages()?.forEachIndexed { position, message ->
            if (message.metadata?.details?.isClosable == true) {
                // The links are dropped from the message itself, so the preview stays gone when
                // the row is rebound.
                message.metadata?.links = null
                adapter?.resetDetailsFlag(position)
            }
        }
    }

    fun onUserUnblocked(userId: String) {
        adapter?.getMessages()?.forEachIndexed { position, message ->
            if (message.isBlocked && message.author?.userId == userId) adapter?.setUserBlocked(position, false)
        }
    }

    fun getChannelId(): String? = channel?.id
    fun getAdapter(): MessageAdapter? = adapter

    /** Upload progress callbacks of the attachment rows, by position. */
    var uploadProgressCallbacks: MutableMap<Int, (Int) -> Unit>? = HashMap()
    private var attachmentAdapter: AttachmentAdapter? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * -1 means nothing is playing; handleAudioPlayPause compares it with the tapped row.
     */
    private var playingPosition = -1
    /**
     * Kept so that the play icon can be restored on the row that was playing.
     */
    private var playingButton: ImageButton? = null
    private var playbackTimer: CountdownTimerListener? = null
    private var recorder: MediaRecorder? = null
    /**
     * The cache file that the current or latest voice recording writes to.
     */
    private var recording: File? = null

    fun getAttachmentAdapter(): AttachmentAdapter? = attachmentAdapter

    fun openAttachmentDialog() = AttachmentPickerDialog.newInstance().show(childFragmentManager, "attachment_picker")

    /**
     * Dismisses every picker dialog among the child fragments, if there are any.
     */
    fun hideAttachmentOptions() = childFragmentManager.fragments.filterIsInstance<AttachmentPickerDialog>().forEach { it.dismiss() }

    /** Asks for storage, then opens the audio picker or the file picker. */
    fun requestStoragePermission(useAudioPicker: Boolean) {
        askPermissions(requireActivity() as AppCompatActivity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (useAudioPicker) openAudioPicker() else ImageLoader.openPicker(this, "*/*")
        }
    }

    fun openAudioPicker() = ImageLoader.openPicker(this, ImageLoader.getAudioType())

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == ImageLoader.PICK_REQUEST && resultCode == Activity.RESULT_OK && uri != null)
            // A picked file arrives as a uri, which is resolved to a path before it is attached.
            addAttachment(ImagePickerHelper.getImagePath(requireContext(), uri))
        // The camera, asked for no file, returns its photo as a bitmap in "data": it is saved to be attached.
        val photo = data?.extras?.get("data") as? Bitmap
        if (requestCode == ImageLoader.PICK_REQUEST && resultCode == Activity.RESULT_OK && uri == null && photo != null)
            // Saved to the cache as JPEG at quality 90, named by the current time so that photos
            // do not overwrite each other.
            addAttachment(File(requireContext().cacheDir, "photo_${System.currentTimeMillis()}.jpg").also { file ->
                file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) } }.path)
    }

    /** Adds a file to the attachment rows and uploads it; its row shows the upload until it is done. */
    fun addAttachment(path: String?) {
        // The attachment adapter is created on first use and bound to the attachments list.
        val rows = attachmentAdapter ?: AttachmentAdapter(requireActivity() as AppCompatActivity, ArrayList(), this).also {
            attachmentAdapter = it
            binding.attachmentsRecyclerView.adapter = it
        }
        rows.addAttachment(AttachmentItem(path = path, type = FileOpener.getFileType(path)))
        binding.attachmentsRecyclerView.visibility = View.VISIBLE
        // A null path returns here: the row stays in the list, but nothing is uploaded.
        val file = File(path ?: return)
        rows.updateUploadStatus(path, UploadStatus.UPLOADING)
        // Sent as a multipart "files" part, with a media type parsed from FileOpener's type, or
        // null when that does not parse.
        val part = MultipartBody.Part.createFormData("files", file.name, file.asRequestBody(FileOpener.getFileType(path).toMediaTypeOrNull()))
        CommunityApi.api.updateMessageMedia(listOf(part)).enqueue(object : Callback<FileUploadResponse> {
            override fun onResponse(call: Call<FileUploadResponse>, response: Response<FileUploadResponse>) {
                // A response with no body or no files returns here and leaves the row in
                // UPLOADING.
                val uploaded = response.body()?.files ?: return
                // The shared upload state and the rows are changed in a runnable posted on the
                // root view.
                binding.root.post {
                    // Kept under the local path, by which a removed row drops its upload.
                    uploadedAssets = (uploadedAssets ?: mutableListOf()).apply { addAll(uploaded.map { it.copy(url = path) }) }
                    // Every returned file writes the same key, so the last file's url is the one
                    // kept for this path.
                    uploaded.forEach { uploadedUrls[path] = it.url }
                    // The row is marked finished before the send button is checked again, which
                    // now counts this upload.
                    rows.updateProgress(path, 100)
                    rows.updateUploadStatus(path, UploadStatus.FINISHED)
                    updateSendButtonState()
                }
            }

            override fun onFailure(call: Call<FileUploadResponse>, t: Throwable) {}
        })
    }

    /** Plays an attachment's audio, the timer showing the time played; a second tap on the same row stops it. */
    fun handleAudioPlayPause(position: Int, button: ImageButton, durationText: TextView, seekBar: SeekBar, path: String) {
        // Read before the release, because releaseMediaPlayer resets playingPosition.
        val wasPlaying = mediaPlayer != null && playingPosition == position
        // Any audio already playing stops first, so only one clip plays at a time.
        releaseMediaPlayer()
        if (wasPlaying) return
        // prepare() is synchronous and reads the file before start.
        val player = MediaPlayer().apply { setDataSource(path); prepare(); start() }
        mediaPlayer = player
        playingPosition = position
        playingButton = button
        // The seek bar range is in milliseconds, the unit of the player's duration.
        seekBar.max = player.duration
        button.setImageResource(android.R.drawable.ic_media_pause)
        binding.timerText.visibility = View.VISIBLE
        // The timer's length equals the clip's duration in milliseconds.
        playbackTimer = CountdownTimerListener(player.duration.toLong(), this).also { it.start() }
    }

    /**
     * With nothing playing, this only resets the timer text and the icon.
     */
    fun releaseMediaPlayer() {
        playbackTimer?.cancel()
        mediaPlayer?.release()
        mediaPlayer = null
        playingPosition = -1
        playingButton?.setImageResource(android.R.drawable.ic_media_play)
        binding.timerText.visibility = View.GONE
    }

    /** Records a voice note; the next call stops it and adds it as an attachment. */
    fun onVoiceClicked() {
        // A recorder being present means a recording is running: this tap stops and releases it,
        // attaches the file, and returns before a new recording starts.
        recorder?.let {
            it.stop()
            it.release()
            recorder = null
            return addAttachment(recording?.path)
        }
        // Each recording gets a new cache file named by the current time.
        recording = File(requireContext().cacheDir, "voice_${System.currentTimeMillis()}.m4a")
        // The no-argument MediaRecorder constructor is deprecated on newer APIs, hence the
        // suppression.
        @Suppress("DEPRECATION")
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(recording!!.path)
            prepare()
            start()
        }
    }

    companion object {
        /** Called on each edit of the input; nothing is fetched while typing in the channel. */
        fun fetchMessagesFromListener(fragment: MessageFragment) {}

        /**
         * Does the same cleanup as a second tap: the player is released, the icon set back to play
         * and the timer hidden.
         */
        fun onPlaybackEnded(fragment: MessageFragment) = fragment.releaseMediaPlayer()
    }
}
