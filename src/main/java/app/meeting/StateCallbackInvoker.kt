package app.meeting

import bo.t_2

class StateCallbackInvoker<T>(
    private val callback: ((T) -> Unit)?,
    private val entry: t_2<T>
) {
    fun invoke() {
        // entry.f() is evaluated only when a callback is present, so a null callback skips it.
        callback?.let { cb ->
            cb(entry.f())
        }
    }
}
