package render

import android.graphics.SurfaceTexture
import android.os.Handler
import camera.SurfaceTicket
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** Renders the frames of its input surfaces on the GL thread; what a frame and transform info do is the caller's. */
abstract class SurfaceRenderer(val gl: Gl, val executor: Executor, val handler: Handler) :
    SurfaceTexture.OnFrameAvailableListener {
    /** Input surfaces handed out and not yet released. */
    var inputCount = 0

    abstract fun onTransformInfo(ticket: SurfaceTicket, info: Any?)

    /** The GL context: whether it is initialized, its thread, and the input texture. */
    class Gl(val state: AtomicBoolean, val owner: Thread, val textureId: Int)
}
