package guard

object StateGuard {
    /** Throws IllegalStateException with [message] unless [condition] holds. */
    fun check(message: String, condition: Boolean) = kotlin.check(condition) { message }
}
