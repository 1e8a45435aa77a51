/*
 * Throws IllegalStateException unless called on the main-looper thread.
 */
package app.threading

import android.os.Looper

object MainThread {
    fun check() = kotlin.check(Looper.getMainLooper().isCurrentThread) { "Not in application's main thread" }
}
