/*
 * Gives the optional callback a new Meeting_Init_Failed error per call; nothing happens without
 * one.
 */
package app.meeting

import gj.DyteError
import gj.ErrorCode

class InitFailedCallbackRunner2(
    private val callback: ((DyteError) -> Unit)?
) {
    fun invoke() {
        callback?.let { cb ->
            cb(DyteError(ErrorCode.Meeting_Init_Failed))
        }
    }
}
