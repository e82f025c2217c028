// Stands in for the membership checkout (the payment gateway's checkout screen), which can't run here.
// It keeps the plan it was started for and answers unpaid unless a test sets paid.
package com.galridex.reader.utility

import android.app.Activity
import android.widget.Toast
import com.galridex.reader.entities.MembershipModel
import com.galridex.reader.entities.Subscription

object CheckoutLauncher {
    @JvmField
    var paid = false
    var lastPlan: Subscription? = null
    var lastResult: String? = null

    fun startCheckout(activity: Activity, session: SessionUtility, plan: Subscription?, membership: MembershipModel, extra: Any?) {
        lastPlan = plan
        lastResult = if (paid) "paid" else "unpaid"
        Toast.makeText(activity, "Payment $lastResult", Toast.LENGTH_SHORT).show()
    }
}
