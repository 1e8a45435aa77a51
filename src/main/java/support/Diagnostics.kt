/*
 * Thin wrappers that throw on a false state or log an error.
 */
package support

import android.util.Log

object Diagnostics {
    fun checkState(condition: Boolean) = check(condition)

    fun logError(tag: String, message: String, error: Throwable) {
        Log.e(tag, message, error)
    }
}
