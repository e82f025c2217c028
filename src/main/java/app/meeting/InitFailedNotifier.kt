/*
 * Sends a new Meeting_Init_Failed error to its non-null callback on every invoke.
 */
package app.meeting

import gj.DyteError
import gj.ErrorCode

class InitFailedNotifier(
    private val callback: (DyteError) -> Unit
) {
    fun invoke() {
        callback(DyteError(ErrorCode.Meeting_Init_Failed))
    }
}
