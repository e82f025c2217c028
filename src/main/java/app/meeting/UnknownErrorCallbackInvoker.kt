/*
 * Sends a new Unknown_Error to the optional callback on each invoke; a null callback skips it.
 */
package app.meeting

import gj.DyteError
import gj.ErrorCode

class UnknownErrorCallbackInvoker(
    private val callback: ((DyteError) -> Unit)?
) {
    fun invoke() {
        callback?.let { cb ->
            cb(DyteError(ErrorCode.Unknown_Error))
        }
    }
}
