package render

import android.graphics.SurfaceTexture
import android.view.Surface
import camera.SurfaceTicket

/** Frees an input surface of [renderer]: the surface, then its texture. */
class SurfaceReleaser(
    val renderer: SurfaceRenderer,
    val ticket: SurfaceTicket,
    val texture: SurfaceTexture,
    val surface: Surface,
) : SurfaceTicket.Releaser {
    override fun release() {
        surface.release()
        texture.release()
        renderer.inputCount--
    }
}
