/*
 * Runs a full-screen dialog in one of three modes chosen from boolean arguments: a notice that a
 * post, comment or member was reported, a confirmation to block a user, or a confirmation to
 * unblock one. Report flags are checked first, then block, then unblock. Confirming a block or
 * unblock starts UserActionTask on the thread pool with the user id and an action word. It also
 * shows a toast and tells the listener the new state at once. Afterwards the dialog dismisses
 * itself and, unless the host is HomeActivity or CommentDetailActivity, finishes the host
 * activity.
 */
package com.galridex.reader.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.ui.binding.ReportBlockBinding
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.activity.CommentDetailActivity
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.utility.UserActionTask
import res.ColorRes
import res.DrawableRes
import res.LayoutIds
import res.StringRes

class ReportBlockDialog : DialogFragment() {

  private lateinit var binding: ReportBlockBinding
  private lateinit var applicationLevel: ApplicationLevel
  private var isCommentReported = false
  private var isPostReported = false
  private var isUserReported = false
  private var isUnblockAction = false
  private var isBlockAction = false
  private var userName : String? = null
  private var userId : String? = null
  /**
   * Optional. When it is not set, block and unblock still run but no callback is made.
   */
  private var listener: OnUserBlockUnblockListener? = null

  fun setListener(listener: OnUserBlockUnblockListener) {
      this.listener = listener
  }
  init {
    // Fetched at construction so that the label lookups in onViewCreated and onActionClicked can
    // use it.
    applicationLevel = ApplicationLevel.getInstance()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).apply {
      window?.requestFeature(Window.FEATURE_NO_TITLE)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = DataBindingUtil.inflate(inflater, LayoutIds.dialog_report_block, container, false)
    dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
    // Tapping outside the content does not close the dialog.
    dialog!!.setCanceledOnTouchOutside(false)
    return binding.root
  }

  override fun onStart() {
    super.onStart()
    val dialog: Dialog? = dialog
    if (dialog != null) {
      // Makes the dialog fill the whole screen on a transparent window.
      dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Each missing flag reads as false and each missing string as null. The user id key is exactly
    // userID.
    isCommentReported = arguments?.getBoolean("IS_COMMENT_REPORTED_SUCCESS") ?: false
    isPostReported = arguments?.getBoolean("IS_POST_REPORTED_SUCCESS") ?: false
    isUserReported = arguments?.getBoolean("IS_USER_REPORTED_SUCCESS") ?: false
    isBlockAction = arguments?.getBoolean("IS_BLOCK_USER") ?: false
    isUnblockAction = arguments?.getBoolean("IS_UNBLOCK_USER") ?: false
    userName = arguments?.getString("NAME")
    userId = arguments?.getString("userID")

    // Report mode hides the cancel button, leaving one button that dismisses and may finish the
    // host.
    if (isUserReported || isPostReported || isCommentReported) {
      // shows comment, post or member reported success
      binding.run {
        icon.setImageResource(DrawableRes.ic_block_success)
        icon.setColorFilter(ContextCompat.getColor(requireActivity(), ColorRes.colorCheckGreen), PorterDuff.Mode.SRC_IN)
        cancelButton.visibility = View.GONE
        actionButton.text = applicationLevel.getLabel(StringRes.got_it, "got_it")
        messageText.text = applicationLevel.getLabel(StringRes.report_success_msg, "report_success_msg")
        // If several report flags are set, post wins over comment, and comment wins over member.
        when {
          isPostReported -> {
            titleText.text = applicationLevel.getLabel(StringRes.post_reported_success, "post_reported_success")
          }
          isCommentReported -> {
            titleText.text = applicationLevel.getLabel(StringRes.comment_reported_successfully, "comment_reported_successfully")
          }
          isUserReported -> {
            titleText.text = applicationLevel.getLabel(StringRes.member_reported_success, "member_reported_success")
          }
        }
      }
    } else if (isBlockAction) {
      // Keeps the text before the first space, so "first last" gives "first". A null name gives an
      // empty string.
      val firstWord = userName?.split(" ")?.get(0) ?: ""
      binding.run {
        icon.setImageResource(DrawableRes.ic_block_new)
        messageText.text = applicationLevel.getFormattedLabel(StringRes.block_user_message, "block_user_message", firstWord)
        // The title uses the full name, while the message and the button use only the first word.
        titleText.text = applicationLevel.getFormattedLabel(StringRes.block_user_, "block_user_", userName)
        actionButton.text = applicationLevel.getFormattedLabel(StringRes.block_user_, "block_user_",firstWord)
      }
    } else if (isUnblockAction) {
      val firstWord = userName?.split(" ")?.get(0) ?: ""
      binding.run {
        icon.setImageResource(DrawableRes.ic_unblock_new)
        actionButton.text = applicationLevel.getLabel(StringRes.yes_unblock_them, "yes_unblock_them")
        messageText.text = applicationLevel.getLabel(StringRes.unblock_user_message, "unblock_user_message")
        titleText.text = applicationLevel.getFormattedLabel(StringRes.un_block_user_, "un_block_user_", userName)
        actionButton.text = applicationLevel.getFormattedLabel(StringRes.un_block_user_, "un_block_user_", firstWord)
      }
    }

    binding.actionButton.setOnClickListener(::onActionClicked)
    binding.cancelButton.setOnClickListener(::onCancelClicked)
  }

  /**
   * In report mode neither branch runs, so this only closes the dialog and possibly the host.
   */
  private fun onActionClicked(view: View) {
    if (isBlockAction) {
      UserActionTask(requireActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId, "block")
      Toast.makeText(requireActivity(), applicationLevel.getLabel(StringRes.blocked_success, "blocked_success"), Toast.LENGTH_LONG).show()
      // The listener hears about the change right away, without waiting for the task, and only
      // when a user id is present.
      userId?.let {
        listener?.onUserBlockStateChanged(it, true)
      }
    } else if (isUnblockAction) {
      UserActionTask(requireActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId, "unblock")
      Toast.makeText(requireActivity(), applicationLevel.getLabel(StringRes.unblocked_success, "unblocked_success"), Toast.LENGTH_LONG).show()
      userId?.let {
        listener?.onUserBlockStateChanged(it, false)
      }
    }
    // dismiss() removes the fragment through a transaction, so requireActivity() still returns the
    // host on the next line.
    dismiss()
    if (requireActivity() !is HomeActivity && requireActivity() !is CommentDetailActivity)
      requireActivity().finish()
  }

  private fun onCancelClicked(view: View) {
    // Cancelling a block keeps the host open. Cancelling any other mode also finishes a host other
    // than HomeActivity or CommentDetailActivity.
    if (isBlockAction) dismiss()
    else {
      dismiss()
      if (requireActivity() !is HomeActivity && requireActivity() !is CommentDetailActivity)
        requireActivity().finish()
    }
  }

  companion object {

    /**
     * Sets only the listener. The flags, name and user id come from whatever arguments the
     * fragment carries, which onViewCreated reads.
     */
    fun newInstance(listener: OnUserBlockUnblockListener) = ReportBlockDialog().apply {
      setListener(listener)
    }
  }

  /**
   * Receives the user id with true after a block and false after an unblock.
   */
  interface OnUserBlockUnblockListener {
    fun onUserBlockStateChanged(userID: String, isBlocked: Boolean)
  }
}
