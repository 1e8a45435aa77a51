// Stands in for Google Play services' TaskCompletionSource: completes its task once.
package com.google.android.gms.tasks

class TaskCompletionSource<T> {
    val task = Task<T>()

    fun setResult(result: T?) = check(trySetResult(result)) { "Task is already complete" }

    fun trySetResult(result: T?): Boolean = task.complete(result, null)

    fun setException(exception: Exception) = check(task.complete(null, exception)) { "Task is already complete" }
}
