package plugin

import concurrent.FutureAdapter
import control.Camera

/** The camera operation: its future completes with the camera's next capture result. */
class CameraOpTask(@JvmField val camera: Camera?, @JvmField val kind: Int) : FutureAdapter.Resolver {
    override fun attachCompleter(completer: FutureAdapter.Completer): String {
        camera!!.dispatcher.listeners.add(Camera.ResultListener { completer.set(it) })
        return "CameraOpTask[$kind]"
    }
}
