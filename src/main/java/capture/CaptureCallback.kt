package capture

import app.capture.CaptureManager
import java.util.concurrent.Future

/** The callback of a capture and the capture it waits on. */
class CaptureCallback(val pending: Pending) {
    /** A capture in flight: its manager, its image future, and whether it was aborted or completed. */
    class Pending(val task: CaptureManager, val capture: Capture, var aborted: Boolean = false) {
        var complete = false

        fun markComplete() {
            complete = true
        }
    }

    class Capture(val future: Future<*>)
}
