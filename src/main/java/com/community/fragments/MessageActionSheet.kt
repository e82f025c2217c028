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

/** A message's options: reply, edit, mark unread (or read). */
class MessageActionSheet : BottomSheetDialogFragment() {
    interface DismissListener {
        fun onDismissed(isMarkedUnread: Boolean)
    }

    private lateinit var message: MessageModel
    private var dismissListener: DismissListener? = null
    private var mode: ChatMode? = null
    private var markUnreadListener: ((MarkUnread?) -> Unit)? = null
    private var isMarkedUnread = false

    fun setMarkUnreadListener(listener: (MarkUnread?) -> Unit) {
        markUnreadListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val options = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        val fragment = parentFragment as MessageFragment
        addOption(options, "Reply") { fragment.enterReplyMode(message, "options"); dismiss() }
        addOption(options, "Edit") { fragment.startEdit(message); dismiss() }
        addOption(options, if (message.isUnread == true) "Mark as read" else "Mark as unread") { markUnread() }
        return options
    }

    private fun addOption(options: LinearLayout, label: String, onClick: () -> Unit) =
        options.addView(TextView(requireContext()).apply { text = label; setPadding(48, 32, 48, 32); setOnClickListener { onClick() } })

    private fun markUnread() {
        MarkUnreadController.show(message.entity?.id!!, message.channel?.id!!, message.id!!, MarkUnread(unread = message.isUnread != true),
            object : MarkUnreadController.MarkUnreadCallback {
                override fun onMarkUnreadSuccess(markUnread: MarkUnread) {
                    isMarkedUnread = markUnread.unread == true
                    markUnreadListener?.invoke(markUnread)
                    dismiss()
                }

                override fun onMarkUnreadFailure() = dismiss()
            })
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
