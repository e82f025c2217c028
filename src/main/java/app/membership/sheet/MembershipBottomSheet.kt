/*
 * Shows a bottom sheet that fetches the membership offer, fills up to three plan cards (annual,
 * quarterly, monthly) with per-month prices and discounts, and starts checkout for the card that
 * is tapped. newInstance() stores a source and an optional default plan in the arguments.
 * onViewCreated() calls loadMembership(), whose callback hands the model to populateView(), and
 * populateView() first calls applyPlanStyles() to highlight one card or badge a recommended one.
 * Each card's click handler checks the Cashfree gate, logs the choice, launches checkout and
 * dismisses the sheet. The payment gateway, currency code and Cashfree flag are read from the
 * session once, when the fragment object is constructed.
 */
package app.membership.sheet

import adapter.BenefitsAdapter
import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.entities.MembershipModel
import com.galridex.reader.entities.Subscription
import com.galridex.reader.retrofit.ApiError
import com.galridex.reader.utility.AnalyticsTracker
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.ArgumentKeys
import com.galridex.reader.utility.CheckoutLauncher
import com.galridex.reader.utility.CurrencyFormatter
import com.galridex.reader.utility.EventData
import com.galridex.reader.utility.ImagePickerHelper
import com.galridex.reader.utility.PermissionDialogs
import databinding.MembershipSheetBinding
import res.ColorRes
import res.DrawableRes
import res.StringRes
import res.StyleRes

/**
 * The sheet holds no plan state of its own: the fetched model and the chosen subscriptions live
 * only in the click-listener closures that populateView() creates.
 */
class MembershipBottomSheet : BottomSheetDialogFragment() {

    /**
     * These initializers run when the object is constructed, including when the system recreates
     * the fragment. A session change after that is not seen by this instance.
     */
    private var applicationLevel: ApplicationLevel = ApplicationLevel.getInstance()
    private val paymentGateway: String = applicationLevel.getSessionUtility().getPaymentGateway()
    private val currencyCode: String = applicationLevel.getSessionUtility().getCurrencyCode()
    /**
     * Read by isCashfreeBlocked(); when false, a gateway equal to "cashfree" stops every plan
     * click unless the model is memV1.
     */
    private val cashfreeAllowed = applicationLevel.getSessionUtility().isCashfreeMembershipAllowed()

    /**
     * Set in onCreateView(). The dialog's show listener and every later method read it, so none of
     * them may run before the view is inflated.
     */
    private lateinit var binding: MembershipSheetBinding

    companion object {
        /**
         * Both keys are always written, even when the values are null. applyPlanStyles() and
         * populateView() then get null back and fall through to their no-default cases.
         */
        fun newInstance(source: String?, defaultPlan: String? = null): MembershipBottomSheet {
            val sheet = MembershipBottomSheet()
            val args = Bundle()
            args.putString(ArgumentKeys.sourceKey(), source)
            args.putString(ArgumentKeys.defaultPlanKey(), defaultPlan)
            Log.d("dsadasdasd", "setDefaultPlan: $defaultPlan")
            sheet.arguments = args
            return sheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog() builds the dialog, or the dialog
        // would be created without it.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, StyleRes.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener runs when the dialog is shown, which comes after onCreateView(), so binding
        // is initialized by then. It reaches the Material container view to get at its
        // BottomSheetBehavior.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            val bsBehavior = BottomSheetBehavior.from(bottomSheet)
            // Collapsed sheet shows exactly the header
            bsBehavior.peekHeight = binding.header.height
        }
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MembershipSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getSpString is given both a resource id and a key string; each label in this class is
        // fetched the same way.
        binding.headingText.text =
            applicationLevel.getSpString(StringRes.choose_a_membership_plan, "choose_a_membership_plan")

        binding.closeButton.setOnClickListener { dismiss() }
        // Content stays hidden behind loadingView until populateView() switches the two views at
        // its end.
        loadMembership()
    }

