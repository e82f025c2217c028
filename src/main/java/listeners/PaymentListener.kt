/*
 * One callback, which carries the choice as a flag.
 */
package listeners

/** Told which way the user chose to pay: true for Google Play billing, false for the direct gateway. */
interface PaymentListener {
    fun onPaymentConfirmed(isGooglePlay: Boolean)
}
