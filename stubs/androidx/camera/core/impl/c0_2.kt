// Stands in for CameraX's image reader proxy: the latest image, and the listener told when one is available.
package androidx.camera.core.impl

import androidx.camera.core.d_2

interface c0_2 {
    fun acquireLatestImage(): d_2?

    interface a_2 {
        fun b(reader: c0_2)
    }
}
