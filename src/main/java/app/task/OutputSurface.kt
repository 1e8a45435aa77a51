package app.task

import android.view.Surface
import app.processing.SurfaceReleaseListener
import java.util.concurrent.Executor

/** An output that hands out its surface; [listener] is told on [executor] when it is released. */
fun interface OutputSurface {
    fun obtainSurface(executor: Executor, listener: SurfaceReleaseListener): Surface
}
