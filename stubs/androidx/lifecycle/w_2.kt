// Stands in for AndroidX Lifecycle's process lifecycle owner: started (a) and resumed (b) counts, pause/stop sent flags (c, d), its registry f.
package androidx.lifecycle

class w_2(@JvmField val a: Int, @JvmField val b: Int, @JvmField val f: Registry) {
    @JvmField
    var c = false

    @JvmField
    var d = false

    /** Receives the lifecycle events; the caller's. */
    fun interface Registry {
        fun f(event: Lifecycle.Event)
    }
}
