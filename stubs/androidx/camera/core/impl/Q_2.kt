// Stands in for CameraX's deferrable surface: its lock and the completer of its termination future.
package androidx.camera.core.impl

import concurrent.FutureAdapter

class Q_2 {
    @JvmField
    val a = Any()

    /** Completes the termination future; set and read under [a]. */
    @JvmField
    var d: FutureAdapter.Completer? = null
}
