package app.task

import android.view.Surface
import app.processing.SurfaceReleaseListener
import java.util.concurrent.Executor

/** An output that hands out its surface for [executor]; [listener] names the renderer and output it belongs to. */
fun interface OutputSurface {
    fun obtainSurface(executor: Executor, listener: SurfaceReleaseListener): Surface
}
