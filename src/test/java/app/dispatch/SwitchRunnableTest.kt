/*
 * Exercises SwitchRunnable, which acts on its target according to an integer kind, with one test
 * per kind or group of kinds. The first class covers plain JVM targets. The second runs under
 * Robolectric with a real app instance, for kinds that need an Android context or the
 * installations client. Most tests record side effects into got and compare the whole list, so
 * order and count matter as well as presence. runKind builds the target-and-kind form, and
 * secondCallbackRejected instead builds one from a callback and its owner.
 */
package app.dispatch

import android.content.Intent
import android.os.HandlerThread
import androidx.camera.core.c_2
import androidx.fragment.app.u_2
import androidx.lifecycle.Lifecycle.Event.*
import androidx.lifecycle.*
import androidx.media3.exoplayer.rtsp.f_2
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import app.task.*
import callbacks.*
import camera.*
import camera.CameraSession.State.*
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import entries.*
import entries.Entries.Status.*
import events.EventCollector
import eventtasks.ReleasedEvent
import groups.WorkerGroup
import installations.*
import io.flutter.plugin.platform.p_2
import io.flutter.plugins.camera.*
import java.io.*
import java.util.concurrent.*
import locking.ProcessLock
import media.LoadingPeriod
import notifications.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import pipeline.Pipeline
import render.RenderLoop
import tasks.Tasks2.TaskCompletionSource2
import workers.*

private fun runKind(target: Any, kind: Int) = SwitchRunnable(target, kind).run()

