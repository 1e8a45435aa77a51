package channel

/** Receives a call's result; the caller's. */
fun interface ResultSink {
    fun success(result: Any?)
}
