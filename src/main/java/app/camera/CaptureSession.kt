package app.camera

/** A camera capture session. */
class CaptureSession {
    /** Completes [completer] once the session has closed. */
    class CloseTask(val completer: Completer) {
        fun interface Completer {
            fun complete()
        }
    }
}
