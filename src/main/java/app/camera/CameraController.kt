/*
 * Holds a camera's open and close bookkeeping: the current State, flags for a requested open
 * configuration or close, the last error code and the capture sessions still pending. Subclasses
 * supply finishClose and openCamera. The state is read through state and changed only through
 * setState, which overwrites it without checking the transition. errorName turns Camera2 device
 * error codes into readable names for logging.
 */
package app.camera

import android.hardware.camera2.CameraDevice.StateCallback as DeviceCallback
import android.util.Log

/** A camera's open/close state; closing, opening and scheduling a reopen are the caller's. */
abstract class CameraController(val reopenScheduler: ReopenScheduler) {
    var openConfigRequested = false
    var closeRequested = false
    var errorCode = 0
    val pendingCaptureSessions: MutableSet<CaptureSession> = LinkedHashSet()

    // A backing field: `var state` would clash with setState on the JVM.
    private var current = State.INITIALIZED
    /**
     * A read-only view of the backing field; only setState changes it.
     */
    val state get() = current

    fun setState(state: State) {
        current = state
    }

    fun debugLog(message: String, throwable: Throwable?) {
        Log.d("CameraController", message, throwable)
    }

    abstract fun finishClose()

    abstract fun openCamera(fromScheduledReopen: Boolean)

    enum class State { INITIALIZED, CLOSING, OPENING, OPENED, RELEASING, RELEASED, REOPENING }

    fun interface ReopenScheduler {
        fun schedule()
    }

    class StateCallback(val camera: CameraController) {
        class ReopenTask(val handler: StateCallback)
    }

    companion object {
        /**
         * Maps each Camera2 StateCallback error constant to its own name; any other code gives
         * UNKNOWN ERROR instead of throwing.
         */
        fun errorName(code: Int) = when (code) {
            DeviceCallback.ERROR_CAMERA_IN_USE -> "ERROR_CAMERA_IN_USE"
            DeviceCallback.ERROR_MAX_CAMERAS_IN_USE -> "ERROR_MAX_CAMERAS_IN_USE"
            DeviceCallback.ERROR_CAMERA_DISABLED -> "ERROR_CAMERA_DISABLED"
            DeviceCallback.ERROR_CAMERA_DEVICE -> "ERROR_CAMERA_DEVICE"
            DeviceCallback.ERROR_CAMERA_SERVICE -> "ERROR_CAMERA_SERVICE"
            else -> "UNKNOWN ERROR"
        }
    }
}
