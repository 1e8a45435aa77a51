package app.postview

import android.graphics.Bitmap
import app.capture.CaptureManager

/** Hands a postview [bitmap] to the [manager]. */
class PostviewDelivery(val manager: CaptureManager, val bitmap: Bitmap) : Runnable {
    override fun run() = manager.onPostviewBitmapAvailable(bitmap)
}
