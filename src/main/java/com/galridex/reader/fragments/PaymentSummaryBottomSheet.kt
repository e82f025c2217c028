/*
 * Shows a bottom sheet that compares paying through Google Play billing with paying directly
 * through a named gateway, and reports the user's choice back to a PaymentListener. The factory
 * packs the amounts and labels into the fragment arguments. After the view exists,
 * bindPaymentDetails reads them back, works out the saving and fills the texts. setupObservers
 * then connects PaymentSheetViewModel events to the UI: the selection flag picks which option is
 * highlighted and what the saving badge says, and a confirm event passes that flag to the listener
 * before dismissing. Dismiss and cancel events also finish the host when it is an
 * OrderDetailsActivity.
 */
package com.galridex.reader.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.activity.OrderDetailsActivity
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.CurrencyFormatter
import app.ui.binding.PaymentSheetBinding
import listeners.PaymentListener
import res.ColorRes
import res.DrawableRes
import res.StringRes
import res.StyleRes
import viewmodels.PaymentSheetViewModel

class PaymentSummaryBottomSheet : BottomSheetDialogFragment() {

    companion object Factory {
        /**
         * Amounts and labels go into the arguments bundle under fixed keys that bindPaymentDetails
         * reads back. The listener is stored only in the field, so an instance created any other
         * way has no listener, and a confirm event then just dismisses the sheet.
         */
        fun newInstance(
            totalPayableAmount: Double,
            totalPayableGoogleBillingAmount: Double,
            paymentGateway: String,
            currencySymbol: String,
            digitalCoin: String,
            listener: PaymentListener?
        ): PaymentSummaryBottomSheet {
            return PaymentSummaryBottomSheet().apply {
                arguments = Bundle().apply {
                    putDouble("TOTAL_PAYABLE_AMOUNT", totalPayableAmount)
                    putDouble("TOTAL_PAYABLE_GOOGLE_BILLING_AMOUNT", totalPayableGoogleBillingAmount)
                    putString("PAYMENT_GATEWAY", paymentGateway)
                    putString("CURRENCY_SYMBOL", currencySymbol)
                    putString("DIGITAL_COIN", digitalCoin)
                }
                paymentListener = listener
            }
        }
    }

    /**
     * Assigned in onCreateView; every other method that touches the views relies on this having
     * happened first.
     */
    private lateinit var binding: PaymentSheetBinding
    /**
     * Assigned in onViewCreated, before setupObservers subscribes to its events.
     */
    private lateinit var viewModel: PaymentSheetViewModel
    /**
     * Holds the Google Play price; savedAmount below holds its difference from the direct price.
     * Both are set by bindPaymentDetails and later read by updateSelectionUI to show the saving
     * percentage.
     */
    private var totalBillingAmount: Double = 0.0
    private var savedAmount: Double = 0.0
    private var paymentListener: PaymentListener? = null

    /**
     * Gives the saving as a share of the Google Play price. With a billing total of 120 and a
     * saving of 30, 30 / 120 * 100 gives 25, which is rounded and formatted; the caller appends
     * the percent sign.
     */
    private fun formatSavingPercent(savedAmount: Double, totalBillingAmount: Double): String {
        return CurrencyFormatter.format(AppUtils.roundOff((savedAmount / totalBillingAmount) * 100))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why the bottom-sheet style is
        // applied here in onCreate.
        setStyle(STYLE_NORMAL, StyleRes.BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PaymentSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    /** Initialize ViewModel and bind data */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model lives as long as the fragment rather than the
        // host activity.
        viewModel = ViewModelProvider(this)[PaymentSheetViewModel::class.java]
        binding.viewModel = viewModel

        // Details are bound before observers, so savedAmount and totalBillingAmount already hold
        // their values when a selection update computes the saving percentage.
        bindPaymentDetails()
        setupObservers()
    }

    /** Set the peek height once the bottom sheet is shown */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener runs once the dialog is shown, when the sheet content has been laid out and
        // has a measured height.
        dialog.setOnShowListener { (it as BottomSheetDialog).expandBottomSheet() }
        return dialog
    }

    /** Observe LiveData changes from ViewModel */
    private fun setupObservers() {
        // Cancelling also finishes the host activity. The dialog already exists here because a
        // DialogFragment creates it before the view.
        dialog?.setOnCancelListener { finishActivity() }

        // A true dismiss event closes the sheet and, for an OrderDetailsActivity host, the
        // activity; false is ignored.
        viewModel.dismissEvent().observe(viewLifecycleOwner, Observer { shouldDismiss ->
            if (shouldDismiss!!) {
                dialog?.dismiss()
                finishActivity()
            }
        })

        // True highlights the Google Play option, false the direct option.
        viewModel.selectionState().observe(viewLifecycleOwner, Observer { isSelected ->
            updateSelectionUI(isSelected!!)
        })

        viewModel.confirmEvent().observe(viewLifecycleOwner, Observer { confirmed ->
            if (confirmed!!) {
                // The listener gets the current selection flag, where true means Google Play was
                // chosen, before the sheet is dismissed; the host activity is not finished on this
                // path.
                paymentListener?.onPaymentConfirmed(viewModel.selectionState().value!!)
                dialog?.dismiss()
            }
        })
    }

