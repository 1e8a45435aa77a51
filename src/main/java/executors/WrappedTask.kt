package executors

/** A task with its queue [token]; running it runs the task. */
class WrappedTask(@JvmField val task: Runnable, @JvmField val token: Any, @JvmField val kind: Int) : Runnable {
    override fun run() = task.run()
}
