package app.scanner

/** Sends scan events to [eventSink] while the host listens. */
class ScanEventHandler(var eventSink: EventSink? = null) {
    fun interface EventSink {
        fun send(event: Any?)
    }
}
