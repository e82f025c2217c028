/*
 * Order screen built in code: a text view with the title, payable amount and paid state, and a pay
 * button. Every server read goes through load on a single background thread and returns to the UI
 * thread. The pay flow checks enrolment, then payment options, then shows the summary sheet, whose
 * confirmation calls onPaymentConfirmed. paymentInProgress and paid decide whether the button is
 * enabled.
 */
package com.galridex.reader.activity

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.fragments.AlreadyEnrolledBottomSheet
import com.galridex.reader.fragments.PaymentSummaryBottomSheet
import com.galridex.reader.utility.CurrencyFormatter
import listeners.PaymentListener
import network.ApiClient
import org.json.JSONException
import org.json.JSONObject
import payment.GooglePlayBilling
import payment.PaymentGateway
import res.StringRes
import java.io.IOException
import java.util.concurrent.Executors

/**
 * An order's details (the ORDER_ID extra) and its payment step: a course already enrolled gets the
 * already-enrolled sheet; otherwise the user picks Google Play billing or the direct gateway.
 */
class OrderDetailsActivity : AppCompatActivity(), PaymentListener {
    /**
     * A single thread, so requests run one at a time in the order they were queued.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val app get() = ApplicationLevel.getInstance()
    private lateinit var detailsText: TextView
    private lateinit var payButton: Button
    private var order: JSONObject? = null
    private var paymentInProgress = false
    /**
     * updateOrderViews only ever turns this on; onPaymentConfirmed sets it from the payment
     * result.
     */
    private var paid = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        detailsText = TextView(this)
        payButton = Button(this).apply { setOnClickListener { startPayment() } }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(detailsText)
            addView(payButton)
        })
        refreshOrderDetails()
    }

    /** Loads the order (with its promo code's discount) from the server, then shows it. */
    fun refreshOrderDetails() = load("v1/orders/" + intent.getStringExtra("ORDER_ID")) {
        // A failed load sets order to null, so the views keep their old text and paying does
        // nothing until a later load succeeds.
        order = it
        updateOrderViews()
    }

    fun setPaymentInProgress(inProgress: Boolean) {
        paymentInProgress = inProgress
    }

    fun updateOrderViews() {
        val order = order ?: return
        paid = paid || order.optBoolean("paid")
        detailsText.text = order.optString("title") + "\n" + order.optString("currencySymbol") +
            CurrencyFormatter.format(order.optDouble("payableAmount")) + "\n" +
            if (paid) app.getLabel(StringRes.order_paid, "order_paid") else app.getLabel(StringRes.order_unpaid, "order_unpaid")
        payButton.text = app.getLabel(StringRes.proceed_to_payment, "proceed_to_payment")
        payButton.isEnabled = !paid && !paymentInProgress
    }

    private fun startPayment() {
        val order = order ?: return
        // Disables the button before the first request, so a second tap cannot start another
        // payment.
        setPaymentInProgress(true)
        updateOrderViews()
        // If the payment options fail to load, the summary sheet still opens after the error
        // toast, with an empty gateway and an empty coin.
        load("v1/courses/" + order.optString("courseId") + "/enrolment") { enrolment ->
            if (enrolment?.optBoolean("enrolled") == true) {
                AlreadyEnrolledBottomSheet.newInstance(enrolment.optLong("validTill"), enrolment.optLong("timeRemaining"))
                    .show(supportFragmentManager, "already_enrolled")
            } else load("v1/payment/options") { options ->
                PaymentSummaryBottomSheet.newInstance(
                    order.optDouble("payableAmount"), order.optDouble("googleBillingAmount"),
                    options?.optString("gateway") ?: "", order.optString("currencySymbol"),
                    options?.optString("digitalCoin") ?: "", this
                ).show(supportFragmentManager, "payment_summary")
            }
        }
    }

    /** Pays the way the user chose; the order shows paid only when the payment service says so. */
    override fun onPaymentConfirmed(isGooglePlay: Boolean) {
        val order = order ?: return
        paid = if (isGooglePlay) GooglePlayBilling.purchase(this, order.optString("productId"))
        else PaymentGateway.pay(this, order.optString("orderId"), order.optDouble("payableAmount"))
        setPaymentInProgress(false)
        updateOrderViews()
    }

    /** GETs a path off the main thread and hands its JSON (null on failure, with a toast) back on it. */
    private fun load(path: String, then: (JSONObject?) -> Unit) = executor.execute {
        val json = try {
            // Any status other than 200 counts as a failure, the same as an IOException or
            // unparsable JSON.
            ApiClient.getRequest(path, HashMap(), true).takeIf { it.statusCode == 200 }?.let { JSONObject(it.body) }
        } catch (e: IOException) {
            null
        } catch (e: JSONException) {
            null
        }
        runOnUiThread {
            if (json == null) {
                setPaymentInProgress(false)
                Toast.makeText(this, app.getLabel(StringRes.somethingwentwrong, "somethingwentwrong"), Toast.LENGTH_SHORT).show()
            }
            // then always runs, and gets null after a failure.
            then(json)
        }
    }
}
