/*
 * Builds a bottom sheet of message actions in code: a horizontal reaction strip on top, then
 * Reply, Edit, the read-state toggle, Reactions, the two report options and Delete, each shown
 * only when its condition holds. The sheet must be shown from a MessageFragment's child fragment
 * manager, because every action calls back into that parent. Most options hand off to the parent
 * or open another sheet in the parent's child manager, then dismiss. Mark-unread goes to the
 * server first, and onDismiss reports its outcome to the DismissListener however the sheet closes.
 */
package com.community.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import api.MarkUnreadController
import app.community.messages.MessageFragment
import com.galridex.reader.community.MarkUnread
import com.galridex.reader.community.MessageModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import common.ChatMode
import common.CurrentUser
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.community.adapters.RecentReactionAdapter
import app.community.adapters.RecentReactionCallback
import app.community.messages.ReactionsDialogFragment
import com.galridex.reader.community.Member
import com.galridex.reader.community.Reaction
import com.galridex.reader.utility.AppUtils

/** A message's options: react, reply, edit (own), mark unread (or read), reactions, report, delete. */
class MessageActionSheet : BottomSheetDialogFragment() {
    interface DismissListener {
        fun onDismissed(isMarkedUnread: Boolean)
    }

    /**
     * Set only by newInstance and read in onCreateView, so the sheet has to be created through
     * newInstance.
     */
    private lateinit var message: MessageModel
    private var dismissListener: DismissListener? = null
    private var mode: ChatMode? = null
    private var markUnreadListener: ((MarkUnread?) -> Unit)? = null
    /**
     * False unless a mark-unread request succeeded and the server answered unread = true.
     */
    private var isMarkedUnread = false

    fun setMarkUnreadListener(listener: (MarkUnread?) -> Unit) {
        markUnreadListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val options = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // The cast throws when the sheet has no parent fragment or the parent is of another type.
        val fragment = parentFragment as MessageFragment
        addOption(options, "Reply") { fragment.enterReplyMode(message, "options"); dismiss() }
        if (message.author?.userId == CurrentUser.userId()) addOption(options, "Edit") { fragment.startEdit(message); dismiss() }
        // A null isUnread counts as read, so the option then reads Mark as unread.
        addOption(options, if (message.isUnread == true) "Mark as read" else "Mark as unread") { markUnread() }
        addMessageActions(options, fragment)
        return options
    }

    private fun addOption(options: LinearLayout, label: String, onClick: () -> Unit) =
        options.addView(TextView(requireContext()).apply { text = label; setPadding(48, 32, 48, 32); setOnClickListener { onClick() } })

    private fun markUnread() {
        // Asks for the opposite state: isUnread true sends unread = false, and false or null sends
        // true. The !! require the message's entity id, channel id and own id.
        MarkUnreadController.show(message.entity?.id!!, message.channel?.id!!, message.id!!, MarkUnread(unread = message.isUnread != true),
            object : MarkUnreadController.MarkUnreadCallback {
                override fun onMarkUnreadSuccess(markUnread: MarkUnread) {
                    isMarkedUnread = markUnread.unread == true
                    markUnreadListener?.invoke(markUnread)
                    dismiss()
                }

                // On failure the listener is not called and isMarkedUnread keeps its value.
                override fun onMarkUnreadFailure() = dismiss()
            })
    }

    /** React (recent reactions, + for all), see the reactions, report the message or its author, delete (own, or as creator). */
    private fun addMessageActions(options: LinearLayout, fragment: MessageFragment) {
        val mine = message.author?.userId == CurrentUser.userId()
        val reactions = RecyclerView(requireContext()).apply { layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) }
        // The strip starts with the first three REACTIONS keys. onAddClick swaps in an adapter
        // with every key and passes this same callback, so a pick from the full list is handled
        // the same way.
        reactions.adapter = RecentReactionAdapter(requireActivity() as AppCompatActivity, ArrayList(AppUtils.REACTIONS.keys.take(3)), object : RecentReactionCallback {
            override fun onAddClick() {
                reactions.adapter = RecentReactionAdapter(requireActivity() as AppCompatActivity, ArrayList(AppUtils.REACTIONS.keys), this)
            }

            override fun onReactionSelected(reaction: String) {
                val emoji = getString(AppUtils.getReactionLabelRes(reaction))
                // name is the label's first code point in lowercase hex, so a label starting with
                // U+1F44D gives 1f44d. An empty label would throw.
                val added = Reaction(type = reaction, name = Integer.toHexString(emoji.codePointAt(0)), member = Member(userId = CurrentUser.userId()), isAdded = true)
                fragment.getAdapter()?.let { it.updateReaction(it.getMessages().indexOf(message), added) }
                dismiss()
            }
        })
        // Index 0 puts the strip above Reply.
        options.addView(reactions, 0)
        // Follow-up sheets go into the parent's child manager, so they outlive this sheet's
        // dismiss().
        val sheets = fragment.childFragmentManager
        if (!message.reactions.isNullOrEmpty()) addOption(options, "Reactions") { ReactionsDialogFragment.newInstance(message).show(sheets, "reactions"); dismiss() }
        if (!mine) {
            addOption(options, "Report message") { ReportBlockBottomSheetFragment.newInstance(fragment.entity, fragment.channel, message, true, false).show(sheets, "report"); dismiss() }
            addOption(options, "Report user") { ReportBlockBottomSheetFragment.newInstance(fragment.entity, fragment.channel, message, false, true).show(sheets, "report"); dismiss() }
        }
        if (mine || CurrentUser.isCreator()) addOption(options, "Delete") { MessageDeleteBottomSheet.newInstance(message, fragment.channel!!).show(sheets, "delete"); dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismissed(isMarkedUnread)
    }

    companion object {
        fun newInstance(message: MessageModel, listener: DismissListener, mode: ChatMode?) = MessageActionSheet().apply {
            this.message = message
            this.dismissListener = listener
            this.mode = mode
        }
    }
}
