/*
 * Shows a bottom sheet that cannot be cancelled, with a message picked from an optional validity
 * date and an optional time remaining, plus close and go-to-course buttons. newInstance packs both
 * values into the arguments, and onViewCreated reads them back to choose the text and wire the
 * buttons. Close finishes the host activity, while go-to-course opens the course and then
 * refreshes the host's order state.
 */
package com.galridex.reader.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.reader.activity.OrderDetailsActivity
import com.galridex.reader.utility.AnalyticsTracker
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.OrderDetailsHelper
import app.ui.binding.AlreadyEnrolledBinding
import res.LayoutIds
import res.StringRes
import res.StyleRes

class AlreadyEnrolledBottomSheet : BottomSheetDialogFragment() {

  /**
   * Assigned in onCreateView; because it is lateinit, reading it any earlier throws.
   */
  lateinit var binding: AlreadyEnrolledBinding

  private fun initViews() {

  }

  override fun onCreate(savedInstanceState: android.os.Bundle?) {
    super.onCreate(savedInstanceState)
    // Applies the custom bottom-sheet theme before the dialog is created.
    setStyle(STYLE_NORMAL, StyleRes.CustomBottomSheetDialog)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_already_enrolled, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initViews()
    // Back presses and outside taps do nothing, so the two buttons are the only way out.
    isCancelable = false
    binding.run {
      closeButton.setOnClickListener(::onCloseClicked)
      goToCourseButton.setOnClickListener(::onGoToCourseClicked)
      // A validity date above zero takes priority. A missing key reads as 0 and falls through to
      // the remaining-time check.
      if ((arguments?.getLong("VALID_TILL") ?: 0) > 0) {
        messageText.text = getString(StringRes.already_enrolled_alert_1, AppUtils.formatDate(arguments?.getLong("VALID_TILL") ?: 0))
      } else {
        val timeRemaining = arguments?.getLong("TIME_REMAINING") ?: 0
        if (timeRemaining > 0) {
          // Uses integer division by 3600, so 7200 shows 2 and 3599 shows 0.
          messageText.text = getString(StringRes.already_enrolled_alert_2, timeRemaining / 3600)
        } else messageText.text = getString(StringRes.already_enrolled_alert)
      }
    }
  }

  private fun onCloseClicked(view: View) {
    AnalyticsTracker.trackClose()
    dismiss()
    // Finishes the host activity as well, not just the sheet.
    requireActivity().finish()
  }

  private fun onGoToCourseClicked(view: View) {
    dismiss()
    // The casts below require the host to be an OrderDetailsActivity.
    OrderDetailsHelper.openCourse(requireActivity())
    (requireActivity() as OrderDetailsActivity).refreshOrderDetails()
    (requireActivity() as OrderDetailsActivity).setPaymentInProgress(false)
    (requireActivity() as OrderDetailsActivity).updateOrderViews()
  }

  companion object {

    fun newInstance(validTill: Long?, timeRemaining: Long?) = AlreadyEnrolledBottomSheet().apply {
      arguments = Bundle().apply {
        // A null value leaves its key out, which onViewCreated then reads as 0.
        if (validTill != null) {
          putLong("VALID_TILL", validTill)
        }
        if (timeRemaining != null) {
          putLong("TIME_REMAINING", timeRemaining)
        }
      }
    }
  }
}
