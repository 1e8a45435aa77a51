// Stands in for Google Play services' Tasks: blocks until a task completes.
package com.google.android.gms.tasks

import android.os.Looper
import java.util.concurrent.ExecutionException

object Tasks {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> await(task: Task<T>): T {
        check(Looper.getMainLooper()?.thread !== Thread.currentThread()) { "Must not be called on the main application thread" }
        task.done.await()
        task.exception?.let { throw ExecutionException(it) }
        return task.result as T
    }
}
