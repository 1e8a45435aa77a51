/*
 * Exercises SwitchRunnable, which takes one payload and an integer tag and picks the action to
 * apply to the payload from the tag. Each test builds a small fake that records its calls in a log
 * list, runs one or more tags through it, and then checks the log's contents and order, since that
 * order is what most branches promise. The first class runs on the plain JVM for branches that
 * only touch ordinary objects. The second runs under Robolectric for branches that use the
 * main-looper Handler, SharedPreferences, app files, threads or the camera controller's state.
 */
package app.task

import android.os.Handler
import android.os.Looper.getMainLooper
import app.camera.CameraController
import app.camera.CameraController.State.*
import app.camera.CameraUseCase
import app.camera.CaptureSession
import app.webview.ReferenceTracker
import app.webview.ReferenceTracker.*
import io.flutter.plugins.camera.*
import java.lang.ref.WeakReference
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication

/**
 * Builds and runs in one step, so the assertions that follow see each branch's effects at once,
 * unless that branch hands work to another thread or to the looper.
 */
private fun runTag(payload: Any?, tag: Int) = SwitchRunnable(payload, tag).run()

class SwitchRunnableTest {
    // JUnit creates a new test instance for each test method, so entries never carry over from one
    // test to the next.
    private val log = ArrayList<Any?>()
    // Tag 1 must clear busy on a scanner that was built busy.
    @Test fun scannerIdle() = app.scanner.Scanner(true).let { runTag(it, 1); assertFalse(it.busy) }
    // Tag 18 lowers the pending count by one: 2 becomes 1.
    @Test fun frameDone() = app.video.FrameProcessor(2).let { runTag(it, 18); assertEquals(1, it.pendingFrames) }
    @Test fun resetQueue() {
        runTag(object : app.capture.CaptureManager {
            override fun clearPending() { log.add(1) }
            override fun processNext() { log.add(2) }
            override fun executor() = TODO(); override fun onPostviewBitmapAvailable(bitmap: android.graphics.Bitmap) {}
            override fun release() {}; override fun clear() {}
        }, 4)
        assertEquals(listOf(1, 2), log)
    }
    @Test fun loadedIsFinishedFirst() {
        // Tag 11 runs onFinished, which logs the finished flag as it sees it; a log of [true]
        // shows the flag is set before the callback runs.
        runTag(object : app.loading.PeriodLoader(Callback(Owner(Registry(emptyList())))) { override fun onFinished() { log.add(finished) } }, 11)
        assertEquals(listOf(true), log)
    }
    @Test fun fragmentHandsOnPending() {
        // Tag 13 hands the pending d to the host's sink and then clears d.
        val f = androidx.fragment.app.f_2(androidx.fragment.app.f_2.Host(log::add)).apply { d = "v" }
        runTag(f, 13)
        assertEquals(listOf("v"), log)
        assertNull(f.d)
    }
    // Tags 16 and 17 each put a null in front of their list before handing it on, so ["c"] becomes
    // [null, "c"].
    @Test fun repliesPutNullFirst() {
        runTag(C_2(arrayListOf("c"), log::add), 16)
        runTag(D_2(arrayListOf("d"), log::add), 17)
        assertEquals(listOf(listOf(null, "c"), listOf(null, "d")), log)
    }
    @Test fun useCasesUpdated() {
        // A LinkedHashSet keeps insertion order, so a log equal to the list shows that tag 27
        // notifies each use case once, in set order.
        val cases = List(2) { CameraUseCase { CameraUseCase.StateCallback(log::add) } }
        runTag(LinkedHashSet(cases), 27)
        assertEquals(cases, log)
    }
}

/**
 * The Robolectric runtime provides the main looper, an application context, SharedPreferences and
 * a files directory.
 */
