package camera

import app.task.FlashHost

/** The capture pipeline's tasks. */
class CapturePipeline {
    class ScreenFlashTask(@JvmField val screenFlash: ScreenFlash)

    /** Shows the screen flash until the deadline (ms); the caller's. */
    fun interface ScreenFlash {
        fun apply(deadlineMillis: Long, listener: FlashHost.Listener)
    }
}
