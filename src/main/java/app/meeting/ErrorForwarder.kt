/*
 * Passes each error to the optional callback inside a new main-scope coroutine; with no callback,
 * errors are dropped.
 */
package app.meeting

import gj.DyteError
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ErrorForwarder(
    private val callback: ((DyteError) -> Unit)?
) {
    fun onError(dyteError: DyteError) {
        callback?.let { cb ->
            MainScope().launch {
                cb(dyteError)
            }
        }
    }
}
