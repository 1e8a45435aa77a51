package app.processing

import android.view.Surface
import app.task.OutputSurface
import java.util.concurrent.Executor

/** Draws into output surfaces on [glExecutor]; tracks each output's surface and the waiting requests. */
class SurfaceRenderer(val glExecutor: Executor, val renderer: GlRenderer) {
    val outputSurfaces: MutableMap<OutputSurface, Surface> = LinkedHashMap()
    val pendingRequests: MutableList<PendingRequest> = ArrayList()

    fun interface GlRenderer {
        fun registerOutputSurface(surface: Surface)
    }
}
