/*
 * Each invoke hands the callback a fresh Meeting_Init_Failed error, or does nothing when the
 * callback is null.
 */
package app.meeting

import gj.DyteError
import gj.ErrorCode

class InitFailedCallbackRunner(
    private val callback: ((DyteError) -> Unit)?
) {
    fun invoke() {
        callback?.let { cb ->
            cb(DyteError(ErrorCode.Meeting_Init_Failed))
        }
    }
}
