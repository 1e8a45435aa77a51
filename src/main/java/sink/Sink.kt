package sink

/** Accepts values; the caller's. */
fun interface Sink<T> {
    fun accept(value: T)
}
