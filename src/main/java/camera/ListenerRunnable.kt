/*
 * A Runnable that hands the stored transform info to the listener when run.
 */
package camera

import app.dispatch.SwitchListener

/** Delivers [info] to [listener]. */
class ListenerRunnable(val listener: SwitchListener, val info: Any?, val kind: Int) : Runnable {
    override fun run() = listener.onTransformInfo(info)
}
