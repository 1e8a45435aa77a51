/*
 * Guards GL calls: check throws unless the flag equals the expected state, and verify throws
 * unless the caller is the owning thread.
 */
package util

import java.util.concurrent.atomic.AtomicBoolean

/** Checks of the GL context's state and thread. */
object GlState {
    fun check(state: AtomicBoolean, initialized: Boolean) = kotlin.check(state.get() == initialized) {
        if (initialized) "OpenGL is not initialized" else "OpenGL is already initialized"
    }

    fun verify(owner: Thread) = kotlin.check(Thread.currentThread() === owner) { "Method call must be on the GL thread" }
}
