package camera

/** A camera session and its state; opening the camera is the caller's. */
abstract class CameraSession(@JvmField var state: State) {
    abstract fun tryOpen(fromReopen: Boolean)

    enum class State { PENDING_OPEN, OPENING }

    /** Reopens [outer] later. */
    class Reopener(@JvmField val outer: CameraSession)
}
