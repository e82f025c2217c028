/*
 * Shows a centered dialog on a transparent window saying a promo code was applied, with the saved
 * amount shown bold in the primary color. newInstance passes the AppliedPromoCode as a parcelable
 * argument. onCreateDialog and onStart size and style the window, and onViewCreated sets the
 * labels, loads the session, then builds the discount message. The single button only dismisses
 * the dialog.
 */
package com.galridex.reader.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.ui.binding.ButtonWithTitleBinding
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.models.AppliedPromoCode
import com.galridex.reader.utility.CurrencyFormatter
import com.galridex.reader.utility.SessionUtility
import res.ColorRes
import res.LayoutIds
import res.StringRes

class PromoCodeAppliedDialog : DialogFragment() {

  lateinit var binding: ButtonWithTitleBinding

  /**
   * Set in onViewCreated before showDiscountMessage runs, because that method reads the currency
   * symbol from it.
   */
  private lateinit var sessionUtility: SessionUtility

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).apply {
      // Window features must be requested before any content is added, so this is done while the
      // dialog is being created.
      window!!.requestFeature(Window.FEATURE_NO_TITLE)
      window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      // Both an outside tap and the back button close the dialog.
      setCanceledOnTouchOutside(true)
      setCancelable(true)
      window?.attributes?.gravity = Gravity.CENTER
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = DataBindingUtil.inflate(inflater, LayoutIds.dialog_code_applied, container, false)
    return binding.root
  }

  override fun onStart() {
    super.onStart()
    val dialog: Dialog? = dialog
    // Reapplies full width, content height and the transparent background once the dialog starts,
    // after its view is attached.
    if (dialog != null) {
      dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setLabels()

    // This must run before showDiscountMessage below, which depends on this session.
    sessionUtility = SessionUtility.getInstance(requireActivity())

    binding.actionButton.setOnClickListener(::onContinueClicked)

    // With no PROMO_CODE argument this is null and the subtitle is left untouched.
    val appliedCode = (arguments?.getParcelable("PROMO_CODE") as AppliedPromoCode?)

    appliedCode?.let {
      showDiscountMessage(it)
    }
  }

  private fun onContinueClicked(view: View) {
    dismiss()
  }

  private fun setLabels() {
    val applicationLevel = ApplicationLevel.getInstance()
    binding.run {
      titleText.text = applicationLevel.getLabel(StringRes.bingo, "bingo")
      actionButton.text = applicationLevel.getLabel(StringRes.continue_label, "continue_label")
    }
  }

  private fun showDiscountMessage(appliedCode: AppliedPromoCode) {
    val discountSaved = appliedCode.discount
    var currency: String? = sessionUtility.getCurrencySymbol()
    // A null or empty session symbol falls back to the currency_symbol string resource.
    if (currency.isNullOrEmpty())
      currency = resources.getString(StringRes.currency_symbol)

    val savedWithCurrency = currency + CurrencyFormatter.format(discountSaved)
    // Masks off the alpha byte and prints six lowercase hex digits, so 0xFF3366CC becomes #3366cc
    // for the span's color.
    val colorCode = String.format("#%06x", ContextCompat.getColor(requireActivity(), ColorRes.colorPrimary) and 0x00ffffff)
    val discount = "<span style='color:" + colorCode + "'>" + "<b>${savedWithCurrency}</b></span>"
    // The label is formatted with the HTML fragment, and Html.fromHtml then turns the result into
    // bold colored text.
    val success = ApplicationLevel.getInstance().getFormattedLabel(StringRes.auto_applied_promocode_success_message, "auto_applied_promocode_success_message", discount)
    binding.subtitleText.text = Html.fromHtml(success)
    binding.subtitleText.isSelected = true
  }

  companion object {

    fun newInstance(appliedPromoCode: AppliedPromoCode) = PromoCodeAppliedDialog().apply {
      arguments = Bundle().apply {
        putParcelable("PROMO_CODE", appliedPromoCode)
      }
    }
  }
}
