package app.capture

import java.util.concurrent.Future

/** A capture under way, followed by its [tracker]. */
class PendingCapture(val tracker: Tracker) {
    class Tracker(val manager: CaptureManager, val completionHandle: CompletionHandle, var aborted: Boolean = false) {
        var finished = false

        fun markFinished() {
            finished = true
        }
    }

    /** [future] completes when the image has been captured. */
    class CompletionHandle(val future: Future<*>)
}
