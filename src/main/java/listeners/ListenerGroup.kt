package listeners

/** A group of listeners that events are sent to. */
class ListenerGroup {
    /** Delivers itself to one listener. */
    fun interface Event {
        fun invoke(listener: Any?)
    }
}
