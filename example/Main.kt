package example

import app.callbacks.MultiListener
import app.dispatch.CameraControl
import app.dispatch.StateChangeTask
import app.dispatch.TaskRunnable
import control.Camera
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import tasks.Tasks2

/** A caller of the library: asks a camera control for new options twice and prints how each request ended. */
fun main() {
    val camera = Camera()
    val control = CameraControl(camera, Executor { it.run() })
    StateChangeTask(control, true, 0).run()

    // The first request starts the camera operation, which ends with the next capture result.
    val first = Tasks2.create(MultiListener(control, 1))
    TaskRunnable(27, camera.dispatcher, null).run()

    // The second request is still waiting when the camera control becomes inactive.
    val second = Tasks2.create(MultiListener(control, 1))
    StateChangeTask(control, false, 0).run()

    println("first request: " + outcome(first))
    println("second request: " + outcome(second))
}

private fun outcome(request: Future<*>): String = try {
    if (request.isDone) "completed with ${request.get()}" else "still waiting"
} catch (e: ExecutionException) {
    "failed: ${e.cause?.message}"
}
