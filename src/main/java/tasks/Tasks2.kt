package tasks

import concurrent.FutureAdapter
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.concurrent.Future

/** Futures completed through a [TaskCompletionSource2] handed to a [FutureAdapter.Resolver]. */
object Tasks2 {

    /** A future whose listeners run on their executors once it is done. */
    interface SafeFuture<T> : Future<T> {
        fun addListener(listener: Runnable, executor: Executor)
    }

    /** Completes its [future] with the first value or exception it is given. */
    class TaskCompletionSource2<T> : FutureAdapter.Completer {
        private val result = CompletableFuture<T>()

        @JvmField
        val future: SafeFuture<T> = object : SafeFuture<T>, Future<T> by result {
            override fun addListener(listener: Runnable, executor: Executor) {
                result.whenComplete { _, _ -> executor.execute(listener) }
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun set(value: Any?): Boolean = result.complete(value as T)

        override fun setException(exception: Throwable): Boolean = result.completeExceptionally(exception)
    }

    /** Returns a future that the resolver completes through the completer it is given. */
    @JvmStatic
    fun create(resolver: FutureAdapter.Resolver): SafeFuture<Any?> {
        val completer = TaskCompletionSource2<Any?>()
        resolver.attachCompleter(completer)
        return completer.future
    }
}
