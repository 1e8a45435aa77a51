package functional

/** Turns an input into a result. */
fun interface Transform {
    fun apply(input: Any?): Any?
}
