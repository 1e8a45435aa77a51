package dualrender

import android.graphics.SurfaceTexture
import android.view.Surface
import camera.SurfaceTicket

/** Frees an input surface of [renderer]: the surface, then its texture. */
class DualSurfaceReleaser(val renderer: DualSurfaceRenderer, val texture: SurfaceTexture, val surface: Surface) :
    SurfaceTicket.Releaser {
    override fun release() {
        surface.release()
        texture.release()
        renderer.inputCount--
    }
}
