/*
 * Each invoke hands the callback a fresh Invalid_Base_Url error, or does nothing when it is null.
 */
package app.meeting

import gj.DyteError
import gj.ErrorCode

class InvalidBaseUrlCallbackInvoker(
    private val callback: ((DyteError) -> Unit)?
) {
    fun invoke() {
        callback?.let { cb ->
            cb(DyteError(ErrorCode.Invalid_Base_Url))
        }
    }
}
