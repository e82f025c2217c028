/*
 * Feeds a RecyclerView with chat messages, loading footers, date headers, a welcome card and a
 * notification prompt, and routes their taps to replies, search results, profiles and an options
 * sheet. Callers change data through updateMessages, addMessage and the position-based setters,
 * which edit the shared `messages` list and notify the adapter. Item count and view types are read
 * from an AsyncListDiffer whose current list is normally that same list instance.
 * MessageViewHolder.bind picks a row layout from the model's flags, and bindTextView renders
 * markdown and then rewrites mention tokens into clickable MentionSpan ranges. Click handlers read
 * positions from `messages`, and a short clickLocked window stops a mention tap from also counting
 * as a row tap.
 */
package app.messages

import android.Manifest
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.community.adapters.AssetListAdapter
import app.community.adapters.PhotosAdapter
import app.community.adapters.BindingViewHolder
import app.community.adapters.MemberAdapter

import api.MarkUnreadController

import app.R

import app.binding.ItemMessageBinding
import app.binding.MessageItemBinding

import app.community.messages.MemberProfileSheet
import app.community.messages.MessageFragment

import com.community.activities.MessageActivity
import com.community.activities.MessageListener
import com.community.fragments.MessageActionSheet
import com.community.fragments.MessageInfoSheet
import com.galridex.reader.community.Assets
import com.galridex.reader.community.BlockedUser
import com.galridex.reader.community.Link
import com.galridex.reader.community.LinkPreview
import com.galridex.reader.community.MarkUnread
import com.galridex.reader.community.Member
import com.galridex.reader.community.MessageDeleted
import com.galridex.reader.community.MessageModel
import com.galridex.reader.community.Metadata
import com.galridex.reader.community.Reaction

import common.ChatAnalytics
import common.ChatMode
import common.CurrentUser
import common.FileOpener
import common.ImageLoader
import common.displayName
import common.formatCount
import common.formatDateHeader
import common.formatMessageText
import common.formatTime
import common.gotoSettings
import common.groupReactions
import common.openUrl
import common.setDrawableTint
import common.toast

import markdown.MarkdownRenderer

import permissions.askPermissions

import users.BlockedUserList

import java.util.ArrayList
import java.util.regex.Pattern

/**
 * The constructor list becomes the initial `messages` and is submitted to the differ in init.
 * blockedUsers is read by prepareMessage and edited by setUserBlocked. searchQuery is handed to
 * each new MessageViewHolder as its parentMessageId. mode chooses between search, mentions and
 * channel behaviour in clicks, replies and logging. listener, when present, hears each opened
 * message id.
 */
