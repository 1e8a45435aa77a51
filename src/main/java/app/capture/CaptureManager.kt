package app.capture

import android.graphics.Bitmap
import callbacks.SingleCallback
import java.util.concurrent.Executor

/** Runs the queued captures on its executor and receives their postview bitmaps. */
interface CaptureManager : SingleCallback {
    fun clearPending()

    fun processNext()

    fun executor(): Executor

    fun onPostviewBitmapAvailable(bitmap: Bitmap)
}
