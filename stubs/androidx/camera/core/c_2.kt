// Stands in for CameraX's image analyzer: a pending image (E) handed to f() under the lock D.
package androidx.camera.core

abstract class c_2 {
    @JvmField
    val D = Any()

    @JvmField
    var E: Any? = null

    @JvmField
    var F: Any? = null

    /** Analyzes the image; what that means is the caller's. */
    abstract fun f(image: Any)
}