class MessageAdapter(
    private val activity: AppCompatActivity,
    private val messageFragment: MessageFragment,
    messageList: ArrayList<MessageModel>,
    private var blockedUsers: BlockedUserList? = null,
    private var searchQuery: String? = null,
    private val mode: ChatMode? = null,
    private val listener: MessageListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list that every position-based method and click handler indexes. updateMessages, and
     * addMessage on an empty list, point it at a new list; the other mutators edit it in place.
     */
    private var messages: ArrayList<MessageModel> = messageList
    /**
     * View type returned for loading footer rows. Every other row uses messageViewType, 0, and
     * binds through MessageViewHolder.
     */
    private val loadingViewType = 1
    private var messageViewType = 0
    private val logTag = "MessageAdapter"
    private var isLoading = false

    // Set while a mention span handles a click, so the row click is ignored
    private var clickLocked = false


    /**
     * Puts a footer model at index 0, the first adapter position, and notifies one insertion
     * there. Two calls add two footers, and removeLoadingFooter takes away only one per call.
     */
    fun addLoadingFooterBottom() {
        Log.d(logTag, "addLoadingFooterBottom: ")
        isLoading = true
        messages.add(0, MessageModel(isLoadingFooter = true))
        notifyItemInserted(0)
    }

    /**
     * Appends a footer after the last item: with 5 messages it lands at index 5 and
     * notifyItemInserted(5) is sent.
     */
    fun addLoadingFooterTop() {
        Log.d(logTag, "addLoadingFooterTop: ")
        isLoading = true
        messages.add(messages.size, MessageModel(isLoadingFooter = true))
        notifyItemInserted(messages.size - 1)
    }

    /**
     * Clears isLoading and removes the first footer found when searching from index 0. With no
     * footer present, nothing is removed or notified.
     */
    fun removeLoadingFooter() {
        isLoading = false
        if (messages.size > 0) {
            val position = messages.indexOfFirst { it.isLoadingFooter }
            if (position >= 0) {
                messages.removeAt(position)
                notifyItemRemoved(position)
            }
        }

    }

    /**
     * Item callback the differ uses when submitList receives a new list instance. It runs only
     * during those diffs, not for in-place edits.
     */
    class MessageDiffCallback :
        DiffUtil.ItemCallback<MessageModel>() {

        override fun areItemsTheSame(
            oldItem: MessageModel,
            newItem: MessageModel
        ): Boolean {
            // Matches rows by id. Kotlin's nullable equals treats two null ids as equal, so all
            // rows without ids, such as date headers, count as the same item to DiffUtil.
            return oldItem.id.equals(newItem.id)
        }

        override fun areContentsTheSame(
            oldItem: MessageModel,
            newItem: MessageModel
        ): Boolean {
            // Relies on MessageModel's equals. A false result makes the differ rebind that row.
            return oldItem == newItem
        }
    }

    private val diffCallback: DiffUtil.ItemCallback<MessageModel> = MessageDiffCallback()
    /**
     * The differ dispatches its updates to this adapter, so getItemCount and getItemViewType
     * follow its current list rather than `messages` directly.
     */
    private val differ: AsyncListDiffer<MessageModel> = AsyncListDiffer(this, diffCallback)

    init {
        // The first submission to a differ that has no list yet is applied at once, without a
        // diff, so the constructor list becomes the current list.
        differ.submitList(messages)
    }

    /**
     * Removes from `messages` in place and notifies one removal at the same position. The position
     * must be valid for the current list, or removeAt throws IndexOutOfBoundsException.
     */
    fun removeMessage(position: Int, messageDeleted: MessageDeleted) {
        messages.removeAt(position)
        notifyItemRemoved(position)
    }

    fun getActivity(): AppCompatActivity {
        return activity
    }

    fun getMode(): ChatMode? {
        return mode
    }

    fun getMessageFragment(): MessageFragment {
        return messageFragment
    }

    fun getMessages(): ArrayList<MessageModel> {
        return messages
    }


    /**
     * Sets the derived flags a message needs before it is shown, and returns the same instance
     * after changing it.
     */
    fun prepareMessage(message: MessageModel): MessageModel {
        // This step only ever sets isBlocked to true, so a message whose author is not listed
        // keeps the flag it already had. The loop stops at the first matching userId.
        if (blockedUsers != null && blockedUsers!!.isNotEmpty()) {
            for (user in blockedUsers!!) {
                if (user.userId.equals(message.author?.userId)) {
                    message.isBlocked = true
                    break
                }
            }
        }

        // The !! requires groupReactions to return a list. More than 10 groups turns
        // showAllReactions off: 11 distinct groups give false, and 10 give true.
        val reactionCount = message.reactions.groupReactions()?.size
        if (reactionCount!! > 10) {
            message.showAllReactions = false
        } else {
            message.showAllReactions = true
        }
        return message
    }

    /**
     * Builds a fresh list and submits it, so the differ compares old against new in the background
     * and then dispatches the changes. isForceUpdate true drops the current rows; false or null
     * keeps them ahead of the new ones.
     */
    fun updateMessages(
        newGraphyList: List<MessageModel>,
        isChronologicalOrder: Boolean? = true,
        isForceUpdate: Boolean? = false
    ) {
        val messageList = ArrayList<MessageModel>()

        if (isForceUpdate == null || !isForceUpdate) {
            messageList.addAll(messages)
        }

        // With isChronologicalOrder false, each item goes to index 0, which reverses the batch
        // ahead of the existing rows: existing [A] plus new [B, C] gives [C, B, A]. True or null
        // appends instead, giving [A, B, C].
        newGraphyList.forEach { value ->
            if (isChronologicalOrder != null && !isChronologicalOrder) {
                messageList.add(0, prepareMessage(value))
            } else {
                messageList.add(prepareMessage(value))
            }
        }
        // `messages` points at the new list at once, while the differ's current list usually
        // switches only after the diff result is applied on the main thread.
        messages = messageList

        // Exceptions from submitList are printed and swallowed, and `messages` stays replaced.
        try {
            differ.submitList(messageList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun linkifyMentions(
        activity: AppCompatActivity,
        adapter: MessageAdapter?,
        message: MessageModel,
        text: String?
    ): SpannableStringBuilder {
        try {
            val buffer = StringBuffer()
            val builder = SpannableStringBuilder()
            // The lazy match runs from '< @' to the nearest ' >', so two mentions on one line stay
            // separate. Both spaces are part of the marker.
            val matcher = Pattern.compile("\\< @.*?\\ >").matcher(text)
            while (matcher.find()) {
                buffer.setLength(0)
                val match = matcher.group()!!
                // Dropping the first and last characters keeps the inner spaces: '< @Ann Lee >'
                // gives ' @Ann Lee '.
                val mention = match.substring(1, match.length - 1)
                // appendReplacement copies the text since the previous match and then the mention.
                // Resetting the buffer before each match means only the new piece is appended to
                // the builder.
                matcher.appendReplacement(buffer, mention)
                builder.append(buffer.toString())
                // The span starts where this mention begins in the builder. For 'hi < @Ann >', the
                // builder holds 'hi  @Ann ' (9 chars) and the mention ' @Ann ' is 6 chars, so the
                // span covers 3 to 9.
                val start = builder.length - mention.length
                builder.setSpan(
                    MentionSpan(activity, adapter, message, mention),
                    start,
                    builder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            buffer.setLength(0)
            // appendTail adds the text after the last mention, or the whole text when nothing
            // matched.
            matcher.appendTail(buffer)
            builder.append(buffer.toString())
            return builder
        } catch (e: Exception) {
            e.printStackTrace()
            return SpannableStringBuilder(message.text)
        }
    }

    /**
     * Empties `messages` in place. While it is the differ's current list, the item count drops to
     * 0 along with it.
     */
    fun clear() {
        messages.clear()
        notifyDataSetChanged()
    }

    /**
     * Updates one row's flag and the shared blockedUsers list that prepareMessage reads. Only this
     * position is refreshed; other rows by the same author are not changed here.
     */
    fun setUserBlocked(position: Int, isBlocked: Boolean) {
        messages[position].isBlocked = isBlocked
        notifyItemChanged(position)
        if (isBlocked) {
            val user = BlockedUser()
            user.userId = messages[position].author?.userId
            user.name = messages[position].author?.firstName
            // When blockedUsers is null the record is skipped, so later prepareMessage calls will
            // not mark this author.
            blockedUsers?.add(user)
        } else {
            val users = blockedUsers ?: return
            for (user in users) {
                if (user.userId.equals(messages[position].author?.userId)) {
                    // Returning right after remove ends the loop, so the list is not iterated
                    // again after it changes. Only the first entry with this userId is removed.
                    blockedUsers?.remove(user)
                    return
                }
            }
        }
    }

    /**
     * Renders the formatted text as markdown into the view first. Then, when the model exists,
     * bindMessageText may replace the view's text with mention spans. A null formatted text leaves
     * the view untouched.
     */
    fun bindTextView(
        activity: AppCompatActivity,
        model: MessageModel?,
        textView: AppCompatTextView,
        layout: RelativeLayout? = null
    ) {
        val text = (model?.text).formatMessageText()
        val markdown = MarkdownRenderer.create(activity)
        if (text != null) {
            markdown.setMarkdown(textView, text)
            if (model != null) {
                // A space before each newline turns a line break into its own boundary for the
                // space split: 'hi\n<@u1>' becomes 'hi \n<@u1>', which splits into 'hi' and
                // '\n<@u1>'.
                bindMessageText(activity, model, text.replace("\n", " \n"), textView)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer row (at either end) reports the loading type.
        return if (differ.currentList[position].isLoadingFooter) loadingViewType else messageViewType
    }

    /**
     * The new query reaches only holders created afterwards, because each holder copies it at
     * creation, and a rebind keeps the holder's copy. Only a focusIndex above 0 triggers a rebind,
     * so index 0 and the default -1 refresh nothing.
     */
    fun setQuery(query: String? = "", focusIndex: Int = -1) {
        searchQuery = query
        if (focusIndex > 0) notifyItemChanged(focusIndex)
    }

    /**
     * Loading rows get a BindingViewHolder over ItemMessageBinding. Every other type gets a
     * MessageViewHolder, which receives the current searchQuery as its parentMessageId.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)

        if (viewType == loadingViewType) {
            val view = ItemMessageBinding.inflate(
                inflater, parent, false
            )
            return BindingViewHolder(activity, view)
        } else {
            val view = MessageItemBinding.inflate(
                inflater, parent, false
            )
            return MessageViewHolder(activity, messageFragment, this, view, searchQuery, mode)
        }
    }

    /**
     * Sends the flipped unread state for the message at position, and the !! calls require entity,
     * channel and message ids. It is called only from onReplyClick when isUnread is true, so the
     * request carries unread = false.
     */
    private fun showMarkUnreadDialog(position: Int) {
        val message = messages[position]
        val entityId = message.entity?.id!!
        val channelId = message.channel?.id!!
        val messageId = message.id!!
        val isMarkedUnread = message.isUnread ?: false
        MarkUnreadController.show(
            entityId,
            channelId,
            messageId,
            MarkUnread(unread = !isMarkedUnread),
            object : MarkUnreadController.MarkUnreadCallback {
                override fun onMarkUnreadSuccess(markUnread: MarkUnread) {
                    // On success the row is marked read and redrawn, then MessageActivity is told;
                    // the cast requires the host activity to be a MessageActivity. A failure
                    // changes nothing.
                    messages[position].isUnread = false
                    notifyItemChanged(position)
                    val activity = getActivity() as MessageActivity
                    activity.onMarkUnreadChanged(messages[position], markUnread)
                }

                override fun onMarkUnreadFailure() {}
            })
    }

    /**
     * Holders are reused, so every click listener is set again on each bind. Clicks and long
     * clicks read adapterPosition when pressed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows are only reset. Message rows are bound from the differ's list, while the
        // listeners below index `messages`.
        if (holder.itemViewType == loadingViewType) {
            (holder as BindingViewHolder).reset()
        } else {
            if (holder.itemViewType == messageViewType) {
                val viewHolder = holder as MessageViewHolder
                viewHolder.bind(differ.currentList[position], position)
                viewHolder.getBinding().layoutAvatar.setOnClickListener {
                    // Welcome rows ignore avatar taps. Other rows open the author's profile, which
                    // showMemberProfile limits to creators.
                    if (messages[viewHolder.adapterPosition].isWelcomeMessage) return@setOnClickListener
                    showMemberProfile(activity, messages[viewHolder.adapterPosition].author)
                }
                // Both long-click listeners return showOptionsSheet's result, so rows it skips do
                // not consume the press.
                viewHolder.itemView.setOnLongClickListener {
                    showOptionsSheet(this, viewHolder)
                }

                viewHolder.getBinding().txtMessage.setOnLongClickListener {
                    showOptionsSheet(this, viewHolder)
                }

                // Row taps and text taps both go through handleClick, which drops a tap while a
                // mention span has clickLocked set.
                viewHolder.itemView.setOnClickListener {
                    handleClick(this, viewHolder.adapterPosition)
                }

                viewHolder.getBinding().txtMessage.setOnClickListener {
                    handleClick(this, viewHolder.adapterPosition)
                }
            }
        }
    }

    /**
     * Notifies the listener only when both the listener and the id exist. In mentions mode the
     * open is also logged.
     */
    private fun openMessageThread(message: MessageModel) {
        if (listener != null && message.id != null) {
            listener.onMessageOpened(message.id!!)
        }

        if (mode == ChatMode.MENTIONS) {
            if (message.id != null) {
                ChatAnalytics.logMentionOpened(message.id!!)
            }
        }
    }

    /**
     * Maps the mode to an analytics source name; null or any other mode counts as channel.
     */
    private fun logMessageOptions(message: MessageModel) {
        val source = when (mode) {
            ChatMode.MENTIONS -> "mentions"
            ChatMode.SEARCH -> "search"
            else -> "channel"
        }
        ChatAnalytics.logMessageOptions(message.id, source)
    }

    /**
     * The count comes from the differ's current list, which is a read-only view of the last list
     * passed to submitList. Because `messages` is that same instance after updateMessages or
     * addMessage, in-place add and remove calls also change this count. The constructor list is
     * submitted at creation.
     */
    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * In search and mentions modes, only top-level messages (empty parentId) open reply mode with
     * the extra flag, and an unread one is also marked read on the server. Replies in those modes
     * do nothing here. Any other mode opens reply mode for the row as it is.
     */
    fun onReplyClick(position: Int) {
        if (mode == ChatMode.SEARCH || mode == ChatMode.MENTIONS) {
            if (messages[position].parentId.isNullOrEmpty()) {
                messageFragment.enterReplyMode(messages[position], "reply_list", true)
                if (messages[position].isUnread == true) {
                    showMarkUnreadDialog(position)
                }
            }
        } else {
            messageFragment.enterReplyMode(messages[position], "reply_list")
        }
    }

    /**
     * Puts a prepared message at index 0. A non-empty list is edited in place with one insert
     * notification; an empty list is replaced by a new one-item list that is submitted to the
     * differ.
     */
    fun addMessage(message: MessageModel) {
        Log.d(logTag, "add: ")
        if (messages.isNotEmpty()) {
            messages.add(0, prepareMessage(message))
            notifyItemInserted(0)
        } else {
            val messageList = ArrayList<MessageModel>()
            messageList.add(prepareMessage(message))
            messages = messageList

            try {
                differ.submitList(messageList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * With hideReplies true, the next bind hides the reply button, the replier list and the
     * divider.
     */
    fun setItemFlag(position: Int, itemFlag: Boolean) {
        messages[position].hideReplies = itemFlag
        notifyItemChanged(position)
    }

    /**
     * Turns off isClosable so the next bind hides the close-preview button. Messages without
     * details are only redrawn.
     */
    fun resetDetailsFlag(position: Int) {
        val details = messages[position].metadata?.details
        details?.isClosable = false
        notifyItemChanged(position)
    }

    /**
     * Creates metadata when it is missing and replaces its links with the preview's, so a later
     * bind can show the first link's card.
     */
    fun setLinkPreview(position: Int, linkPreview: LinkPreview) {
        val metadata = messages[position].metadata ?: Metadata()
        metadata.links = linkPreview.links
        messages[position].metadata = metadata
        notifyItemChanged(position)
    }

    /**
     * The fragment adds or removes the reaction on the message. prepareMessage runs again only
     * while showAllReactions is false: dropping from 11 groups to 10 sets it back to true, but
     * growing past 10 is not re-checked here.
     */
    fun updateReaction(position: Int, reaction: Reaction) {
        val message = messages[position]
        if (reaction.isAdded) {
            messageFragment?.addReaction(message, reaction)
        } else {
            messageFragment?.removeReaction(message, reaction)
        }
        if (!message.showAllReactions) {
            prepareMessage(message)
        }
        notifyItemChanged(position)
    }

    fun addReply(position: Int, member: Member?) {
        val message = messages[position]
        // A null count starts from 0, so the first reply makes it 1. The count grows on every
        // call, even when the member is already listed.
        message.replyCount = (messages[position].replyCount ?: 0) + 1
        var members = messages[position].repliedMembers
        if (members == null || members.isEmpty()) {
            members = ArrayList()
        }
        // Members are matched by id. When no match is found, a non-null member is added and the
        // list is written back to the message.
        val existing = members.firstOrNull { it.id.equals(member?.id) }
        if (existing == null) {
            if (member != null) {
                members.add(member)
            }
            messages[position].repliedMembers = members
        }
        notifyItemChanged(position)
    }

    /**
     * Holds one message row. parentMessageId is copied from the adapter's searchQuery at creation
     * and marks the row whose id equals it. The adapter is used for text binding, replies and the
     * message info sheet.
     */
    class MessageViewHolder(
        private val activity: AppCompatActivity,
        private val messageFragment: MessageFragment,
        private val adapter: MessageAdapter,
        private val binding: MessageItemBinding,
        private val parentMessageId: String?,
        private val mode: ChatMode?
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Picks one of four layouts: a welcome card, a date header for a message with no id, a
         * hidden-message notice for blocked authors, or the full message. Two steps then run on
         * every row: a notification prompt overrides the layout set above, and the admin badge
         * follows the author's role. Branches set visibility explicitly because holders are reused
         * across row kinds.
         */
        fun bind(message: MessageModel, position: Int) {
            // Welcome rows show the app avatar and the three welcome items, with no message body
            // or notification button.
            if (message.isWelcomeMessage) {
                binding.layoutContent.visibility = View.VISIBLE
                binding.layoutDateHeader.visibility = View.GONE
                binding.layoutMessage.setBackgroundResource(0)
                binding.imgAvatar.visibility = View.VISIBLE
                binding.txtAvatarInitials.visibility = View.GONE
                binding.imgAvatar.setImageResource(R.drawable.howler_og)
                binding.layoutMessageBody.visibility = View.GONE
                binding.txtUnblock.visibility = View.GONE
                binding.layoutWelcome.visibility = View.VISIBLE
                binding.layoutMessage.visibility = View.VISIBLE
                binding.btnEnableNotifications.visibility = View.GONE
                binding.layoutWelcomeItem1.visibility = View.VISIBLE
                binding.layoutWelcomeItem2.visibility = View.VISIBLE
                binding.layoutWelcomeItem3.visibility = View.VISIBLE
                // Creators and other users get different welcome text; the member version builds
                // its title from the app name.
                if (CurrentUser.isCreator()) {
                    binding.txtWelcomeTitle.text = "Welcome to your very own community \uD83C\uDF89"
                    binding.txtWelcomeLine1.text = "Get a hang of what\nyour subscribers are upto."
                    binding.txtWelcomeLine2.text =
                        "Vibe with your community\nby initiating conversations,\ndoing AMAs, and events."
                    binding.txtWelcomeLine3.text = "Geek out all you want.\nShare media, voice notes,\nand reactions."
                } else {
                    val channelName = activity.getString(R.string.app_name) + "'s"
                    binding.txtWelcomeTitle.text = "Welcome to ${channelName} community \uD83C\uDF89"
                    binding.txtWelcomeLine1.text = "Interact with the creator\ndirectly. Tag them\nif you need help"
                    binding.txtWelcomeLine2.text =
                        "Have a query?\nStart a thread and let\nthe community handle the rest"
                    binding.txtWelcomeLine3.text = "Geek out with the community.\nShare media, voice notes,\nand reactions."
                }
            } else {
                // A model without an id is a date row: only the header shows, formatted from
                // createdAt.
                if (message.id.isNullOrEmpty()) {
                    binding.layoutContent.visibility = View.GONE
                    binding.layoutDateHeader.visibility = View.VISIBLE
                    binding.txtDateHeader.text = message.createdAt?.formatDateHeader()
                } else {
                    // A blocked author's content is not shown. The notice text is set first, and
                    // then the unblock action is appended to it.
                    if (message.isBlocked) {
                        binding.layoutContent.visibility = View.VISIBLE
                        binding.layoutDateHeader.visibility = View.GONE
                        binding.layoutMessage.visibility = View.GONE
                        binding.layoutWelcome.visibility = View.GONE
                        binding.txtUnblock.visibility = View.VISIBLE
                        binding.txtUnblock.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        val msgHiddenText =
                            activity.getString(R.string.post_hidden_msg)
                        val spannable = SpannableString(msgHiddenText)
                        spannable.setSpan(
                            ForegroundColorSpan(
                                Color.parseColor("#49454F")
                            ), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        binding.txtUnblock.text = spannable

                        val staticTxt =
                            activity.getString(R.string.unblock_them)


                        val spannableStyle = StyleSpan(Typeface.BOLD)

                        // A leading space separates the action from the notice, so spannable2 is
                        // one character longer than staticTxt.
                        val unBlockTxt =
                            " " + activity.getString(R.string.unblock_them)
                        val spannable2 = SpannableString(unBlockTxt)
                        spannable2.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(activity, R.color.colorPrimary)
                            ), 0, spannable2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )


                        // Bold covers staticTxt.length + 1 characters, which is all of spannable2
                        // including the space, the same range as the color span above.
                        spannable2.setSpan(
                            spannableStyle, 0, staticTxt.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        );
                        binding.txtUnblock.append(spannable2)

                        // Tapping the notice opens the message info sheet with isPrivateMessage
                        // false.
                        binding.txtUnblock.setOnClickListener {
                            adapter.showMessageInfo(message, false)
                        }
                    } else {
                        binding.layoutContent.visibility = View.VISIBLE
                        binding.layoutDateHeader.visibility = View.GONE
                        binding.layoutMessage.visibility = View.VISIBLE
                        // Resolves the theme's selectable background so normal rows show press
                        // feedback.
                        val outValue = TypedValue()
                        activity.theme.resolveAttribute(android.R.attr.selectableItemBackground,
                            outValue,
                            true)
                        // A highlighted row fades its background from colorPrimary80 to
                        // transparent over 1500 ms, instead of getting the selectable background.
                        if (message.isHighlighted) {
                            val colorAnimation = ObjectAnimator.ofObject(binding.layoutMessage,
                                "backgroundColor",
                                ArgbEvaluator(),
                                ContextCompat.getColor(activity, R.color.colorPrimary80),
                                Color.TRANSPARENT)
                            colorAnimation.duration = 1500;
                            colorAnimation.start();
                        } else {
                            binding.layoutMessage.setBackgroundResource(outValue.resourceId)
                        }
                        binding.layoutMessageBody.visibility = View.VISIBLE
                        binding.layoutWelcome.visibility = View.GONE
                        binding.txtUnblock.visibility = View.GONE
                        // Empty text hides the text view. Otherwise markdown and mentions are
                        // bound before the view is shown.
                        if (message.text.isNullOrEmpty()) {
                            binding.txtMessage.visibility = View.GONE
                        } else {
                            adapter.bindTextView(activity, message, binding.txtMessage, binding.layoutMessage)
                            binding.txtMessage.visibility = View.VISIBLE
                        }
                        // Authors with type 1 get their name padded with a space on each side and
                        // drawn on a rounded background. Others get plain text with no background.
                        if (message.author?.type == 1) {
                            binding.txtName.text = " ${message.author?.displayName()} "
                            binding.txtName.setBackgroundResource(R.drawable.shape_rounded_small)
                        } else {
                            binding.txtName.text = message.author?.displayName()
                            binding.txtName.setBackgroundResource(0)
                        }

                        binding.imgAvatar.visibility = View.VISIBLE
                        binding.txtAvatarInitials.visibility = View.GONE
                        ImageLoader.loadAvatar(binding.imgAvatar,
                            message.author?.avatarUrl,
                            binding.txtAvatarInitials,
                            message.author.displayName(),
                            message.author?.id)
                        binding.txtTime.text = message.createdAt?.formatTime()

                        // The reply count shows only when it is above 0 and the fragment is not a
                        // reply thread. The !! requires isReplyThread to return a value.
                        if (message.replyCount != null && message.replyCount!! > 0) {
                            if (!messageFragment?.isReplyThread()!!) {
                                binding.txtReplyCount.visibility = View.VISIBLE
                                binding.txtReplyCount.text = message.replyCount?.formatCount()
                            } else {
                                binding.txtReplyCount.visibility = View.GONE
                            }
                        } else {
                            binding.txtReplyCount.visibility = View.GONE
                        }
                        // Repliers show when the list has members and replyCount is null or not 0.
                        // A count of exactly 0 hides them.
                        if (!message.repliedMembers.isNullOrEmpty()) {
                            if (message.replyCount == null || message.replyCount != 0) {
                                binding.rvRepliers.visibility = View.VISIBLE
                                binding.rvRepliers.adapter =
                                    MemberAdapter(activity, message.repliedMembers!!, messageFragment)
                            } else {
                                binding.rvRepliers.visibility = View.GONE
                            }
                        } else {
                            binding.rvRepliers.visibility = View.GONE
                        }

                        // Reads adapterPosition at tap time, so the tap follows the row if it
                        // moved after binding.
                        binding.txtReplyCount.setOnClickListener {
                            adapter.onReplyClick(adapterPosition)
                        }

                        // Assets are split by FileOpener.isImage. With 4 or more images, the
                        // images go to the photo grid and the rest to the asset list; with fewer,
                        // every asset, images included, goes to the list. So 4 images and 1 file
                        // give a 4-photo grid and a 1-item list, while 3 images and 1 file give a
                        // 4-item list.
                        if (!message.metadata?.assets
                                .isNullOrEmpty()
                        ) {

                            binding.rvAssets.visibility = View.VISIBLE
                            val photos = message.metadata?.assets
                                ?.filter { item -> FileOpener.isImage(item.type) } as ArrayList<Assets>?
                            if (photos != null && photos.size >= 4) {
                                binding.layoutPhotos.visibility = View.VISIBLE
                                PhotosAdapter(activity, messageFragment, message, photos)
                                    .also {
                                        binding.rvPhotos.adapter = it
                                    }
                                val nonPhotos = message.metadata?.assets?.filter { item ->
                                    !FileOpener.isImage(item.type)
                                } as ArrayList<Assets>
                                AssetListAdapter(activity, messageFragment, message, nonPhotos).also {
                                    binding.rvAssets.adapter = it
                                }
                            } else {
                                binding.layoutPhotos.visibility = View.GONE
                                AssetListAdapter(activity, messageFragment, message, message.metadata?.assets as ArrayList<Assets>).also {
                                    binding.rvAssets.adapter = it
                                }
                            }
                        } else {
                            binding.rvAssets.visibility = View.GONE
                            binding.layoutPhotos.visibility = View.GONE
                        }

                        if (!message.reactions.isNullOrEmpty()) {
                            binding.flowReactions.visibility = View.VISIBLE
                            messageFragment?.bindReactions(message, binding.flowReactions)
                        } else {
                            binding.flowReactions.visibility = View.GONE
                        }


                        // The preview card needs a first link whose showPreview is not false, with
                        // a non-empty title and at least one image; otherwise the card is hidden.
                        // Only links[0] is ever shown.
                        if (message.metadata?.links
                                ?.isNotEmpty() == true && message.metadata
                                ?.links?.get(0)?.showPreview != false && message.metadata
                                ?.links?.get(0)?.title?.isNotEmpty() == true && message.metadata
                                ?.links?.get(0)?.images?.isNotEmpty() == true
                        ) {
                            val embed = message.metadata?.links!![0]
                            binding.layoutLinkPreview.visibility = View.VISIBLE
                            if (embed.images.isNullOrEmpty()) binding.imgLinkPreview.setImageResource(
                                R.drawable.default_avatar
                            ) else ImageLoader.loadImage(binding.imgLinkPreview, embed.images?.get(0))
                            // A link without favicons falls back to the default avatar drawable.
                            if (embed.favicons?.isNotEmpty() == true) {
                                ImageLoader.loadImage(binding.imgLinkIcon, embed.favicons?.get(0))
                            } else binding.imgLinkIcon.setImageResource(
                                R.drawable.default_avatar
                            )
                            binding.txtLinkSite.text = embed.siteName
                            binding.txtLinkTitle.text = embed.title
                            binding.txtLinkDescription.text = embed.description

                            binding.layoutLinkPreview.setOnClickListener { v: View ->
                                openLink(
                                    embed,
                                    v
                                )
                            }
                        } else {
                            binding.layoutLinkPreview.visibility = View.GONE
                            // The no-op listener replaces any link handler left from the row this
                            // holder showed before.
                            binding.layoutLinkPreview.setOnClickListener { v: View ->
                                doNothing(
                                    v
                                )
                            }
                        }

                        // The close button appears only while details.isClosable is true, and
                        // resetDetailsFlag clears that flag. Tapping the button asks the fragment
                        // to remove the preview.
                        if (message.metadata?.details != null && message.metadata
                                ?.details?.isClosable == true
                        ) {
                            binding.btnClosePreview.visibility = View.VISIBLE
                            binding.btnClosePreview.setOnClickListener { v: View ->
                                closePreview(
                                    v
                                )
                            }
                        } else {
                            binding.btnClosePreview.visibility = View.GONE
                        }

                        // hideReplies hides every reply control. Otherwise, authors of type 1 get
                        // no reply controls, messages with repliers show the replier section and
                        // divider, and the rest show the plain reply button.
                        if (!message.hideReplies) {
                            if (message.author?.type == 1) {
                                binding.txtReply.visibility = View.GONE
                                binding.layoutReplies.visibility = View.GONE
                                binding.viewRepliesDivider.visibility = View.GONE
                            } else {
                                if (message.repliedMembers
                                        ?.isNotEmpty() == true
                                ) {
                                    binding.layoutReplies.visibility = View.VISIBLE
                                    binding.viewRepliesDivider.visibility = View.VISIBLE
                                    binding.txtReply.visibility = View.GONE
                                } else {
                                    binding.layoutReplies.visibility = View.GONE
                                    binding.viewRepliesDivider.visibility = View.GONE
                                    binding.txtReply.visibility = View.VISIBLE
                                }
                            }
                        } else {
                            binding.txtReply.visibility = View.GONE
                            binding.layoutReplies.visibility = View.GONE
                            binding.viewRepliesDivider.visibility = View.GONE
                        }

                        // Mentions mode adds a header naming who mentioned the user and in which
                        // channel and entity. It also adds an unread dot, set to INVISIBLE for a
                        // read message so its space is kept.
                        if (mode == ChatMode.MENTIONS) {
                            binding.layoutMentionHeader.visibility = View.VISIBLE
                            binding.txtMentionedBy.text =
                                "${message.author?.displayName()} mentioned you in"

                            binding.txtChannelName.text = message.channel?.name
                            binding.txtEntityName.text = message.entity?.name
                            binding.viewUnreadDot.visibility =
                                if (message.isUnread == true) View.VISIBLE else View.INVISIBLE
                        }
                    }
                }
            }

            // Runs for every row kind and marks the row whose id equals the holder's
            // parentMessageId.
            if (parentMessageId != null && parentMessageId == message.id) {
                binding.viewSelected.visibility = View.VISIBLE
            } else {
                binding.viewSelected.visibility = View.GONE
            }

            // Comes after the other branches so its settings win. The welcome layout is reused
            // with its three items hidden, and txtUnblock becomes an 'Only visible to you' label
            // with an eye icon in slate_02. The button shows only while notifications are not yet
            // enabled.
            if (message.isNotificationPrompt) {
                binding.layoutContent.visibility = View.VISIBLE
                binding.layoutDateHeader.visibility = View.GONE
                binding.viewSelected.visibility = View.GONE
                binding.layoutMessage.setBackgroundResource(0)
                binding.layoutMessage.visibility = View.VISIBLE
                binding.imgAvatar.visibility = View.VISIBLE
                binding.txtAvatarInitials.visibility = View.GONE
                binding.imgAvatar.setImageResource(R.drawable.howler_og)
                binding.layoutMessageBody.visibility = View.GONE
                binding.txtUnblock.visibility = View.VISIBLE
                binding.layoutWelcome.visibility = View.VISIBLE
                binding.btnEnableNotifications.visibility = View.VISIBLE

                if (message.isNotificationEnabled) {
                    binding.txtWelcomeTitle.text = "You\u2019ve enabled notifications \u2705"
                    binding.btnEnableNotifications.visibility = View.GONE
                } else {
                    binding.txtWelcomeTitle.text =
                        "Enable notifications to never miss a reply\n on your message"
                    binding.btnEnableNotifications.visibility = View.VISIBLE
                }
                binding.layoutWelcomeItem1.visibility = View.GONE
                binding.layoutWelcomeItem2.visibility = View.GONE
                binding.layoutWelcomeItem3.visibility = View.GONE
                binding.txtUnblock.text = "Only visible to you"
                binding.txtUnblock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_block_eye,
                    0,
                    0,
                    0)
                binding.txtUnblock.setTextColor(ContextCompat.getColor(activity, R.color.slate_02))
                binding.txtUnblock.setDrawableTint(R.color.slate_02)
                binding.btnEnableNotifications.setOnClickListener { requestNotificationPermission() }
            }

            // The badge depends only on role being exactly 'admin', whatever row kind was bound.
            if (message.author?.role == "admin") {
                binding.imgAdminBadge.visibility = View.VISIBLE
            } else {
                binding.imgAdminBadge.visibility = View.GONE
            }
        }

        fun getActivity(): AppCompatActivity {
            return activity
        }

        fun getBinding(): MessageItemBinding {
            return binding
        }

        private fun doNothing(v: View?) {}


        /**
         * Requests POST_NOTIFICATIONS. If the user accepts, the card shows the enabled title and
         * hides the button. If the user declines, the prompt comes back, and when foreverDenied is
         * non-empty a toast is shown and gotoSettings is called.
         */
        private fun requestNotificationPermission() {
            askPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS)) {
                if (it.isAccepted) {
                    getBinding().txtWelcomeTitle.text =
                        "You\u2019ve enabled notifications \u2705"
                    getBinding().btnEnableNotifications.visibility = View.GONE
                }
            }.onDeclined {
                getBinding().txtWelcomeTitle.text =
                    "Enable notifications to never miss a reply\n on your message"
                getBinding().btnEnableNotifications.visibility = View.VISIBLE

                if (!it.foreverDenied.isNullOrEmpty()) {
                    getActivity().toast("Kindly provide notifications permission")
                    getActivity().gotoSettings()
                }
            }
        }

        /**
         * A link without a url does nothing.
         */
        private fun openLink(link: Link, view: View?) {
            link.url?.let { activity.openUrl(it) }
        }

        private fun closePreview(view: View?) {
            messageFragment?.removeLinkPreview()
        }

    }

    /**
     * Shared by row and text taps. Welcome, blocked and notification-prompt rows are ignored, as
     * is any tap inside the 100 ms clickLocked window after a mention span click. Search mode
     * opens the result in MessageActivity; other modes open replies unless the fragment is already
     * a reply thread. Every handled tap then reports the opened message.
     */
    private fun handleClick(adapter: MessageAdapter, position: Int) {
        if (adapter.messages[position].isWelcomeMessage || adapter.messages[position].isBlocked || adapter.messages[position].isNotificationPrompt) return
        if (adapter.clickLocked) return
        Log.d(adapter.logTag, "onClickView: main")

        if (adapter.mode == ChatMode.SEARCH) {
            val activity = adapter.activity as MessageActivity
            activity.openSearchResult(adapter.messages[position])
        } else {
            if (!adapter.messageFragment?.isReplyThread()!!) {
                adapter.onReplyClick(position)
            }
        }
        adapter.openMessageThread(adapter.messages[position])
    }

    /**
     * Opens the action sheet for the row's current position and returns true so the long press is
     * consumed; skipped rows return false. Later callbacks read holder.adapterPosition again, so
     * they act on wherever the row sits when they run.
     */
    private fun showOptionsSheet(
        adapter: MessageAdapter,
        holder: MessageViewHolder
    ): Boolean {
        val position = holder.adapterPosition
        if (messages[position].isWelcomeMessage || messages[position].isBlocked || messages[position].isNotificationPrompt) return false
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)

        val messageActionFragment =
            MessageActionSheet.newInstance(messages[position], object : MessageActionSheet.DismissListener {
                override fun onDismissed(isMarkedUnread: Boolean) {
                    // Waits 200 ms after dismissal before telling the fragment, using the row's
                    // position at that moment.
                    Handler(Looper.getMainLooper()).postDelayed({
                        messageFragment.onOptionsDismissed(activity, messages[holder.adapterPosition])
                    }, 200)
                }
            }, mode)
        messageActionFragment.show(
            messageFragment.childFragmentManager, "tag_sheet_transaction_fragment"
        )

        // A non-null result flips isUnread locally and redraws the row; a null flag is taken as
        // false, so it becomes true. Only mentions mode forwards the change to MessageActivity.
        messageActionFragment.setMarkUnreadListener { markUnread: MarkUnread? ->
            if (markUnread != null) {
                messages[holder.adapterPosition].isUnread = !(messages[holder.adapterPosition].isUnread
                    ?: false)
                notifyItemChanged(holder.adapterPosition)
                if (adapter.getMode() == ChatMode.MENTIONS) {
                    val activity = getActivity() as MessageActivity
                    activity.onMarkUnreadChanged(messages[holder.adapterPosition], markUnread)
                }
            }
        }
        logMessageOptions(messages[position])
        return true
    }

    private fun showMessageInfo(message: MessageModel, isPrivateMessage: Boolean) {
        MessageInfoSheet.newInstance(message, isPrivateMessage, false)
            .show(activity.supportFragmentManager, "tag_sheet_transaction_fragment")
    }

    /**
     * A profile opens only for a non-null member and only when the current user is a creator. The
     * sheet receives the fragment's channel id.
     */
    private fun showMemberProfile(activity: AppCompatActivity, member: Member?) {
        if (member == null) return

        if (!CurrentUser.isCreator()) return

        MemberProfileSheet.newInstance(member, messageFragment?.getChannelId(), member.id)
            ?.show(activity.supportFragmentManager, "tag_sheet_transaction_fragment")
    }

    private fun bindMessageText(
        activity: AppCompatActivity,
        message: MessageModel,
        text: String,
        messageTV: AppCompatTextView
    ) {
        val mentionsFragment = messageFragment?.mentionsFragment

        if ((message.mentions != null && message.mentions!!.isNotEmpty()) || mentionsFragment?.isSpecialMention(message.text) == true) {
            // Splitting on single spaces leaves newlines and extra spaces inside words, which is
            // why leading whitespace is carried over below.
            val words = text.split(" ")
                .toMutableList()

            words.forEachIndexed { index, wordValue ->
                var word = wordValue.trim()
                if (mentionsFragment != null && mentionsFragment.isSpecialMention(word)) {
                    // A special mention such as '@x' becomes '< @x >', keeping any whitespace
                    // before it.
                    words[index] = wordValue.replaceFirst("@", "< @")
                    words[index] = words[index] + " >"
                } else {
                    // HTML-escaped tags '&lt;@id&gt;' are turned back into '<@id>' first, so one
                    // lookup handles both forms.
                    if (wordValue.startsWith("&lt;@") && wordValue.endsWith("&gt;")) {
                        word = wordValue.replaceFirst("&lt;@", "<@").replace("&gt;", ">")
                    }
                    if (word.startsWith("<@") && word.endsWith(">") && mentionsFragment?.isSpecialMention(word) == false) {
                        // The id between '<@' and '>' is the key into mentions, and an unknown id
                        // leaves the word unchanged and moves on. For example, '<@u1>' with u1
                        // mapped to Ann Lee becomes '< @Ann Lee >', or '< @Ann >' when the last
                        // name is empty.
                        val mentionTag = message.mentions?.get(word.replaceFirst("<@", "").replace(">", "")) ?: return@forEachIndexed
                        val lead = wordValue.takeWhile { it.isWhitespace() } // keeps a newline before the mention
                        if (mentionTag?.lastName.isNullOrEmpty()) {
                            words[index] = lead + "< @" + mentionTag?.firstName + " >"
                        } else {
                            words[index] =
                                lead + "< @" + mentionTag?.firstName + " " + mentionTag?.lastName + " >"
                        }
                    }
                }
            }

            // The fragment joins the edited words. With no fragment the joined text is null, and
            // linkifyMentions falls back to the plain message.text.
            messageTV.text =
                linkifyMentions(this.activity, this, message, mentionsFragment?.joinWords(words as ArrayList<String>))
        }
    }

    /**
     * Clickable styling for one mention range. It looks up the member behind its text in
     * message.mentions, both to pick its colors and to open a profile on click.
     */
    class MentionSpan(
        private var activity: AppCompatActivity,
        private var adapter: MessageAdapter?,
        private var message: MessageModel,
        private var mentionText: String?
    ) :
        ClickableSpan() {
        private fun openMentionProfile(
            message: MessageModel,
            mentionText: String?
        ) {
            val mentionedUser = findMentionedMember(message, mentionText)
            adapter?.showMemberProfile(activity, mentionedUser)
        }

        /**
         * Returns the first member, in map order, whose name matches. It returns null when the
         * message has no mentions or nothing matches.
         */
        private fun findMentionedMember(
            message: MessageModel,
            mentionText: String?
        ): Member? {
            val mentions = message.mentions ?: return null

            mentions.forEach { (_, member) ->
                if (member.lastName.isNullOrEmpty()) {
                    // Mention text is trimmed, "@" removed and "&nbsp;" turned into a space before
                    // comparing. " @Ann Lee " matches first name plus " " plus last name. Members
                    // with no last name also match on the first name alone.
                    if (mentionText?.trim()?.replace("@", "")?.replace("&nbsp;", " ")
                            .equals(member.firstName)
                    ) {
                        return member
                    }
                }
                if (mentionText?.trim()
                        ?.replace("@", "")?.replace("&nbsp;", " ")
                        .equals(member.firstName + " " + member.lastName)
                ) {
                    return member
                }
            }
            return null
        }

        /**
         * Sets clickLocked before opening the profile and clears it 100 ms later on the main
         * thread, so handleClick drops the TextView click that follows a span tap.
         */
        override fun onClick(widget: View) {
            Log.d("TAG", "onClickView: span")
            adapter?.clickLocked = true
            openMentionProfile(message, mentionText)
            Handler(Looper.getMainLooper()).postDelayed({ adapter?.clickLocked = false }, 100)
        }

        /**
         * Removes the underline and colors the span by the matched member. Type 1 members get
         * instructor_text on instructor_bg, the current user gets user_text on colorSandstone01,
         * and anyone else gets primary tones.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false

            // Stores the trimmed text back into the field, so later clicks and redraws use the
            // trimmed value.
            mentionText = mentionText?.trim()

            val mentionedMember = findMentionedMember(message, mentionText)
            if (mentionedMember?.type == 1) {
                ds.color = ContextCompat.getColor(activity, R.color.instructor_text)
                ds.bgColor = ContextCompat.getColor(activity, R.color.instructor_bg)
                return
            }

            if (mentionedMember?.userId.equals(CurrentUser.userId())) {
                ds.color = ContextCompat.getColor(activity, R.color.user_text)
                ds.bgColor = ContextCompat.getColor(activity, R.color.colorSandstone01)
            } else {
                ds.color = ContextCompat.getColor(activity, R.color.colorPrimary40)
                ds.bgColor = ContextCompat.getColor(activity, R.color.colorPrimary95)
            }
        }
    }

}
