package player

/** The player's worker thread. */
class Worker {
    /** A state from the worker, counting [count] updates, with a [reason] when [hasReason]. */
    class StateUpdate(val state: CameraBase.State, val count: Int, val hasReason: Boolean, val reason: Int)
}
