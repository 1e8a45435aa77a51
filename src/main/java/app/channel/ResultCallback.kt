package app.channel

/** Answers a method call from the host. */
interface ResultCallback {
    fun success(result: Any?)

    fun error(code: String, message: String, details: Any?)
}