class SwitchRunnableTest {
    private val got = ArrayList<Any?>()
    @Test fun completerSetOnce() {
        val c = TaskCompletionSource2<Void?>()
        // Running kind 0 twice shows the completer is completed and cleared once, and that the
        // second run, finding null, does not throw.
        val control = CameraControl(null) {}.apply { completer = c }; runKind(control, 0); runKind(control, 0)
        assertTrue(c.future.isDone && control.completer == null)
    }
    @Test fun imageAnalyzedOnce() {
        val a = object : c_2() { override fun f(image: Any) { got += image } }
        // After the first run both fields must be null, so the second run records nothing further.
        a.E = "img"; a.F = "old"; runKind(a, 1); runKind(a, 1)
        assertEquals(listOf("img", null), got + (a.E ?: a.F))
    }
    @Test fun forwardingKinds() {
        // The future scheduled an hour ahead is still pending when the executor shuts down, so
        // kind 5 is what has to cancel it.
        val scheduled = Executors.newSingleThreadScheduledExecutor().run { schedule({}, 1, TimeUnit.HOURS).also { shutdownNow() } }
        val tcs = TaskCompletionSource2<Any?>(); val safe = TaskCompletionSource2<Any?>().future
        val rtsp = object : f_2(f_2.Source(f_2.Registry())) { override fun y() {}; override fun w() { got += 19 } }
        listOf(Processor { got += 2 } to 2, scheduled to 5, tcs to 6, Job { got += 8 } to 8, Action { got += 9 } to 9,
            RenderLoop.Signal { got += 16 } to 16, rtsp to 19, safe to 22, SsMediaSource { got += 25 } to 25, p_2 { got += it } to 27)
            .forEach { (target, kind) -> runKind(target, kind) }
        // Kinds 5, 6 and 22 add nothing, and the trailing false is what kind 27 hands to its
        // lambda.
        assertEquals(listOf(2, 8, 9, 16, 19, 25, false), got)
        assertTrue(scheduled.isCancelled && safe.isCancelled && tcs.future.isDone)
    }
    @Test fun clearedBeforeRetry() {
        // retry records pending, so the expected null shows kind 3 clears it before calling retry.
        val call = object : PendingCall() { override fun retry() { got += pending; pending = "next" } }
        call.pending = "old"; runKind(call, 3)
        assertEquals(listOf(null, "next"), got + call.pending)
    }
    @Test fun secondCallbackRejected() {
        val cb = object : SingleCallback { override fun release() { got += 1 }; override fun clear() { got += 2 } }
        // The expected order shows the callback is released and cleared before the exception is
        // thrown.
        val e = assertThrows(IllegalStateException::class.java) { SwitchRunnable(cb, object : CallbackOwner {}).run() }
        assertEquals(listOf(1, 2, "One and only one callback is allowed."), got + e.message)
    }
    @Test fun workerFinished() {
        val w = Worker().also { runKind(it, 10) }; assertTrue(w.finished && !w.released)
    }
    @Test fun workersReleased() {
        val ws = List(4) { Worker() }
        // Null maps are run as well, so kinds 11 and 13 must accept a missing pool or group
        // without throwing.
        runKind(WorkerPool(mapOf(1 to ws[0], 2 to ws[1])), 11); runKind(WorkerPool(null), 11)
        runKind(WorkerGroup(mapOf(1 to ws[2], 2 to ws[3])), 13); runKind(WorkerGroup(null), 13)
        assertTrue(ws.all { it.released && !it.finished })
    }
    @Test fun releasedEventSent() {
        // Records the event id and the gap between the released event's time and the send time.
        val c = EventCollector(); c.listeners.add { time, id, event -> got.add(id to (event as ReleasedEvent).eventTime - time) }
        runKind(c, 12); c.sendEvent(0, 1, Any())
        // A single entry shows that the later sendEvent reaches no listener once kind 12 has run,
        // since its plain event would fail the cast.
        assertEquals(listOf(1028 to 0L), got)
    }
    @Test fun castAndNullCheckOnly() {
        // Kinds 18 and 23 only cast their target, and kind 23 rejects a list holding null with
        // IllegalStateException.
        runKind(object : Pipeline.Stage {}, 18); runKind(u_2(listOf(1, 2)), 23)
        assertThrows(IllegalStateException::class.java) { runKind(u_2(listOf(1, null)), 23) }
    }
    @Test fun reopenWhilePending() {
        val s = object : CameraSession(OPENING) { override fun tryOpen(fromReopen: Boolean) { got += fromReopen } }
        // Exactly one of the two runs, in OPENING then PENDING_OPEN, must call tryOpen, and that
        // call must pass fromReopen false.
        val r = CameraSession.Reopener(s); runKind(r, 21); s.state = PENDING_OPEN; runKind(r, 21)
        assertEquals(listOf(false), got)
    }
    @Test fun pauseAndStopAtZero() {
        // Expected trace: counts 0,0 send ON_PAUSE and ON_STOP and leave the flag true; started 1
        // sends only ON_PAUSE, flag false; resumed 1 sends nothing, flag false.
        fun owner(started: Int, resumed: Int) = w_2(started, resumed) { got += it }.also { runKind(it, 24); got += it.d }
        owner(0, 0); owner(1, 0); owner(0, 1)
        assertEquals(listOf(ON_PAUSE, ON_STOP, true, ON_PAUSE, false, false), got)
    }
    @Test fun releasedPeriodIdle() {
        // Once released is set, kind 26 no longer passes the period on.
        val p = LoadingPeriod { got += it }; runKind(p, 26); p.released = true; runKind(p, 26)
        assertEquals(listOf(p), got)
    }
    @Test fun leadingNullReplied() {
        val list = mutableListOf<Any?>("a"); val reply = B_2.Reply { got.add(it.toList()) }
        // Replies are copied on arrival because both runs share list, and the second reply must
        // hold one more leading null than the first.
        runKind(F_2(list, reply), 28); runKind(B_2(list, reply), 29)
        assertEquals(listOf(listOf(null, "a"), listOf(null, null, "a")), got)
    }
}

/**
 * Kinds that need an Android context, an app instance or shared preferences.
 */
