package render

/** A render loop. */
class RenderLoop {
    /** Wakes the loop; the caller's. */
    fun interface Signal {
        fun fire()
    }
}
