/*
 * Shows a single tappable line that unblocks a message's author through the community API. On
 * success it tells every MessageFragment in the activity's fragment manager about the unblocked
 * user, on the main thread, and then closes. The sheet must be built by newInstance, which sets
 * message.
 */
package com.community.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.community.messages.MessageFragment
import com.community.retrofit.CommunityApi
import com.galridex.reader.community.MessageModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import common.displayName
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** About a hidden message: its blocked author, with Unblock. */
class MessageInfoSheet : BottomSheetDialogFragment() {
    private lateinit var message: MessageModel
    private var isPrivateMessage = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            text = "Unblock ${message.author.displayName()}"
            setPadding(48, 32, 48, 32)
            setOnClickListener { unblock() }
        }

    private fun unblock() {
        // Without an author user id, the tap does nothing.
        val userId = message.author?.userId ?: return
        CommunityApi.api.unBlockUser(userId).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) Handler(Looper.getMainLooper()).post {
                    // Only fragments held directly by the activity's manager are told, not
                    // fragments nested inside other fragments.
                    requireActivity().supportFragmentManager.fragments.filterIsInstance<MessageFragment>()
                        .forEach { it.onUserUnblocked(userId) }
                    dismiss()
                }
            }

            // A failed request leaves the sheet open and shows nothing.
            override fun onFailure(call: Call<Void>, t: Throwable) {}
        })
    }

    companion object {
        fun newInstance(message: MessageModel, isPrivateMessage: Boolean, isMember: Boolean) = MessageInfoSheet().apply {
            this.message = message
            this.isPrivateMessage = isPrivateMessage
        }
    }
}
