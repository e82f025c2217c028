/*
 * Robolectric tests for the order and payment screens against BackendStub: HomeActivity forwards
 * to OrderDetailsActivity, whose details text and pay button lead to the payment summary or the
 * already-enrolled sheet, plus a promo dialog and a confirmation sheet shown in a plain host
 * activity. Responses arrive on other threads, so waitUntil repeatedly idles the main looper and
 * checks a condition instead of idling once. GooglePlayBilling.paid is global and stopBackend
 * clears it, so one test's purchase result cannot reach the next.
 */
package com.galridex.reader.activity

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.ui.binding.ConfirmSheetBinding
import app.ui.binding.PaymentSheetBinding
import androidx.databinding.DataBindingUtil
import backend.BackendStub
import com.galridex.reader.fragments.AlreadyEnrolledBottomSheet
import com.galridex.reader.fragments.ConfirmationSheet
import com.galridex.reader.fragments.PaymentSummaryBottomSheet
import com.galridex.reader.fragments.PromoCodeAppliedDialog
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.models.AppliedPromoCode
import com.galridex.reader.utility.SessionUtility
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payment.GooglePlayBilling

/** Waits (at most 5 s) for the app's background work and the main looper until [done]. */
fun waitUntil(done: () -> Boolean) {
    // 200 rounds with a 25 ms sleep give the 5 s bound; the looper is idled before each check so
    // that posted results reach the views first.
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    // The failure message carries BackendStub.requests, showing which calls were made before the
    // wait ran out.
    throw AssertionError("timed out; requests: " + BackendStub.requests)
}

@RunWith(RobolectricTestRunner::class)
class OrderDetailsActivityTest {
    @Before
    fun startBackend() {
        SessionUtility.getInstance(RuntimeEnvironment.getApplication()).setDomain(BackendStub.start())
    }

    @After
    fun stopBackend() {
        BackendStub.stop()
        // Reset here because a test that sets paid to true would otherwise leave it set for the
        // others.
        GooglePlayBilling.paid = false
    }

