package app.task

/** An action the caller hands in. */
fun interface Action {
    fun perform()
}
