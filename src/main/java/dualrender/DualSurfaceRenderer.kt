package dualrender

import android.graphics.SurfaceTexture
import android.os.Handler
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** Renders a primary and a secondary input on the GL thread; what a frame does is the caller's. */
abstract class DualSurfaceRenderer(val gl: Gl, val executor: Executor, val handler: Handler) :
    SurfaceTexture.OnFrameAvailableListener {
    /** Input surfaces handed out and not yet released. */
    var inputCount = 0
    var primaryTexture: SurfaceTexture? = null
    var secondaryTexture: SurfaceTexture? = null

    /** The GL context: whether it is initialized, its thread, and the two input textures. */
    class Gl(val state: AtomicBoolean, val owner: Thread, val primaryTextureId: Int, val secondaryTextureId: Int)
}
