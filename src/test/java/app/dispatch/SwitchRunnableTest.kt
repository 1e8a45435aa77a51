package app.dispatch

import android.content.Intent
import android.os.HandlerThread
import androidx.camera.core.c_2
import androidx.fragment.app.u_2
import androidx.lifecycle.j_2.a_2.*
import androidx.lifecycle.*
import androidx.media3.exoplayer.rtsp.f_2
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import app.options.AppOptions
import app.task.*
import appcore.AppInstance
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
import org.robolectric.*
import org.robolectric.shadows.ShadowLog
import pipeline.Pipeline
import render.RenderLoop
import tasks.Tasks2.TaskCompletionSource2
import workers.*

private fun run(t: Any, k: Int) = SwitchRunnable(t, k).run()

class SwitchRunnableTest {
    private val log = ArrayList<Any?>()
    @Test fun completerSetOnce() {
        val c = TaskCompletionSource2<Void?>()
        val control = CameraControl(null) {}.apply { completer = c }; run(control, 0); run(control, 0)
        assertTrue(c.future.isDone && control.completer == null)
    }
    @Test fun imageAnalyzedOnce() {
        val a = object : c_2() { override fun f(image: Any) { log += image } }
        a.E = "img"; a.F = "old"; run(a, 1); run(a, 1)
        assertEquals(listOf("img", null), log + (a.E ?: a.F))
    }
    @Test fun forwardingKinds() {
        val scheduled = Executors.newSingleThreadScheduledExecutor().run { schedule({}, 1, TimeUnit.HOURS).also { shutdownNow() } }
        val tcs = TaskCompletionSource2<Any?>(); val safe = TaskCompletionSource2<Any?>().future
        val rtsp = object : f_2(f_2.Source(f_2.Registry())) { override fun y() {}; override fun w() { log += 19 } }
        listOf(Processor { log += 2 } to 2, scheduled to 5, tcs to 6, Job { log += 8 } to 8, Action { log += 9 } to 9,
            RenderLoop.Signal { log += 16 } to 16, rtsp to 19, safe to 22, SsMediaSource { log += 25 } to 25, p_2 { log += it } to 27)
            .forEach { (t, k) -> run(t, k) }
        assertEquals(listOf(2, 8, 9, 16, 19, 25, false), log)
        assertTrue(scheduled.isCancelled && safe.isCancelled && tcs.future.isDone)
    }
    @Test fun clearedBeforeRetry() {
        val call = object : PendingCall() { override fun retry() { log += pending; pending = "next" } }
        call.pending = "old"; run(call, 3)
        assertEquals(listOf(null, "next"), log + call.pending)
    }
    @Test fun secondCallbackRejected() {
        val cb = object : SingleCallback { override fun release() { log += 1 }; override fun clear() { log += 2 } }
        val e = assertThrows(IllegalStateException::class.java) { SwitchRunnable(cb, object : CallbackOwner {}).run() }
        assertEquals(listOf(1, 2, "One and only one callback is allowed."), log + e.message)
    }
    @Test fun workerFinished() {
        val w = Worker().also { run(it, 10) }; assertTrue(w.finished && !w.released)
    }
    @Test fun workersReleased() {
        val ws = List(4) { Worker() }
        run(WorkerPool(mapOf(1 to ws[0], 2 to ws[1])), 11); run(WorkerPool(null), 11)
        run(WorkerGroup(mapOf(1 to ws[2], 2 to ws[3])), 13); run(WorkerGroup(null), 13)
        assertTrue(ws.all { it.released && !it.finished })
    }
    @Test fun releasedEventSent() {
        val c = EventCollector(); c.listeners.add { t, id, e -> log.add(id to (e as ReleasedEvent).eventTime - t) }
        run(c, 12); c.sendEvent(0, 1, Any())
        assertEquals(listOf(1028 to 0L), log)
    }
    @Test fun castAndNullCheckOnly() {
        run(object : Pipeline.Stage {}, 18); run(u_2(listOf(1, 2)), 23)
        assertThrows(IllegalStateException::class.java) { run(u_2(listOf(1, null)), 23) }
    }
    @Test fun reopenWhilePending() {
        val s = object : CameraSession(OPENING) { override fun tryOpen(fromReopen: Boolean) { log += fromReopen } }
        val r = CameraSession.Reopener(s); run(r, 21); s.state = PENDING_OPEN; run(r, 21)
        assertEquals(listOf(false), log)
    }
    @Test fun pauseAndStopAtZero() {
        fun owner(a: Int, b: Int) = w_2(a, b) { log += it }.also { run(it, 24); log += it.d }
        owner(0, 0); owner(1, 0); owner(0, 1)
        assertEquals(listOf(ON_PAUSE, ON_STOP, true, ON_PAUSE, false, false), log)
    }
    @Test fun releasedPeriodIdle() {
        val p = LoadingPeriod { log += it }; run(p, 26); p.released = true; run(p, 26)
        assertEquals(listOf(p), log)
    }
    @Test fun leadingNullReplied() {
        val list = mutableListOf<Any?>("a"); val reply = B_2.Reply { log.add(it.toList()) }
        run(F_2(list, reply), 28); run(B_2(list, reply), 29)
        assertEquals(listOf(listOf(null, "a"), listOf(null, null, "a")), log)
    }
}

