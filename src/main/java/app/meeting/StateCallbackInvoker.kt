package app.meeting

class StateCallbackInvoker<T>(
    private val callback: ((T) -> Unit)?,
    private val entry: () -> T
) {
    fun invoke() {
        // entry() is evaluated only when a callback is present, so a null callback skips it.
        callback?.let { cb ->
            cb(entry())
        }
    }
}
