// Stands in for a CameraX callback that runs one action.
package androidx.camera.core

fun interface f_2 {
    fun a()
}
