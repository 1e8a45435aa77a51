/*
 * Tests StateChangeTask against a camera control and against a listener holder, using a direct
 * executor so that queued work runs inline. Activating starts a pending update, and the camera
 * dispatcher then completes that update. Deactivating fails a waiting completer with
 * CameraInactiveException. Sending the value already held changes nothing, and the enabled event
 * is emitted only once.
 */
package app.dispatch

import app.base.BooleanEvent
import app.base.CameraBase
import app.listener.ListenerHolder
import app.task.CameraError
import control.Camera
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tasks.Tasks2

@RunWith(RobolectricTestRunner::class)
class StateChangeTaskTest {
    private val camera = Camera()
    private val control = CameraControl(camera, Executor { it.run() })
    /**
     * Every test starts with this completer installed, so it can see whether the task completes
     * it, fails it or keeps it.
     */
    private val completer = Tasks2.TaskCompletionSource2<Void?>().also { control.completer = it }

    @Test
    fun activationStartsThePendingUpdate() {
        control.updatePending = true
        StateChangeTask(control, true, 0).run()
        assertTrue(control.active)
        assertFalse(control.updatePending)
        // Kind 27 runs the camera's dispatcher, and only after that is the future expected to be
        // done and the completer cleared.
        TaskRunnable(27, camera.dispatcher, null).run()
        assertTrue(completer.future.isDone)
        assertNull(control.completer)
    }

    @Test
    fun deactivationFailsTheWaitingCompleter() {
        control.active = true
        StateChangeTask(control, false, 0).run()
        val error = assertThrows(ExecutionException::class.java) { completer.future.get() }
        assertTrue(error.cause is CameraError.CameraInactiveException)
        assertNull(control.completer)
    }

    @Test
    fun repeatedValueDoesNothing() {
        control.updatePending = true
        // active starts false, so this deactivation repeats the current value.
        StateChangeTask(control, false, 0).run()
        assertFalse(completer.future.isDone)
        assertSame(completer, control.completer)
        assertTrue(control.updatePending)
        assertTrue(camera.dispatcher.listeners.isEmpty())
    }

    @Test
    fun enabledEventIsSentOnlyOnChange() {
        val events = ArrayList<Pair<Int, Boolean>>()
        val base = CameraBase { id, event -> events.add(id to (event as BooleanEvent).value) }
        val holder = ListenerHolder(base)
        StateChangeTask(holder, true, 1).run()
        // The second identical call must add no event, leaving only id 23 with true.
        StateChangeTask(holder, true, 1).run()
        assertTrue(base.enabled)
        assertEquals(listOf(23 to true), events)
    }
}
