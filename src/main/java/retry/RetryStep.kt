package retry

/** One step of a retried operation: turns the previous result into the next. */
fun interface RetryStep {
    fun apply(input: Any?): Any?
}
