package app.base

/** A camera's enabled state; its events go out through [eventDispatcher]. */
class CameraBase(@JvmField val eventDispatcher: EventDispatcher) {
    @JvmField
    var enabled = false

    /** Sends an event to the camera's listeners; the caller's. */
    fun interface EventDispatcher {
        fun sendEvent(eventId: Int, event: Any)
    }
}
