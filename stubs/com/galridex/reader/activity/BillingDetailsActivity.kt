// Stands in for the billing service's checkout (billing details and payment), which can't run here:
// it shows what it was opened to pay for (a course's instalment plan, or the cart) and pays through the
// direct gateway stand-in, showing its answer (unpaid unless a test sets PaymentGateway.paid).
package com.galridex.reader.activity

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galridex.applicationlevel.ApplicationLevel
import payment.PaymentGateway
import res.StringRes

class BillingDetailsActivity : AppCompatActivity() {
    lateinit var detailsText: TextView
    lateinit var payButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = ApplicationLevel.getInstance()
        val plan = intent.getStringExtra("INSTALLMENT_PAYMENT_PLAN_ID")
        val item = if (intent.getBooleanExtra("IS_ACTION_PART_PAYMENT", false))
            app.getLocalized(StringRes.billing_instalment, "billing_instalment", intent.getStringExtra("COURSE_WEB_URL"), plan)
        else app.getLabel(StringRes.billing_cart, "billing_cart")
        detailsText = TextView(this).apply { text = item }
        payButton = Button(this).apply { text = app.getLabel(StringRes.proceed_to_payment, "proceed_to_payment") }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(detailsText)
            addView(payButton)
        })
        // The amount is the billing service's to work out; the gateway stand-in answers paid or unpaid.
        payButton.setOnClickListener {
            val paid = PaymentGateway.pay(this, plan ?: "cart", 0.0)
            detailsText.text = item + "\n" + if (paid) app.getLabel(StringRes.order_paid, "order_paid") else app.getLabel(StringRes.order_unpaid, "order_unpaid")
        }
    }
}
