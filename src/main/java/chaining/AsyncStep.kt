package chaining

/** One asynchronous step of a chain: starts on the input and returns its pending result. */
fun interface AsyncStep {
    fun invoke(input: Any?): PendingResult?
}
