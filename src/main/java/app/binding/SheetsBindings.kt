package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import res.IdRes
import res.LayoutRes

/** A data binding that only finds its views: no variables, nothing to rebind. */
abstract class FoundViewsBinding(root: View) : ViewDataBinding(null, root, 0) {
    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?) = false
    override fun hasPendingBindings() = false
    override fun invalidateAll() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}

/** dialog_choose_attachment: the attachment picker sheet. */
class DialogChooseAttachmentBinding(root: View) : FoundViewsBinding(root) {
    val cameraOption: View = root.findViewById(IdRes.camera_option)
    val fileOption: View = root.findViewById(IdRes.file_option)
    val audioOption: View = root.findViewById(IdRes.audio_option)
    val recentImagesTitle: TextView = root.findViewById(IdRes.recent_images_title)
    val recentImagesRecyclerView: RecyclerView = root.findViewById(IdRes.recent_images_recycler_view)
    val btnDone: MaterialButton = root.findViewById(IdRes.btn_done)
}

/** dialog_message_suggestions: the suggestions sheet. */
class MessageSuggestionsBinding(root: View) : FoundViewsBinding(root) {
    val recyclerView: RecyclerView = root.findViewById(IdRes.suggestions_recycler_view)
}

/** fragment_report_and_block: the report sheet. */
class ReportBlockBottomSheetBinding(root: View) : FoundViewsBinding(root) {
    val container: View = root.findViewById(IdRes.report_container)
    val headerText: TextView = root.findViewById(IdRes.report_header_text)
    val reasonsList: RecyclerView = root.findViewById(IdRes.reasons_list)
    val progressBar: ProgressBar = root.findViewById(IdRes.report_progress_bar)
    val submitButton: MaterialButton = root.findViewById(IdRes.report_submit_button)
}

/** chat_attachment: one attachment waiting to be sent. */
class ChatAttachmentBinding(val root: View) {
    val imageLayout: View = root.findViewById(IdRes.image_layout)
    val ivImage: ImageView = root.findViewById(IdRes.iv_attachment_image)
    val videoOverlay: View = root.findViewById(IdRes.video_overlay)
    val txtVideoDuration: TextView = root.findViewById(IdRes.txt_video_duration)
    val audioLayout: View = root.findViewById(IdRes.audio_layout)
    val ibPlayPause: ImageButton = root.findViewById(IdRes.ib_play_pause)
    val audioSeekbar: SeekBar = root.findViewById(IdRes.audio_seekbar)
    val txtAudioDuration: TextView = root.findViewById(IdRes.txt_audio_duration)
    val fileLayout: View = root.findViewById(IdRes.file_layout)
    val ivFileIcon: ImageView = root.findViewById(IdRes.iv_file_icon)
    val txtFileName: TextView = root.findViewById(IdRes.txt_file_name)
    val txtFileSize: TextView = root.findViewById(IdRes.txt_file_size)
    val uploadProgress: ProgressBar = root.findViewById(IdRes.upload_progress)
    val ibRemove: View = root.findViewById(IdRes.ib_remove)
    val ibAddMore: View = root.findViewById(IdRes.ib_add_more)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ChatAttachmentBinding(inflater.inflate(LayoutRes.chat_attachment, parent, attach))
    }
}

/** choose_attachment_item: one recent photo or video of the picker. */
class ChooseAttachmentItemBinding(val root: View) {
    val ivImage: ImageView = root.findViewById(IdRes.iv_choose_image)
    val ivCheck: ImageView = root.findViewById(IdRes.iv_check)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ChooseAttachmentItemBinding(inflater.inflate(LayoutRes.choose_attachment_item, parent, attach))
    }
}

/** item_live_upcoming: one suggestion. */
class ItemLiveUpcomingBinding(val root: View) {
    val sessionText: TextView = root.findViewById(IdRes.session_text)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemLiveUpcomingBinding(inflater.inflate(LayoutRes.item_live_upcoming, parent, attach))
    }
}

/** item_reaction: who reacted (avatar and name), or a reaction with its members' names. */
class ItemReactionBinding(val root: View) {
    val avatarLayout: View = root.findViewById(IdRes.avatar_layout)
    val avatarImage: ImageView = root.findViewById(IdRes.avatar_image)
    val avatarInitials: TextView = root.findViewById(IdRes.avatar_initials)
    val emojiText: TextView = root.findViewById(IdRes.emoji_text)
    val nameText: TextView = root.findViewById(IdRes.reaction_name_text)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemReactionBinding(inflater.inflate(LayoutRes.item_reaction, parent, attach))
    }
}

/** reaction_item: a recent reaction, or the add button. */
class ReactionItemBinding(val root: View) {
    val txtReaction: TextView = root.findViewById(IdRes.txt_reaction)
    val ivAddReaction: ImageView = root.findViewById(IdRes.iv_add_reaction)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ReactionItemBinding(inflater.inflate(LayoutRes.reaction_item, parent, attach))
    }
}

/** reaction_text: an icon and its label. */
class ReactionTextBinding(val root: View) {
    val txtReaction: TextView = root.findViewById(IdRes.txt_reaction)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ReactionTextBinding(inflater.inflate(LayoutRes.reaction_text, parent, attach))
    }
}

/** An expandable group row (root only). */
class ExpandableItemBinding(val root: View)

/** A channel header row of an expandable list (root only). */
class ItemChannelHeaderBinding(val root: View)
