package threading

import android.os.Looper

object ThreadGuard {
    /** Throws IllegalStateException unless called on the main thread. */
    fun check() = kotlin.check(Looper.getMainLooper().isCurrentThread) { "Not in application's main thread" }
}
