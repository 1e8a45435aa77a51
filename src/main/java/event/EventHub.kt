package event

/** Where events are posted. */
class EventHub {
    interface Callback
}
