/*
 * Shows a confirmation sheet for deleting one chat message. newInstance packs the message and its
 * channel into the arguments, onCreate reads them back, and the confirm button sends the delete
 * over the socket, then removes the row from the parent MessageFragment's adapter. When the dialog
 * is shown, its peek height is set to the measured height of the sheet's root layout, so the
 * collapsed sheet already shows all of its content.
 */
package com.community.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.MessageDeleted
import com.galridex.reader.community.MessageModel
import app.binding.ConfirmDialogBinding
import app.community.messages.MessageFragment
import res.LayoutRes
import res.ThemeResources
import unnamed.SocketManager

class MessageDeleteBottomSheet : BottomSheetDialogFragment() {
    lateinit var binding: ConfirmDialogBinding
    private var message: MessageModel? = null
    private var channel: ChannelModel? = null

    companion object {
        /**
         * The two keys written here must match the keys read back in onCreate; a different key
         * leaves that field null.
         */
        fun newInstance(messageModel: MessageModel, channelModel: ChannelModel) = MessageDeleteBottomSheet().apply {
            arguments = Bundle().apply {
                putParcelable("message_modal", messageModel)
                putParcelable("CHANNEL", channelModel)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            arguments?.apply {
                message = getParcelable("message_modal")
                channel = getParcelable("CHANNEL")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding has to exist before onViewCreated, which wires the confirm button, and
        // before the show listener, which reads rootLayout.
        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_message_delete_bottom_sheet, container, false)
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmButton.setOnClickListener {
            onDeleteClicked(it)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The peek height is set on show rather than here, because only by then has rootLayout
        // been measured and given a real height.
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            setupPeekHeight(dialogInterface)
        }
        return dialog
    }

    private fun setupPeekHeight(dialogInterface: DialogInterface) {
        // BottomSheetDialogFragment builds a BottomSheetDialog, so the cast holds for the dialog
        // created in onCreateDialog.
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.peekHeight = binding.rootLayout.height
    }

    override fun getTheme(): Int {
        // BottomSheetDialogFragment applies this theme when it creates the dialog.
        return ThemeResources.CustomBottomSheetDialog
    }

    private fun onDeleteClicked(view: View) {
        // The sheet closes once the delete is handed to SocketManager; the row leaves the chat's list.
        SocketManager.deleteMessage(channel?.uuid.toString(), message?.uuid.toString())
        (parentFragment as? MessageFragment)?.getAdapter()?.run { removeMessage(getMessages().indexOfFirst { it.id == message?.id }, MessageDeleted(message?.id)) }
        dialog?.dismiss()
    }
}
