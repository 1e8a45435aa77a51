package camera

import io.flutter.plugins.camera.c_2

/** Tells [eventApi] that the preview is ready, with its size, modes and point support. */
class PreviewReadyRunnable(
    val eventApi: c_2.EventApi,
    val width: Int,
    val height: Int,
    val exposurePointSupported: Boolean,
    val focusPointSupported: Boolean,
    val exposureMode: Any?,
    val focusMode: Any?,
) : Runnable {
    override fun run() =
        eventApi.initialized(width, height, exposureMode, focusMode, exposurePointSupported, focusPointSupported)
}