    /** Finish activity */
    private fun finishActivity() {
        // Only an OrderDetailsActivity host is finished; any other host keeps running.
        if (activity is OrderDetailsActivity) activity?.finish()
    }

    /** Update UI when payment method selection changes */
    private fun updateSelectionUI(isSelected: Boolean) {
        // The two branches mirror each other: the chosen option's radio is checked and gets the
        // blue rounded background, and the other option gets grey. With Google Play chosen, the
        // badge shows a neutral no-extra-saving text. With direct payment, it shows the saving
        // percentage in green, for example "25%" from formatSavingPercent.
        if (isSelected) {
            binding.googlePlayRadio.isChecked = true
            binding.googlePlayOption.background = ContextCompat.getDrawable(requireContext(), DrawableRes.bg_rounded_corner_blue)
            binding.directPaymentRadio.isChecked = false
            binding.directPaymentOption.background = ContextCompat.getDrawable(requireContext(), DrawableRes.bg_rounded_corner_grey)
            binding.savingBadge.text = resources.getString(StringRes.no_additional_saving)
            binding.savingBadge.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.colorNeutral50))
            binding.savingBadge.background = ContextCompat.getDrawable(requireContext(), ColorRes.colorNeutral95)
        } else {
            binding.googlePlayRadio.isChecked = false
            binding.googlePlayOption.background = ContextCompat.getDrawable(requireContext(), DrawableRes.bg_rounded_corner_grey)
            binding.directPaymentRadio.isChecked = true
            binding.directPaymentOption.background = ContextCompat.getDrawable(requireContext(), DrawableRes.bg_rounded_corner_blue)
            val amount = formatSavingPercent(savedAmount, totalBillingAmount)
            binding.savingBadge.text = ApplicationLevel.getInstance().getLocalized(
                StringRes.save_percentage, "save_percentage", "$amount%"
            )
            binding.savingBadge.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.colorCheckGreen))
            binding.savingBadge.background = ContextCompat.getDrawable(requireContext(), ColorRes.colorCheckGreen50)
        }
    }

    /** Sets the peek height to the height of the sheet content */
    private fun BottomSheetDialog.expandBottomSheet() {
        // Looks up the Material library's sheet container inside the dialog; the cast assumes it
        // is a FrameLayout.
        val bottomSheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Peek height equals the content height, so the sheet opens showing all of its content
        // instead of the default collapsed height.
        behavior.peekHeight = binding.sheetContent.height
    }

    /** Bind payment details from arguments */
    private fun bindPaymentDetails() {
        val applicationLevel = ApplicationLevel.getInstance()
        // Bundle.getDouble yields 0.0 for a missing key, so the elvis defaults only apply when the
        // arguments themselves are null.
        val currencySymbol = arguments?.getString("CURRENCY_SYMBOL")
        val totalPayableAmount = arguments?.getDouble("TOTAL_PAYABLE_AMOUNT")
        totalBillingAmount = arguments?.getDouble("TOTAL_PAYABLE_GOOGLE_BILLING_AMOUNT") ?: 0.0
        // For example, a Google Play price of 120 and a direct price of 90 give a saving of 30,
        // shown as the currency symbol followed by the formatted amount.
        savedAmount = totalBillingAmount - (totalPayableAmount ?: 0.0)

        val saveAmount = "$currencySymbol${CurrencyFormatter.format(AppUtils.roundOff(savedAmount))}"
        binding.saveAmountText.text = applicationLevel.getLocalized(StringRes.save_amount, "save_amount", saveAmount)
        binding.directPaymentTitle.text = applicationLevel.getLocalized(StringRes.pay_directly_via, "pay_directly", arguments?.getString("PAYMENT_GATEWAY"))
        // Both options use the same payable_amount text, one with the direct price and one with
        // the Google Play price, each rounded and formatted the same way.
        binding.directPayableAmount.text = applicationLevel.getLocalized(
            StringRes.payable_amount, "payable_amount", currencySymbol,
            CurrencyFormatter.format(AppUtils.roundOff(totalPayableAmount ?: 0.0))
        )
        binding.googlePlayPayableAmount.text = applicationLevel.getLocalized(
            StringRes.payable_amount, "payable_amount", currencySymbol,
            CurrencyFormatter.format(AppUtils.roundOff(totalBillingAmount))
        )
        binding.googlePlayTitle.text = applicationLevel.getLocalized(StringRes.pay_via_google_play, "google_billing_pay")
        // The DIGITAL_COIN value, like PAYMENT_GATEWAY above, goes straight from the arguments
        // into its text.
        binding.promoCodeText.text = applicationLevel.getLocalized(StringRes.default_payment_msg1, "promocode_applicable", arguments?.getString("DIGITAL_COIN"))
        binding.directSupportedMethodText.text = applicationLevel.getLocalized(StringRes.play_with_supported_method, "supported_method")
        binding.earnPlayPointsText.text = applicationLevel.getLocalized(StringRes.billing_payment_msg1, "earn_play_points")
        binding.googlePlaySupportedMethodText.text = applicationLevel.getLocalized(StringRes.play_with_supported_method, "supported_method")
        binding.proceedButton.text = applicationLevel.getLocalized(StringRes.proceed_to_payment, "proceed_to_payment")
    }
}