@RunWith(RobolectricTestRunner::class)
class SwitchRunnableAndroidTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val log = ArrayList<Any?>()
    private val app = AppInstance(ctx, "sr7", AppOptions(null, "a", null, null, null, null))
    private var refresh = false
    private lateinit var next: () -> PersistedEntry
    private val client = object : InstallationsClient(app, { refresh }) {
        override fun register(entry: PersistedEntry) = next().also { log += "register" }
        override fun refresh(entry: PersistedEntry) = next().also { log += "refresh" }
    }.apply { listeners.add { log += "changed" } }
    private fun sync(stored: Entries.Status, result: () -> PersistedEntry) = client.outcome().also {
        client.entryStore.write(PersistedEntry("a", stored)); next = result; run(client, 7)
    }
    private fun state() = log + client.entryStore.read().let { it.id to it.status } + client.cachedId
    @After fun end() = app.delete()
    @Test fun entryRegistered() {
        val out = sync(UNREGISTERED) { PersistedEntry("b", REGISTERED) }
        assertEquals(listOf("register", "changed", "b" to REGISTERED, "b", "b"), state() + out.result!!.id)
        ProcessLock.acquire(ctx)!!.release()
    }
    @Test fun registerErrors() {
        client.cachedId = "old"
        assertTrue(sync(REGISTER_ERROR) { PersistedEntry("a", REGISTER_ERROR) }.exception is InstallationsException)
        val e = InstallationsException()
        assertSame(e, sync(UNREGISTERED) { throw e }.exception)
        assertEquals(listOf("register", "a" to UNREGISTERED, "old"), state())
    }
    @Test fun refreshOnlyWhenAsked() {
        val out = sync(REGISTERED) { PersistedEntry("b", NOT_GENERATED) }
        assertEquals(listOf("a" to REGISTERED, null, false), state() + out.isComplete)
        refresh = true; run(client, 7)
        assertEquals(listOf("refresh", "changed", "b" to NOT_GENERATED, null), state())
        assertTrue(out.exception is IOException)
    }
    @Test fun messagingSetup() {
        val fm = FirebaseMessaging(ctx, null)
        val p = ctx.getSharedPreferences(NotificationSetup.PREFS, 0)
        run(fm, 14); log.add(fm.syncStarted); log.add(HashMap(p.all))
        fm.f.enabled = false; fm.syncStarted = false; run(fm, 14)
        assertEquals(listOf(true, mapOf("initialized" to true, "enabled" to true), false, false), log + p.getBoolean("enabled", true) + fm.syncStarted)
    }
    @Test fun timedOutIntent() {
        val done = TaskCompletionSource<Any?>().also { run(IntentDispatcher.PendingIntentTask(Intent("go"), it), 15) }
        assertNull(done.task.result)
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging")[0].msg.contains(": go finishing"))
    }
    @Test fun profileInstalled() {
        run(ctx, 17); assertTrue(File(ctx.filesDir, "profileinstaller.marker").exists())
    }
    @Test fun handlerThreadQuits() {
        val t = HandlerThread("sr").apply { start() }; run(t, 20); t.join(5000); assertFalse(t.isAlive)
    }
}
