/*
 * Sends a new Invalid_Auth_Token error to the optional callback on each invoke; a null callback
 * means nothing happens.
 */
package app.meeting

import gj.DyteError
import gj.ErrorCode

class InvalidAuthTokenCallbackInvoker(
    private val callback: ((DyteError) -> Unit)?
) {
    fun invoke() {
        callback?.let { cb ->
            cb(DyteError(ErrorCode.Invalid_Auth_Token))
        }
    }
}
