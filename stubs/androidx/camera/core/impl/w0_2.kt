// Stands in for CameraX's session config: its error listener and the kinds of session error.
package androidx.camera.core.impl

class w0_2 {
    fun interface d_2 {
        fun a(config: w0_2?, error: g_2)
    }

    enum class g_2 { SESSION_ERROR_SURFACE_NEEDS_RESET }
}
