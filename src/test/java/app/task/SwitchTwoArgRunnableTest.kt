/*
 * Exercises SwitchTwoArgRunnable, which picks an action by tag and applies it to a target and an
 * argument. The tests run under Robolectric and record through add, got and assertGot inherited
 * from DispatcherTest. Shared fakes serve several tests: the capture manager logs 8 from
 * processNext and stores executor tasks in got instead of running them, and the player's analytics
 * log stats, errors and audio track configs. Some branches post to the main looper, so those tests
 * check got before and after idle() to tell immediate work from posted work.
 */
package app.task

import android.app.job.JobParameters
import android.content.*
import android.graphics.Bitmap
import android.os.*
import android.view.*
import androidx.fragment.app.*
import app.audio.*
import app.camera.*
import app.capture.*
import app.capture.PendingCapture.*
import app.channel.*
import app.firebase.CorePlugin
import app.functional.ResultConsumer
import app.loading.*
import app.player.DecoderStats
import app.processing.*
import app.scanner.*
import app.statemachine.*
import app.video.*
import app.video.VideoEventDispatcher.*
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SwitchTwoArgRunnableTest : app.DispatcherTest() {
    /**
     * The argument order here is tag, target, argument, unlike SwitchRunnable's payload then tag.
     */
    fun runTag(tag: Int, target: Any?, argument: Any?) = SwitchTwoArgRunnable(tag, target, argument).run()
    /**
     * Runs every task waiting on the paused main looper.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()
    val manager = object : CaptureManager {
        override fun release() {}; override fun clear() {}; override fun clearPending() {}
        override fun processNext() { add(8) }
        // Records each submitted Runnable instead of running it, so postview and finalResult can
        // inspect the work and run it by hand.
        override fun executor() = Executor(::add)
        override fun onPostviewBitmapAvailable(b: Bitmap) { add(b) }
    }
    val player = Player(object : Analytics {
        override fun reportVideoStats(s: DecoderStats) { add(s) }
        override fun reportVideoError(e: Exception) { add(e) }
        override fun reportAudioStats(s: DecoderStats) { add(s) }
        // The trailing 12 marks the audio-track report in got.
        override fun reportAudioTrack(c: AudioTrackConfig) { add(c, 12) }
    })
    val relay = Relay(player)
    /** One object for every type that the branches only hand on. */
    private val handedOn = object : app.events.StateEvent, app.provider.InstanceProvider, AudioTrackConfig, DecoderStats, PendingRequest,
        SurfaceOutputHandle, ProcessedImage, FinalResult, FrameProcessor.FrameListener {}
    @Test fun forwards() {
        val uc = CameraUseCase { error("") }
        // Tags 18, 20, 25 and 28 forward their argument; for tag 20 the argument is a FrameTask,
        // and tag 20 runs it.
        runTag(18, app.common.EventConsumer(::add), 1); runTag(20, handedOn, FrameTask { add(2) })
        runTag(25, StateMachine(::add), handedOn); runTag(28, UseCaseNotifier(::add), uc)
        assertGot(1, 2, handedOn, uc)
        val s = object : com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService() {
            override fun onStartJob(p: JobParameters?) = true; override fun onStopJob(p: JobParameters?) = true
        }
        // Tag 1 reports the job as finished on the service, and Robolectric's shadow records that.
        runTag(1, s, JobParameters.CREATOR.createFromParcel(Parcel.obtain()))
        assertTrue(shadowOf(s).isJobFinished)
    }
    /**
     * Tag 27 installs the delegate, clears pendingHandler and hands the delegate on. A second call
     * throws with the exact message.
     */
    @Test fun provideOnce() {
        val p = app.inject.DeferredProvider(::add); runTag(27, p, handedOn)
        assertTrue(p.delegate === handedOn && p.pendingHandler == null); assertGot(handedOn)
        assertEquals("provide() can be called only once.", thrownMessage<IllegalStateException> { runTag(27, p, handedOn) })
    }
    /**
     * Tag 26 notifies the runner while current is still null, then sets current to the step and
     * runs it, which gives null followed by s.
     */
    @Test fun stepOrder() {
        lateinit var sr: StepRunner
        sr = StepRunner { add(sr.current) }; val s = Step { add(sr.current) }
        runTag(26, sr, s); assertGot(null, s)
    }
    @Test fun options() {
        // any name reads as its length
        fun load(context: Context) = com.google.android.gms.tasks.TaskCompletionSource<Any?>().also { runTag(24, CorePlugin(context), it) }.task
        // Each resource name resolves to its own length and reads back as that number in text, so
        // the expected options are the lengths of their resource names.
        val named = object : ContextWrapper(context) {
            override fun getResources() = object : android.content.res.Resources(context.assets, null, null) {
                override fun getIdentifier(name: String, t: String?, p: String?) = name.length
                override fun getString(id: Int) = "$id"
            }
        }
        assertEquals(CorePlugin.optionsToMap(app.options.AppOptions("14", "13", "19", "10", "21", "21")), load(named).result)
        // The real context lacks those resources, so tag 24 fails the task instead of completing
        // it.
        assertTrue(load(context).exception!!.message!!.startsWith("Failed to load"))
    }
    @Test fun reports() {
        val e = Exception(); val h = ListenerHolder(Handler(Looper.getMainLooper()), relay)
        fun sink(h: ListenerHolder) = runTag(14, AudioOutputRenderer.SinkListener(AudioOutputRenderer(h)), handedOn)
        // Tag 22 reports the counters and then sets player.videoCounters to null.
        player.videoCounters = handedOn; runTag(22, VideoEventDispatcher(relay), handedOn); assertNull(player.videoCounters)
        runTag(21, VideoEventDispatcher(relay), e)
        // Tag 13 reports at once. The sink with a handler reports only after idle(), adding the
        // argument followed by 12. The sink with a null handler delivers nothing.
        runTag(13, h, handedOn); sink(h); sink(ListenerHolder(null, relay))
        assertGot(handedOn, e, handedOn); idle()
        assertGot(handedOn, e, handedOn, handedOn, 12)
    }
    @Test fun serialNextOnThrow() {
        // Tag 19 runs its argument, and the entry still adds 1 when that argument throws; the
        // exception still reaches the caller.
        thrownMessage<RuntimeException> { runTag(19, app.serial.SerialQueue.Entry { add(1) }, Runnable { throw RuntimeException() }) }; assertGot(1)
    }
    @Test fun fragmentOps() {
        val d = d_2(android.widget.FrameLayout(context)); val v = View(context); val op = H_2.b_2(::add, H_2.Fragment(v))
        // Tag 16 applies the operation's effect to the fragment's view in d's container. Tag 17
        // removes the operation from both b and c.
        runTag(16, d, op); assertGot(v, d.a)
        d.b.add(op); d.c.add(op); runTag(17, d, op)
        assertTrue(d.b.isEmpty() && d.c.isEmpty())
    }
    @Test fun invalidatesEntry() {
        val entries = List(2) { index -> PeriodLoader.Entry { add(index, it) } }
        // Tag 15 invalidates only the entry at LoadEntry's index, so only the callback for index 1
        // runs, with true.
        runTag(15, object : PeriodLoader(Callback(Owner(Registry(entries)))) { override fun onFinished() {} }, LoadEntry(1))
        assertGot(1, true)
    }
    @Test fun surfaces() {
        val s = Surface(); val ren = SurfaceRenderer({}, ::add)
        val out = OutputSurface { _, l -> add(l.renderer, l.output); s }
        // Tag 10 asks out for a surface, passing a listener that carries the renderer and out, and
        // stores the result in outputSurfaces under out. Tag 9 queues the request. Tag 11 sends a
        // SurfaceEvent for its target to the consumer, and tag 0 sends a SurfaceResult with code 4
        // and the surface.
        runTag(10, ren, out); assertGot(ren, out, s); assertSame(s, ren.outputSurfaces[out])
        runTag(9, ren, handedOn); assertSame(handedOn, ren.pendingRequests.single())
        runTag(11, handedOn, java.util.concurrent.atomic.AtomicReference(ResultConsumer(::add)))
        runTag(0, ResultConsumer(::add), s)
        assertTrue((got[3] as SurfaceEvent).handle === handedOn && (got[4] as SurfaceResult).run { code == 4 && surface === s })
    }
    @Test fun postview() {
        val cap = PendingCapture(Tracker(manager, CompletionHandle(CompletableFuture<Any>())))
        val pk = object : PostviewProcessor.InputPacket { override fun capture() = cap; override fun image() = AutoCloseable { add(0) } }
        val b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        fun pp(format: Int, input: Any?) = PostviewProcessor(PostviewProcessor.OutputSpec(format), { input }, { b })
        // Tag 6 rejects output format 1 with a message that names the format.
        assertTrue(thrownMessage<IllegalArgumentException> { runTag(6, pp(1, 1), pk) }!!.endsWith("JPEG output formats. Output format: 1"))
        // With input, format 35 defers its work to the main looper; only after idle() does a
        // PostviewDelivery reach the recording executor, and the test then runs it by hand.
        runTag(6, pp(35, handedOn), pk); assertGot(); idle()
        (got.removeAt(0) as app.postview.PostviewDelivery).run()
        runTag(6, pp(256, null), pk)
        cap.tracker.aborted = true; runTag(7, cap, b)
        // Across these runs the log must end as the bitmap and then a single image close (0).
        assertGot(b, 0)
    }
    @Test fun finalResult() {
        val f = CompletableFuture<Any>(); val t = Tracker(manager, CompletionHandle(f), true); val p = PendingCapture(t)
        // Tag 5 does nothing while the tracker is aborted. When it is not aborted and the future
        // is incomplete, it throws. Once the future is complete, it finishes the tracker and
        // submits a SwitchRunnable to the manager's executor.
        runTag(5, p, handedOn); t.aborted = false
        assertEquals("onImageCaptured() must be called before onFinalResult()", thrownMessage<IllegalStateException> { runTag(5, p, handedOn) })
        f.complete(1); runTag(5, p, handedOn)
        assertTrue(t.finished && got.single() is app.dispatch.SwitchRunnable)
    }
    @Test fun errorsToHost() {
        // The sink receives the exception's simple name, "Caught <name>: <message>", and null
        // details.
        runTag(23, EventStream.StreamHandler.Sink(::add), IllegalStateException("x"))
        assertGot("IllegalStateException", "Caught IllegalStateException: x", null)
        got.clear()
        val callback = object : ResultCallback { override fun success(r: Any?) {}; override fun error(code: String, m: String, d: Any?) { add(code) } }
        // Tag 4 maps each known exception type to its own code, and any other exception maps to
        // GENERIC.
        listOf(AlreadyStartedException(), CameraOpenException(), NoCameraException(), Exception()).forEach { runTag(4, it, callback) }
        assertEquals(listOf("ALREADY_STARTED", "CAMERA", "NO_CAMERA", "GENERIC").map { "MOBILE_SCANNER_${it}_ERROR" }, got)
    }
    @Test fun eventSinks() {
        val k = ScanEventHandler.EventSink(::add); val snap = app.device.DeviceState.Snapshot { mapOf("a" to 1) }
        runTag(3, StatusEventHandler(k), snap); runTag(2, ScanEventHandler(k), 2)
        // Without a sink, tags 3 and 2 drop the value: they log nothing and do not throw.
        runTag(3, StatusEventHandler(), snap); runTag(2, ScanEventHandler(), 2)
        assertGot(mapOf("a" to 1), 2)
    }
    @Test fun threadSettings() {
        val p = StrictMode.ThreadPolicy.Builder().detectAll().build()
        // Tag 99 applies priority 10 and the policy before running the Runnable. A fresh thread
        // keeps these settings off the test thread.
        kotlin.concurrent.thread { runTag(99, app.threads.ThreadSettings(10, p), Runnable { add(Process.getThreadPriority(0), "${StrictMode.getThreadPolicy()}") }) }.join()
        assertGot(10, "$p")
    }
    @Test fun captureThrows() {
        // processNext runs and logs 8 before the null argument throws.
        thrownMessage<NullPointerException> { runTag(8, manager, null) }; assertGot(8)
    }
}
