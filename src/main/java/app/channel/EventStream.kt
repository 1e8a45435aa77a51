package app.channel

/** An event stream to the host. */
class EventStream {
    class StreamHandler {
        /** Where the stream's events and failures go. */
        fun interface Sink {
            fun fail(code: String, message: String, details: Any?)
        }
    }
}
