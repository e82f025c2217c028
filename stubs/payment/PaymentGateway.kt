// Stands in for the direct payment gateways' SDKs (the org's gateway checkout), which can't run here.
// A payment answers unpaid unless a test sets paid.
package payment

import android.app.Activity

object PaymentGateway {
    @JvmField
    var paid = false

    /** Pays an order's amount through the org's gateway; true when paid. */
    fun pay(activity: Activity, orderId: String, amount: Double): Boolean = paid
}
