package guard

import app.checks.Checks

object StateGuard {
    /** Throws IllegalStateException with [message] unless [condition] holds. */
    fun check(message: String, condition: Boolean) = Checks.checkState(message, condition)
}
