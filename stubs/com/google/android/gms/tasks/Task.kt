// Stands in for Google Play services' Task: a result or an exception that arrives once.
package com.google.android.gms.tasks

import java.util.concurrent.CountDownLatch

open class Task<T> internal constructor() {
    internal val done = CountDownLatch(1)
    private var value: T? = null
    private var failure: Exception? = null

    val isComplete: Boolean
        get() = done.count == 0L

    val isSuccessful: Boolean
        get() = isComplete && failure == null

    val exception: Exception?
        get() = synchronized(this) { failure }

    /** The result; throws the task's failure wrapped, or IllegalStateException while not complete. */
    val result: T?
        get() = synchronized(this) {
            check(isComplete) { "Task is not yet complete" }
            failure?.let { throw RuntimeExecutionException(it) }
            value
        }

    internal fun complete(result: T?, exception: Exception?): Boolean = synchronized(this) {
        if (isComplete) return false
        value = result
        failure = exception
        done.countDown()
        true
    }
}

class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)
