/*
 * Watches camera availability; its nested wrapper holds a CameraManager availability callback.
 */
package app.cameraaccess

import android.hardware.camera2.CameraManager

/** Watches camera availability. */
class CameraAccessMonitor {
    class CallbackWrapper(val callback: CameraManager.AvailabilityCallback)
}
