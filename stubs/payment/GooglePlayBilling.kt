// Stands in for Google Play billing (the Play Store's purchase flow), which can't run here.
// A purchase answers unpaid unless a test sets paid.
package payment

import android.app.Activity

object GooglePlayBilling {
    @JvmField
    var paid = false

    /** Buys the product; true when paid. */
    fun purchase(activity: Activity, productId: String): Boolean = paid
}