@RunWith(RobolectricTestRunner::class)
class SwitchRunnableAndroidTest {
    private val log = ArrayList<Any?>()
    private val handler = Handler(getMainLooper())
    /**
     * Logs "schedule" when its reopen-scheduling lambda runs, "close" from finishClose, and "open"
     * followed by the flag from openCamera.
     */
    private val controller = object : CameraController({ log.add("schedule") }) {
        override fun finishClose() { log.add("close") }
        override fun openCamera(fromScheduledReopen: Boolean) { log.add("open$fromScheduledReopen") }
    }
    /**
     * Runs many forwarding tags in one pass; tags 0, 5, 15 and 19 leave no log entry and are
     * checked through their own objects afterwards.
     */
    @Test fun forwards() {
        val f = FutureTask {}
        // The future is scheduled an hour ahead and its executor shut down at once, so no worker
        // thread outlives the test.
        val sf = Executors.newSingleThreadScheduledExecutor().run { schedule({}, 1, TimeUnit.HOURS).also { shutdownNow() } }
        val t = Thread {}
        val api = object : c_2.EventApi(handler) {
            override fun a(t: A_2, c: String, m: String) {}; override fun initialized(w: Int, h: Int, e: Any?, f: Any?, p: Boolean, q: Boolean) {}
        }
        val tcs = com.google.android.gms.tasks.TaskCompletionSource<Any?>()
        // Pairs run in list order, which fixes the order of the expected log.
        listOf(PendingOperation(f) to 0, androidx.camera.core.f_2 { log.add(2) } to 2, app.capture.CaptureStep { log.add(3) } to 3,
            sf to 5, app.sync.SyncJob { log.add(6) } to 6, app.plugin.PluginHost.ReadyCallback { log.add(7) } to 7,
            app.engine.EngineStarter(app.engine.EngineStarter.Engine { log.add(8) }) to 8,
            androidx.media3.exoplayer.dash.DashMediaSource(log::add) to 10, app.playback.PlaybackSession { log.add(14) } to 14,
            c_2(t, api, c_2.Features(emptyMap()), A_2()) to 15, tcs to 19, app.cache.Registry { log.add(26) } to 26,
            object : app.channel.ResultCallback {
                override fun success(result: Any?) { log.add(result) }; override fun error(code: String, message: String, details: Any?) {}
            } to 20, CaptureSession.CloseTask { log.add(25) } to 25,
            app.cameraaccess.CameraAccessMonitor.CallbackWrapper(object : android.hardware.camera2.CameraManager.AvailabilityCallback() {
                override fun onCameraAccessPrioritiesChanged() { log.add(99) }
            }) to 99).forEach { (payload, tag) -> runTag(payload, tag) }
        // This constructor form takes a map entry and a registry; running it calls the entry's
        // listener key, which logs 21 last.
        SwitchRunnable(mapOf(app.lifecycle.RegisteredListener { log.add(21) } to 0).entries.first(), object : app.lifecycle.ListenerRegistry {}).run()
        // false is the flag that tag 10 passes to C, and the empty map is the result that tag 20
        // hands to success.
        assertEquals(listOf(2, 3, 6, 7, 8, false, 14, 26, mapOf<Any, Any>(), 25, 99, 21), log)
        // A thread state other than NEW shows that tag 15 started the thread.
        assertTrue(f.isCancelled && sf.isCancelled && t.state != Thread.State.NEW)
        assertNull(tcs.task.result)
    }
    @Test fun saveSet() {
        val prefs = getApplication().getSharedPreferences("p", 0)
        // Tag 9 joins the set with the separator written after every element, so {"a", "b"} with
        // ";" is stored as "a;b;".
        runTag(app.prefs.PersistedStringSet(prefs, "k", ";", linkedSetOf("a", "b")), 9)
        assertEquals("a;b;", prefs.getString("k", null))
    }
    @Test fun profileInstallOnPool() {
        // Tag 12 works on another thread; the getFilesDir override records which thread asked, so
        // the test can wait for it and then check the marker file.
        val ran = ArrayBlockingQueue<Thread>(1)
        runTag(object : android.content.ContextWrapper(getApplication()) {
            override fun getFilesDir() = super.getFilesDir().also { ran.add(Thread.currentThread()) }
        }, 12)
        // Waits up to 5 s for the worker to report; if nothing arrives, !! fails the test.
        val t = ran.poll(5, TimeUnit.SECONDS)!!.apply { join(5000) }
        assertTrue(t != Thread.currentThread() && java.io.File(getApplication().filesDir, "profileinstaller.marker").exists())
    }
    /**
     * Tag 22 drains the reference queue: each enqueued reference is removed from all three maps
     * and reported through removeStrongReference, and the release task is posted again 500 ms
     * ahead. Once closed is set, a drain reports nothing and schedules nothing.
     */
    @Test fun purgeUntilClosed() = ReferenceTracker(FinalizationListener(Api { channel, message, _ ->
        log.add(listOf(channel.substringAfterLast('.'), app.webview.InstanceManagerApi.codec.value.decode(message)))
    }), handler, 500).run {
        // Registers a fresh object under the id in all three maps and returns a weak reference
        // bound to referenceQueue, so that enqueue() places it there.
        fun track(id: Long) = Any().let { o ->
            WeakReference(o, referenceQueue).also { weakReferencesToIds[it] = id; weakInstances[id] = it; strongInstances[id] = o }
        }
        track(7).enqueue()
        track(8)
        runTag(this, 22)
        assertEquals(listOf(8L, 8L, 8L), weakReferencesToIds.values + strongInstances.keys + weakInstances.keys)
        assertEquals(listOf(listOf("removeStrongReference", listOf(7L))), log)
        // The next main-looper task must fall exactly the tracker's 500 ms delay after now.
        assertEquals(android.os.SystemClock.uptimeMillis() + 500, org.robolectric.Shadows.shadowOf(getMainLooper()).nextScheduledTaskTime.toMillis())
        // Removes the posted task so the closing check below sees only what the second drain
        // schedules.
        handler.removeCallbacks(releaseTask)
        closed = true
        track(9).enqueue()
        runTag(this, 22)
        assertEquals(1, log.size)
        assertFalse(handler.hasCallbacks(releaseTask))
    }
    /**
     * Tag 23 clears both request flags. By the expected log, CLOSING and RELEASING each log close,
     * REOPENING with no error code logs openfalse, OPENED adds nothing, and REOPENING with error
     * code 1 logs schedule. A pending capture session makes CLOSING throw before it closes, which
     * leaves the log at 4 entries.
     */
    @Test fun configDone() {
        fun done(s: CameraController.State) = controller.run { setState(s); runTag(this, 23) }
        controller.openConfigRequested = true; controller.closeRequested = true
        listOf(CLOSING, RELEASING, REOPENING, OPENED).forEach(::done)
        assertFalse(controller.openConfigRequested || controller.closeRequested)
        controller.errorCode = 1
        done(REOPENING)
        assertEquals(listOf("close", "close", "openfalse", "schedule"), log)
        controller.pendingCaptureSessions += CaptureSession()
        assertThrows(IllegalStateException::class.java) { done(CLOSING) }
        assertEquals(4, log.size)
    }
    /**
     * Tag 24 does nothing in the controller's starting state. After the state is set to OPENING,
     * it moves to REOPENING and schedules a reopen.
     */
    @Test fun reopenOnlyWhileOpening() {
        val task = CameraController.StateCallback.ReopenTask(CameraController.StateCallback(controller))
        runTag(task, 24)
        controller.setState(OPENING)
        runTag(task, 24)
        assertEquals(listOf(REOPENING, "schedule"), listOf(controller.state) + log)
    }
}
