package app.webview

import android.os.Handler
import app.task.SwitchRunnable
import channels.MessageChannel
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/** Tracks instances by id and tells the host, through [finalizationListener], of the collected ones. */
class ReferenceTracker(val finalizationListener: FinalizationListener, val handler: Handler, val cleanupInterval: Long) {
    var closed = false
    val referenceQueue = ReferenceQueue<Any>()
    val weakReferencesToIds: MutableMap<WeakReference<*>, Long> = HashMap()
    val strongInstances: MutableMap<Long, Any> = HashMap()
    val weakInstances: MutableMap<Long, WeakReference<*>> = HashMap()

    /** One cleanup pass (task/SwitchRunnable 22), posted again every [cleanupInterval] ms until closed. */
    val releaseTask: Runnable = SwitchRunnable(this, 22)

    class FinalizationListener(val captured: Api)

    class Api(val messenger: MessageChannel.Messenger)
}
