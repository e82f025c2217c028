/*
 * Each invoke hands the callback a fresh Unknown_Error, or does nothing when it is null.
 */
package app.meeting

import gj.DyteError
import gj.ErrorCode

class UnknownErrorCallbackRunner(
    private val callback: ((DyteError) -> Unit)?
) {
    fun invoke() {
        callback?.let { cb ->
            cb(DyteError(ErrorCode.Unknown_Error))
        }
    }
}
