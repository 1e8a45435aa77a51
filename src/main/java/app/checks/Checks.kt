/*
 * Precondition checks that throw on a false expression, plus a main-looper executor.
 */
package app.checks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** Precondition checks and the main-thread executor. */
object Checks {
    fun checkState(message: String?, expression: Boolean) {
        if (!expression) throw IllegalStateException(message)
    }

    fun checkArgument(message: String, expression: Boolean) {
        if (!expression) throw IllegalArgumentException(message)
    }

    /**
     * Posts each task to the main looper through a new Handler, so it always runs later, never
     * inline.
     */
    fun mainThreadExecutor() = Executor { Handler(Looper.getMainLooper()).post(it) }
}