@RunWith(RobolectricTestRunner::class)
class SwitchRunnableAndroidTest : app.DispatcherTest() {
    private val app = newApp("sr7")
    private var refresh = false
    private lateinit var next: () -> PersistedEntry
    /**
     * register and refresh return what next yields and record their names, and the refresh lambda
     * decides whether kind 7 refreshes an entry that is already registered.
     */
    private val client = object : InstallationsClient(app, { refresh }) {
        override fun register(entry: PersistedEntry) = next().also { got += "register" }
        override fun refresh(entry: PersistedEntry) = next().also { got += "refresh" }
    }.apply { listeners.add { got += "changed" } }
    /**
     * Takes the outcome before the run, stores an entry with the given status, then runs kind 7
     * with result as what register or refresh returns.
     */
    private fun sync(stored: Entries.Status, result: () -> PersistedEntry) = client.outcome().also {
        client.entryStore.write(PersistedEntry("a", stored)); next = result; runKind(client, 7)
    }
    /**
     * Snapshot: recorded calls, then the stored id and status, then the cached id.
     */
    private fun state() = got + client.entryStore.read().let { it.id to it.status } + client.cachedId
    @After fun end() = app.delete()
    @Test fun entryRegistered() {
        val out = sync(UNREGISTERED) { PersistedEntry("b", REGISTERED) }
        // An unregistered entry is registered, listeners are told, and the new entry is stored,
        // cached and used to resolve the outcome.
        assertEquals(listOf("register", "changed", "b" to REGISTERED, "b", "b"), state() + out.result!!.id)
        // The process lock must be obtainable again after kind 7.
        ProcessLock.acquire(context)!!.release()
    }
    @Test fun registerErrors() {
        client.cachedId = "old"
        // A stored REGISTER_ERROR fails the outcome with InstallationsException without calling
        // register; the single register in the final state comes from the next sync.
        assertTrue(sync(REGISTER_ERROR) { PersistedEntry("a", REGISTER_ERROR) }.exception is InstallationsException)
        val e = InstallationsException()
        // An exception from register reaches the outcome unchanged, and the stored entry and
        // cached id stay as they were.
        assertSame(e, sync(UNREGISTERED) { throw e }.exception)
        assertEquals(listOf("register", "a" to UNREGISTERED, "old"), state())
    }
    @Test fun refreshOnlyWhenAsked() {
        val out = sync(REGISTERED) { PersistedEntry("b", NOT_GENERATED) }
        // With refresh false, a registered entry is left alone and the outcome stays incomplete.
        assertEquals(listOf("a" to REGISTERED, null, false), state() + out.isComplete)
        refresh = true; runKind(client, 7)
        // After the refresh the NOT_GENERATED result is stored and listeners are told.
        assertEquals(listOf("refresh", "changed", "b" to NOT_GENERATED, null), state())
        // The outcome taken before the refresh fails with IOException.
        assertTrue(out.exception is IOException)
    }
    @Test fun messagingSetup() {
        val fm = FirebaseMessaging(context, null)
        val prefs = context.getSharedPreferences(NotificationSetup.PREFS, 0)
        // The first run starts a sync and stores both the initialized and the enabled preference
        // as true.
        runKind(fm, 14); got.add(fm.syncStarted); got.add(HashMap(prefs.all))
        // After disabling, the second run must store enabled as false and start no sync.
        fm.f.enabled = false; fm.syncStarted = false; runKind(fm, 14)
        assertEquals(listOf(true, mapOf("initialized" to true, "enabled" to true), false, false), got + prefs.getBoolean("enabled", true) + fm.syncStarted)
    }
    @Test fun timedOutIntent() {
        // Kind 15 completes the task with null and logs that the intent is finishing.
        val done = TaskCompletionSource<Any?>().also { runKind(IntentDispatcher.PendingIntentTask(Intent("go"), it), 15) }
        assertNull(done.task.result)
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging")[0].msg.contains(": go finishing"))
    }
    @Test fun profileInstalled() {
        // Kind 17 writes the profile installer marker into the app's files directory.
        runKind(context, 17); assertTrue(File(context.filesDir, "profileinstaller.marker").exists())
    }
    @Test fun handlerThreadQuits() {
        // Kind 20 quits the thread; join waits up to five seconds for it to end.
        val t = HandlerThread("sr").apply { start() }; runKind(t, 20); t.join(5000); assertFalse(t.isAlive)
    }
}
