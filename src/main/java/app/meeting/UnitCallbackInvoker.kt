/*
 * Calls the optional no-argument callback if present; a null callback does nothing.
 */
package app.meeting

class UnitCallbackInvoker(
    private val callback: (() -> Unit)?
) {
    fun invoke() {
        callback?.let { cb ->
            cb()
        }
    }
}
