package control

import android.hardware.camera2.TotalCaptureResult

/** A camera whose capture results reach the listeners of its [dispatcher]. */
class Camera {
    @JvmField
    val dispatcher = ResultDispatcher()

    class ResultDispatcher {
        @JvmField
        val listeners: MutableCollection<ResultListener> = LinkedHashSet()
    }

    fun interface ResultListener {
        /** Returns true when the listener is done and is to be removed. */
        fun onResult(result: TotalCaptureResult?): Boolean
    }
}
