package app.dispatch

import control.Camera
import java.util.concurrent.Executor
import tasks.Tasks2

/** The camera's option state: the waiting request's completer and whether an update waits for activation. */
class CameraControl(@JvmField val camera: Camera?, @JvmField val executor: Executor) {
    @JvmField
    var active = false

    @JvmField
    var updatePending = false

    @JvmField
    var completer: Tasks2.TaskCompletionSource2<Void?>? = null
}
