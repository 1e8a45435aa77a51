package app.callbacks

import concurrent.FutureAdapter
import tracking.TrackedRequest

/** Tracks the requests still pending. */
class RequestMonitor {
    val pending: MutableSet<TrackedRequest?> = LinkedHashSet()

    /** Waits for a request to complete; [completer] finishes its future. */
    class RequestListener {
        var completer: FutureAdapter.Completer? = null
    }
}