    private fun loadMembership() {

        val callback = object : EventData.Callback {
            // A sheet closed before the plans arrive has no view to fill.
            override fun onSuccess(membershipModel: MembershipModel) {
                if (isAdded) populateView(membershipModel)
            }

            // On a failed fetch the sheet shows the error message and closes itself.
            // dismissAllowingStateLoss() lets it close even after the host has saved its state.
            override fun onError(error: ApiError?) {
                PermissionDialogs.showToast(error?.message)
                dismissAllowingStateLoss()
            }
        }


        // The fetch is asynchronous: exactly one of onSuccess or onError is expected to fire
        // later, so this method returns before any view is filled.
        EventData.fetchMembership(callback)

    }

    private fun populateView(model: MembershipModel) {

        applyPlanStyles(model)

        binding.titleText.text = model.title
        ImagePickerHelper.loadCoverImage(
            binding.coverImage,
            model.coverImageUrl,
            DrawableRes.membership_cover
        )
        // Benefits are bound first, so the list is in place before the price rows are written.
        binding.benefitsList.adapter = BenefitsAdapter(requireContext(), model.benefits)
        binding.benefitsList.minimumHeight = 0

        // Counts the enabled plans. It ends between 0 and 3 and is passed to analytics with each
        // click.
        var totalPlans = 0
        // Each card's checkout uses the first subscription that equals its period. A
        // null subscriptions list leaves all three null, which hides all three cards.
        val annualPlan =
            model.subscriptions?.firstOrNull { it.subscriptionRecurPeriod.equals("yearly", false) }
        val quarterlyPlan =
            model.subscriptions?.firstOrNull { it.subscriptionRecurPeriod.equals("quarterly", false) }
        val monthlyPlan =
            model.subscriptions?.firstOrNull { it.subscriptionRecurPeriod.equals("monthly", false) }

        // A card stays visible only if its subscription exists and its enabled flag is true. A
        // null flag counts as disabled. Cards are never set back to VISIBLE here, so a visible
        // card depends on the layout's default.
        if (annualPlan?.enabled == true) {
            totalPlans++
        } else {
            binding.annualCard.visibility = View.GONE
        }
        if (quarterlyPlan?.enabled == true) {
            totalPlans++
        } else {
            binding.quarterlyCard.visibility = View.GONE
        }

        if (monthlyPlan?.enabled == true) {
            totalPlans++
        } else {
            binding.monthlyCard.visibility = View.GONE
        }

        // Read once here and captured by every click listener. It is null when newInstance() got a
        // null source.
        val source = arguments?.getString(ArgumentKeys.sourceKey())


        // Listeners are attached even to cards set to GONE. A gone view receives no taps, so in
        // practice only enabled plans, with non-null subscriptions, reach checkout.
        binding.monthlyCard.setOnClickListener {
            onMonthlyPlanClicked(model, totalPlans, source, monthlyPlan, it)
        }
        binding.annualCard.setOnClickListener {
            onAnnualPlanClicked(model, totalPlans, source, annualPlan, it)
        }
        binding.quarterlyCard.setOnClickListener {
            onQuarterPlanClicked(model, totalPlans, source, quarterlyPlan, it)
        }


        // This local shadows the session-derived currencyCode field. Prices use the model's
        // currency, or "INR" when the model has none.
        val currencyCode = model.currency ?: "INR"
        val currencySymbol = AppUtils.getCurrencySymbol(currencyCode)

        // Every subscription in the list is visited, in order. A period other than monthly, yearly
        // or quarterly, matched case-sensitively, is skipped, and a repeated period overwrites the
        // texts written before it.
        model.subscriptions?.forEach { subscription ->

            if (subscription.subscriptionRecurPeriod.equals("monthly", false)) {

                binding.monthlyPriceText.text = currencySymbol + subscription.subscriptionAmount

                // The elvis binds tighter than the comparison, so this reads as (discount ?: 0.0)
                // > 0. A null or zero discount leaves the discount views in their layout state.
                if (subscription.subscriptionDiscount ?: 0.0 > 0) {
                    binding.monthlyDiscountText.visibility = View.VISIBLE
                    binding.monthlyDiscountedPriceText.visibility = View.VISIBLE
                    // The percentage is truncated with toInt(): a discount of 33.7 shows as "33"
                    // followed by the per_discount label.
                    binding.monthlyDiscountText.text =
                        "${subscription.subscriptionDiscount?.toInt()}${
                            applicationLevel.getSpString(
                                StringRes.per_discount,
                                "per_discount"
                            )
                        }"

                    // With a discount, the full price is struck through and the discounted price
                    // is shown beside it. OR-ing the flag keeps whatever paint flags the view
                    // already had.
                    binding.monthlyPriceText.paintFlags =
                        binding.monthlyPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG


                    // The monthly discounted amount is shown as stored, not passed through
                    // CurrencyFormatter, and a space is appended after it.
                    binding.monthlyDiscountedPriceText.text =
                        "$currencySymbol${subscription.subscriptionDiscountedAmount} "

                }

                binding.monthlyPeriodText.text = applicationLevel.getSpString(StringRes.monthly, "monthly")
                binding.monthlySlashText.text =
                    applicationLevel.getSpString(StringRes.slash_month, "slash_month")

                binding.monthlyBilledText.text =
                    applicationLevel.getSpString(StringRes.recurring_monthly_billing, "recurring_monthly_billing")

            } else if (subscription.subscriptionRecurPeriod.equals("yearly", false)) {

                // Annual prices are shown per month. An amount of 1200 gives 1200 / 12 = 100.0,
                // which CurrencyFormatter formats. A null amount shows the formatted 0.0.
                binding.annualPriceText.text =
                    currencySymbol + CurrencyFormatter.format((subscription.subscriptionAmount?.toDouble()
                        ?: 0.0) / 12.0)

                if (subscription.subscriptionDiscount ?: 0.0 > 0) {

                    binding.annualDiscountText.visibility = View.VISIBLE
                    binding.annualDiscountedPriceText.visibility = View.VISIBLE
                    binding.annualDiscountText.text =
                        subscription.subscriptionDiscount?.toInt()
                            .toString() + applicationLevel.getSpString(
                            StringRes.per_discount,
                            "per_discount"
                        )

                    binding.annualPriceText.paintFlags =
                        binding.annualPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    // The discounted annual total is also divided by 12: 960 gives 80.0 per month,
                    // so the struck-through 100 sits beside 80.
                    binding.annualDiscountedPriceText.text =
                        currencySymbol + CurrencyFormatter.format((subscription.subscriptionDiscountedAmount
                            ?: 0.0) / 12) + ' '

                }

                binding.annualPeriodText.text = applicationLevel.getSpString(StringRes.yearly, "yearly")
                // All three cards use the slash_month label because every displayed price is per
                // month.
                binding.annualSlashText.text =
                    applicationLevel.getSpString(StringRes.slash_month, "slash_month")

                // The billed line shows the whole yearly charge, unformatted. It uses the
                // discounted total when that is above 0 and otherwise the full amount, so 960 is
                // shown rather than 1200.
                if (subscription.subscriptionDiscountedAmount ?: 0.0 > 0) {
                binding.annualBilledText.text =
                    applicationLevel.getSpString(
                        StringRes.billed_yearly, "billed_yearly"
                    ) + currencySymbol + subscription.subscriptionDiscountedAmount
                } else {
                    binding.annualBilledText.text =
                        applicationLevel.getSpString(
                            StringRes.billed_yearly, "billed_yearly"
                        ) + currencySymbol + subscription.subscriptionAmount
                }

            } else if (subscription.subscriptionRecurPeriod.equals("quarterly", false)) {

                // Quarterly prices are likewise per month: 300 / 3 = 100.0 before formatting.
                binding.quarterlyPriceText.text =
                    currencySymbol + CurrencyFormatter.format((subscription.subscriptionAmount?.toDouble()
                        ?: 0.0) / 3.0)


                if (subscription.subscriptionDiscount ?: 0.0 > 0) {

                    binding.quarterlyDiscountText.visibility = View.VISIBLE
                    binding.quarterlyDiscountedPriceText.visibility = View.VISIBLE
                    binding.quarterlyDiscountText.text =
                        subscription.subscriptionDiscount?.toInt()
                            .toString() + applicationLevel.getSpString(
                            StringRes.per_discount,
                            "per_discount"
                        )

                    binding.quarterlyPriceText.paintFlags =
                        binding.quarterlyPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    // The discounted quarterly total is divided by 3 in the same way, e.g. 240
                    // gives 80.0 per month.
                    binding.quarterlyDiscountedPriceText.text =
                        currencySymbol + CurrencyFormatter.format((subscription.subscriptionDiscountedAmount
                            ?: 0.0) / 3.0) + ' '

                }

                binding.quarterlyPeriodText.text =
                    applicationLevel.getSpString(StringRes.quarterly, "quarterly")
                binding.quarterlySlashText.text =
                    applicationLevel.getSpString(StringRes.slash_month, "slash_month")

                // As with annual, the billed line carries the whole three-month charge, discounted
                // when the discounted amount is positive.
                if (subscription.subscriptionDiscountedAmount ?: 0.0 > 0) {
                    binding.quarterlyBilledText.text =
                        applicationLevel.getSpString(
                            StringRes.billed_every_3_months, "billed_every_3_months"
                        ) + currencySymbol + subscription.subscriptionDiscountedAmount
                } else {
                    binding.quarterlyBilledText.text =
                        applicationLevel.getSpString(
                            StringRes.billed_every_3_months, "billed_every_3_months"
                        ) + currencySymbol + subscription.subscriptionAmount
                }
            }
        }