    /** Home opens the order from the extras login copies, and the order's details load. */
    private fun openOrder(orderId: String): OrderDetailsActivity {
        // HomeActivity only receives the extras; the intent it then starts is built as
        // OrderDetailsActivity, so the test follows the app's own navigation instead of building
        // that intent itself.
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent().putExtra("GO_TO_TAB", "ORDER_DETAILS").putExtra("ORDER_ID", orderId)).setup().get()
        val next = shadowOf(home).nextStartedActivity
        val order = Robolectric.buildActivity(OrderDetailsActivity::class.java, next).setup().get()
        // A non-empty details text is the sign that the order response has arrived and been shown.
        waitUntil { order.details().text.isNotEmpty() }
        return order
    }

    /**
     * Relies on the layout: the content root's first child is a LinearLayout whose first child is
     * the details TextView and whose second is the pay Button; any change there breaks these
     * casts.
     */
    private fun OrderDetailsActivity.details() = (findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout).getChildAt(0) as TextView
    private fun OrderDetailsActivity.pay() = (details().parent as LinearLayout).getChildAt(1) as Button
    /**
     * The reified type makes the cast happen at each call site; the result is null while no
     * fragment carries that tag.
     */
    private inline fun <reified T : DialogFragment> FragmentActivity.sheet(tag: String) =
        supportFragmentManager.findFragmentByTag(tag) as T?

    private fun paymentSheet(order: OrderDetailsActivity): PaymentSheetBinding {
        order.pay().performClick()
        // The sheet appears only after the click's background work, so the wait is for its view
        // rather than for the fragment alone.
        waitUntil { order.sheet<PaymentSummaryBottomSheet>("payment_summary")?.view != null }
        return DataBindingUtil.getBinding(order.sheet<PaymentSummaryBottomSheet>("payment_summary")!!.requireView())!!
    }

    @Test
    fun paymentSheetShowsTheSavingAndConfirmsTheChoiceWhichStaysUnpaid() {
        val order = openOrder("o1")
        assertTrue(order.details().text.contains("₹200") && order.details().text.contains("Unpaid"))
        val sheet = paymentSheet(order)
        assertTrue(sheet.directPaymentRadio.isChecked)
        // Worked numbers: the order costs ₹200 and saves ₹40, and 40 / (200 + 40) = 0.1667 gives
        // the 16.67% badge.
        assertEquals("Save 16.67%", sheet.savingBadge.text.toString())
        assertEquals("You save ₹40", sheet.saveAmountText.text.toString())
        sheet.googlePlayOption.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.googlePlayRadio.isChecked)
        assertEquals("No additional saving", sheet.savingBadge.text.toString())
        // Choosing Google Play and proceeding while paid is false leaves the order unpaid and the
        // activity open.
        sheet.proceedButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(order.details().text.contains("Unpaid"))
        assertFalse(order.isFinishing)
    }

    @Test
    fun googlePlayPaidByTheTestShowsThePaidOrder() {
        GooglePlayBilling.paid = true
        val order = openOrder("o1")
        val sheet = paymentSheet(order)
        // Even with paid set, the direct payment route leaves the order unpaid; only the Google
        // Play route marks it paid and turns the pay button off.
        sheet.directPaymentOption.performClick()
        sheet.proceedButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(order.details().text.contains("Unpaid"))
        val again = paymentSheet(order)
        again.googlePlayRadio.performClick()
        again.proceedButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // "Paid" is also part of "Unpaid", so the check also requires "Unpaid" to be gone.
        assertTrue(order.details().text.contains("Paid") && !order.details().text.contains("Unpaid"))
        assertFalse(order.pay().isEnabled)
    }

    @Test
    fun closingThePaymentSheetFinishesTheOrder() {
        val order = openOrder("o1")
        paymentSheet(order).closeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(order.isFinishing)
    }

    @Test
    fun alreadyEnrolledSheetGoesToTheCourseOrCloses() {
        // Order o2 leads to the already-enrolled sheet instead of the payment summary.
        val order = openOrder("o2")
        order.pay().performClick()
        waitUntil { order.sheet<AlreadyEnrolledBottomSheet>("already_enrolled")?.view != null }
        val sheet = order.sheet<AlreadyEnrolledBottomSheet>("already_enrolled")!!
        assertTrue(sheet.binding.messageText.text.contains("5 hours remaining"))
        assertEquals(listOf("Go to course", "Close"), listOf(sheet.binding.goToCourseButton.text.toString(), sheet.binding.closeButton.contentDescription.toString()))
        // The close button is checked by its content description and a non-zero size because it
        // shows no text.
        assertTrue(sheet.binding.closeButton.width > 0 && sheet.binding.closeButton.height > 0)
        // Cleared so the wait below matches only a request made after the click.
        BackendStub.requests.clear()
        sheet.binding.goToCourseButton.performClick()
        // Go to course fetches the order again, then starts an activity with GO_TO_TAB set to
        // LIBRARY, leaving the pay button enabled.
        waitUntil { BackendStub.requests.contains("GET /readerapi/v1/orders/o2") }
        assertEquals("LIBRARY", shadowOf(order).nextStartedActivity.getStringExtra("GO_TO_TAB"))
        assertTrue(order.pay().isEnabled)

        order.pay().performClick()
        waitUntil { order.sheet<AlreadyEnrolledBottomSheet>("already_enrolled")?.view != null }
        order.sheet<AlreadyEnrolledBottomSheet>("already_enrolled")!!.binding.closeButton.performClick()
        assertTrue(order.isFinishing)
    }

    @Test
    fun promoDialogShowsTheSavedAmountWithTheDefaultSymbol() {
        // CommentDetailActivity only serves as a host with a fragment manager for the dialog.
        val host = Robolectric.buildActivity(CommentDetailActivity::class.java).setup().get()
        val dialog = PromoCodeAppliedDialog.newInstance(AppliedPromoCode("SAVE40", 40.0))
        dialog.show(host.supportFragmentManager, "promo")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Bingo!", dialog.binding.titleText.text.toString())
        // An amount of 40.0 is shown as ₹40, without decimals, using the default currency symbol.
        assertEquals("Promo code applied: you saved ₹40", dialog.binding.subtitleText.text.toString())
    }

    @Test
    fun confirmationSheetButtonsCallTheirActions() {
        val host = Robolectric.buildActivity(CommentDetailActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val sheet = ConfirmationSheet.newInstance("Quit the quiz?")
        // Both listeners are set before show(), so they are in place once the buttons exist.
        sheet.setOnResumeListener { calls += "resume" }
        sheet.setOnYesListener { calls += "yes" }
        sheet.show(host.supportFragmentManager, "confirm")
        shadowOf(Looper.getMainLooper()).idle()
        val binding = DataBindingUtil.getBinding<ConfirmSheetBinding>(sheet.requireView())!!
        assertEquals("Quit the quiz?", binding.titleText.text.toString())
        binding.resumeButton.performClick()
        binding.yesButton.performClick()
        assertEquals(listOf("resume", "yes"), calls)
        // Each click adds its call in order, and neither button dismisses the sheet: it is still
        // added afterwards.
        assertTrue(sheet.isAdded)
    }
}
