package imagecapture

import androidx.camera.core.d_2

/** Handles captured images for the [currentRequest]; the caller says what an image or an error does. */
abstract class ImageHandler {
    var currentRequest: Request? = null

    abstract fun onImage(image: d_2)

    abstract fun onError(error: CaptureError)

    class Request(val requestId: Int)
}
