package app.meeting

class StateCallbackInvoker2<T>(
    private val callback: ((T) -> Unit)?,
    private val entry: () -> T
) {
    /**
     * entry() is only called when a callback exists, and its result goes straight to it.
     */
    fun invoke() {
        callback?.let { cb ->
            cb(entry())
        }
    }
}
