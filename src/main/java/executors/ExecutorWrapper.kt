package executors

import java.util.concurrent.Executor

/** Hands wrapped tasks to [delegate]. */
class ExecutorWrapper(@JvmField val delegate: Executor)