        // The loading view is swapped for the content only after every card has been filled, so a
        // partly filled sheet is never shown.
        binding.loadingView.visibility = View.GONE
        binding.contentView.visibility = View.VISIBLE
    }

    // Memberships cannot be paid through Cashfree unless the session allows it
    private fun isCashfreeBlocked(orgPg: String): Boolean {
        // The method blocks only when the session disallows Cashfree and orgPg equals
        // "cashfree". The toast is the only feedback, and callers return early on
        // true.
        if (!cashfreeAllowed && orgPg.equals("cashfree", false)) {
            PermissionDialogs.showToast(applicationLevel.getSpString(StringRes.membership_not_allowed_cashfree, "membership_not_allowed_cashfree"))
            return true
        }
        return false
    }

    private fun onMonthlyPlanClicked(
        model: MembershipModel,
        totalPlans: Int,
        source: String?,
        subscription: Subscription?,
        view: View
    ) {

        // Models with memV1 set skip the Cashfree gate. Otherwise a blocked gateway ends the click
        // before analytics or checkout, and the sheet stays open.
        if (!model.memV1 && isCashfreeBlocked(paymentGateway)) return

        // The label passed here is "monthly". The annual and quarterly handlers log "annual" and
        // "quarter", which differ from the period strings used for matching.
        AnalyticsTracker.logPlanSelected(
            "monthly",
            totalPlans,
            ApplicationLevel.getInstance().getSessionUtility().getUserId(),
            source,
            model.id
        )

        // The subscription is the first monthly entry found in populateView(). It is nullable in
        // this signature, but hidden cards take no taps, so it is set when this runs.
        CheckoutLauncher.startCheckout(
            requireActivity(), applicationLevel.getSessionUtility(), subscription, model, null
        )

        // The sheet closes right after checkout is launched and does not wait for any result.
        dismissAllowingStateLoss()


    }

    private fun onAnnualPlanClicked(
        model: MembershipModel,
        totalPlans: Int,
        source: String?,
        subscription: Subscription?,
        view: View
    ) {

        // Same gate, analytics, checkout and dismiss sequence as the monthly handler, using the
        // first yearly subscription.
        if (!model.memV1 && isCashfreeBlocked(paymentGateway)) return

        AnalyticsTracker.logPlanSelected(
            "annual",
            totalPlans,
            ApplicationLevel.getInstance().getSessionUtility().getUserId(),
            source,
            model.id
        )

        CheckoutLauncher.startCheckout(
            requireActivity(), applicationLevel.getSessionUtility(), subscription, model, null
        )

        dismissAllowingStateLoss()

    }

    private fun onQuarterPlanClicked(
        model: MembershipModel,
        totalPlans: Int,
        source: String?,
        subscription: Subscription?,
        view: View
    ) {

        // Same sequence again for the first quarterly subscription, logged under "quarter".
        if (!model.memV1 && isCashfreeBlocked(paymentGateway)) return

        AnalyticsTracker.logPlanSelected(
            "quarter",
            totalPlans,
            ApplicationLevel.getInstance().getSessionUtility()
                .getUserId(),
            source,
            model.id
        )

        CheckoutLauncher.startCheckout(
            requireActivity(), applicationLevel.getSessionUtility(), subscription, model, null
        )

        dismissAllowingStateLoss()


    }

    /**
     * Called at the start of populateView(), before prices are written. It only changes colours
     * and the recommended badge, never text in the price fields.
     */
    private fun applyPlanStyles(model: MembershipModel) {
        val defaultPlan = arguments?.getString(ArgumentKeys.defaultPlanKey())
        // An empty string counts as no default, so the model's recommendedPlan is used instead.
        if (!defaultPlan.isNullOrEmpty()) {
            // A default plan passed to newInstance() takes priority over the model's recommendedPlan.
            // Any non-empty value other than "yearly" or "monthly" highlights the quarterly card.
            when (defaultPlan) {
                "yearly" -> {
                    // The highlighted card gets the primary colour as both fill and stroke, and
                    // its text switches to the neutral 90/95/99 shades so it stays readable on
                    // that fill.
                    binding.annualCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorPrimary
                        )
                    )
                    binding.annualCard.setStrokeColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorPrimary
                        )
                    )
                    binding.annualPeriodText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorNeutral95
                        )
                    )
                    binding.annualDiscountText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorNeutral95
                        )
                    )
                    binding.annualDiscountedPriceText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorNeutral99
                        )
                    )
                    binding.annualBilledText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorNeutral90
                        )
                    )
                    binding.annualSlashText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorNeutral99
                        )
                    )
                    binding.annualPriceText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorNeutral99
                        )
                    )
                }

                "monthly" -> {
                    // Same highlight for the monthly card. Only one card is ever styled per call,
                    // and the others keep their layout colours.
                    binding.monthlyCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorPrimary
                        )
                    )
                    binding.monthlyCard.setStrokeColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorPrimary
                        )
                    )
                    binding.monthlyPeriodText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorNeutral95
                        )
                    )
                    binding.monthlyDiscountText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorNeutral95
                        )
                    )
                    binding.monthlyDiscountedPriceText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorNeutral99
                        )
                    )
                    binding.monthlyBilledText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorNeutral90
                        )
                    )
                    binding.monthlySlashText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorNeutral99
                        )
                    )
                    binding.monthlyPriceText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorNeutral99
                        )
                    )
                }

                else -> {
                    // Reached for "quarterly" and also for any other non-empty default, such as
                    // "annual", which therefore highlights the quarterly card.
                    binding.quarterlyCard.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorPrimary
                        )
                    )
                    binding.quarterlyCard.setStrokeColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorPrimary
                        )
                    )
                    binding.quarterlyPeriodText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorNeutral95
                        )
                    )
                    binding.quarterlyDiscountText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorNeutral95
                        )
                    )
                    binding.quarterlyDiscountedPriceText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorNeutral99
                        )
                    )
                    binding.quarterlyBilledText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorNeutral90
                        )
                    )
                    binding.quarterlySlashText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorNeutral99
                        )
                    )
                    binding.quarterlyPriceText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.colorNeutral99
                        )
                    )
                }
            }
        } else if (!model.recommendedPlan.isNullOrEmpty()) {

            // With a default plan present this branch never runs, so a highlighted card and a
            // recommended badge are never shown together.
            val recommendedText = applicationLevel.getSpString(StringRes.recommended, "recommended")

            // Matching is exact and case-sensitive. A recommendedPlan outside these three values
            // shows no badge.
            if (model.recommendedPlan == "yearly") {
                binding.annualRecommendedText.text = recommendedText
                binding.annualRecommendedText.visibility = View.VISIBLE
            } else if (model.recommendedPlan == "monthly") {
                binding.monthlyRecommendedText.text = recommendedText
                binding.monthlyRecommendedText.visibility = View.VISIBLE
            } else if (model.recommendedPlan == "quarterly") {
                binding.quarterlyRecommendedText.text = recommendedText
                binding.quarterlyRecommendedText.visibility = View.VISIBLE
            }
        }
    }


}
