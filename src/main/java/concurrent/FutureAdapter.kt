package concurrent

/** Bridges callback-style work to a future: a [Resolver] receives the [Completer] that finishes it. */
object FutureAdapter {

    /** Finishes the future it belongs to, once; later calls return false. */
    interface Completer {
        fun set(value: Any?): Boolean

        fun setException(exception: Throwable): Boolean
    }

    /** Starts the work and keeps the completer where that work can finish it later. */
    interface Resolver {
        /** Returns a tag that describes the work. */
        fun attachCompleter(completer: Completer): String
    }
}
