package session

import android.hardware.camera2.CameraCaptureSession

/** Capture-session callbacks. */
class SessionCallbacks {
    /** Forwards session events to [callback]. */
    class Forwarder(val callback: CameraCaptureSession.StateCallback)
}
