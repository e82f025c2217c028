/*
 * Sends a new Meeting_Init_Failed error to the callback on each invoke; a null callback skips it.
 */
package app.meeting

import gj.DyteError
import gj.ErrorCode

class InitFailedCallbackInvoker(
    private val callback: ((DyteError) -> Unit)?
) {
    fun invoke() {
        callback?.let { cb ->
            cb(DyteError(ErrorCode.Meeting_Init_Failed))
        }
    }
}
