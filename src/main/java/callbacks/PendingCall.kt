package callbacks

/** A call that can be retried; [pending] holds what waits for it. What a retry does is the caller's. */
abstract class PendingCall {
    @JvmField
    var pending: Any? = null

    abstract fun retry()
}
