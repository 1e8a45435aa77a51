/*
 * Wraps a future from Tasks2 so that listeners can be attached to it; wrap is the only way to
 * build one.
 */
package chain

import java.util.concurrent.Executor
import tasks.Tasks2

/** Chains listeners onto a future from [Tasks2.create]. */
class TaskExecutor private constructor(private val future: Tasks2.SafeFuture<*>) {

    fun addListener(listener: Runnable, executor: Executor) = future.addListener(listener, executor)

    companion object {
        @JvmStatic
        fun wrap(future: Tasks2.SafeFuture<*>) = TaskExecutor(future)
    }
}
