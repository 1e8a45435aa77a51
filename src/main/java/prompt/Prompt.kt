package prompt

/** Shows an authentication prompt; the caller's. */
fun interface Prompt {
    fun show(info: Any?)
}
