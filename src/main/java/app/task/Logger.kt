/*
 * Logs an error and its throwable through android.util.Log.e.
 */
package app.task

import android.util.Log

object Logger {
    fun error(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}
