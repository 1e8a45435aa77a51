package app.scanner

/** Sends device-state events to [eventSink] while the host listens. */
class StatusEventHandler(var eventSink: ScanEventHandler.EventSink? = null)
