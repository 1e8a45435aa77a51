package camera

import android.util.Size
import android.view.Surface
import app.dispatch.SwitchListener
import java.util.concurrent.Executor

/** A request for a surface of [size]; whoever asked receives it through [provide]. */
abstract class SurfaceTicket(val size: Size, val primary: Boolean) {
    val lock = Any()

    /** Set under [lock]: who gets the transform info, and on which executor. */
    var infoListener: SwitchListener? = null
    var infoExecutor: Executor? = null

    /** Set under [lock], and handed to a listener already set. */
    var transformInfo: Any? = null
        set(info) = synchronized(lock) {
            field = info
            infoListener?.let { infoExecutor!!.execute(ListenerRunnable(it, info, 1)) }
        }

    /** Hands [surface] over; [releaser] frees it once it is no longer used. */
    abstract fun provide(surface: Surface, executor: Executor, releaser: Releaser)

    fun interface Releaser {
        fun release()
    }
}
