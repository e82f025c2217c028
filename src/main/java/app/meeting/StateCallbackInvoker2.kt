package app.meeting

import bo.t_2

class StateCallbackInvoker2<T>(
    private val callback: ((T) -> Unit)?,
    private val entry: t_2<T>
) {
    /**
     * entry.f() is only called when a callback exists, and its result goes straight to it.
     */
    fun invoke() {
        callback?.let { cb ->
            cb(entry.f())
        }
    }
}
