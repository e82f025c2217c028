package bo

/** A holder whose current value f() gives. */
fun interface t_2<T> {
    fun f(): T
}
