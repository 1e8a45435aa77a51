package threading

import app.threading.MainThread

object ThreadGuard {
    /** Throws IllegalStateException unless called on the main thread. */
    fun check() = MainThread.check()
}
