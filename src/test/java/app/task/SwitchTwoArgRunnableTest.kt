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
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf

typealias ISE = IllegalStateException

@RunWith(RobolectricTestRunner::class)
class SwitchTwoArgRunnableTest {
  val log = ArrayList<Any?>()
  val ctx = getApplication()
  fun add(vararg x: Any?) = log.addAll(x)
  fun eq(vararg x: Any?) = assertEquals(x.asList(), log)
  fun r(n: Int, t: Any?, a: Any?) = SwitchTwoArgRunnable(n, t, a).run()
  inline fun <reified T : Throwable> msg(noinline b: () -> Unit) = assertThrows(T::class.java, b).message
  fun idle() = shadowOf(Looper.getMainLooper()).idle()
  val mgr = object : CaptureManager {
    override fun release() {}; override fun clear() {}; override fun clearPending() {}
    override fun processNext() { add(8) }
    override fun executor() = Executor(::add)
    override fun onPostviewBitmapAvailable(b: Bitmap) { add(b) }
  }
  val player = Player(object : Analytics {
    override fun reportVideoStats(s: DecoderStats) { add(s) }
    override fun reportVideoError(e: Exception) { add(e) }
    override fun reportAudioStats(s: DecoderStats) { add(s) }
    override fun reportAudioTrack(c: AudioTrackConfig) { add(c, 12) }
  })
  val relay = Relay(player)
  private val o = object : app.events.StateEvent, app.provider.InstanceProvider, AudioTrackConfig, DecoderStats, PendingRequest, SurfaceOutputHandle, ProcessedImage, FinalResult, FrameProcessor.FrameListener {}
  @Test fun forwards() {
    val uc = CameraUseCase { error("") }
    r(18, app.common.EventConsumer(::add), 1)
    r(20, o, FrameTask { add(2) })
    r(25, StateMachine(::add), o)
    r(28, UseCaseNotifier(::add), uc)
    eq(1, 2, o, uc)
    val s = object : com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService() { override fun onStartJob(p: JobParameters?) = true; override fun onStopJob(p: JobParameters?) = true }
    r(1, s, JobParameters.CREATOR.createFromParcel(Parcel.obtain()))
    assertTrue(shadowOf(s).isJobFinished)
  }
  @Test fun provideOnce() {
    val p = app.inject.DeferredProvider(1)
    r(27, p, o)
    assertTrue(p.delegate === o && p.pendingHandler == null)
    assertEquals("provide() can be called only once.", msg<ISE> { r(27, p, o) })
  }
  @Test fun stepOrder() {
    lateinit var sr: StepRunner
    sr = StepRunner { add(sr.current) }
    val s = Step { add(sr.current) }
    r(26, sr, s)
    eq(null, s)
  }
  @Test fun options() {
    // any name reads as its length
    fun run(c: Context) = com.google.android.gms.tasks.TaskCompletionSource<Any?>().also { r(24, CorePlugin(c), it) }.task
    assertEquals(CorePlugin.optionsToMap(app.options.AppOptions("14", "13", "19", "10", "21", "21")), run(object : ContextWrapper(ctx) {
      override fun getResources() = object : android.content.res.Resources(ctx.assets, null, null) {
        override fun getIdentifier(s: String, t: String?, p: String?) = s.length
        override fun getString(id: Int) = "$id"
      }
    }).result)
    assertTrue(run(ctx).exception!!.message!!.startsWith("Failed to load"))
  }
  @Test fun reports() {
    val e = Exception()
    val h = ListenerHolder(Handler(Looper.getMainLooper()), relay)
    fun sink(h: ListenerHolder) = r(14, AudioOutputRenderer.SinkListener(AudioOutputRenderer(h)), o)
    player.videoCounters = o; r(22, VideoEventDispatcher(relay), o)
    assertNull(player.videoCounters)
    r(21, VideoEventDispatcher(relay), e)
    r(13, h, o); sink(h); sink(ListenerHolder(null, relay))
    eq(o, e, o); idle()
    eq(o, e, o, o, 12)
  }
  @Test fun serialNextOnThrow() {
    msg<RuntimeException> { r(19, app.serial.SerialQueue.Entry { add(1) }, Runnable { throw RuntimeException() }) }
    eq(1)
  }
  @Test fun fragmentOps() {
    val d = d_2(android.widget.FrameLayout(ctx))
    val v = View(ctx)
    val op = H_2.b_2(::add, H_2.Fragment(v))
    r(16, d, op)
    eq(v, d.a)
    d.b.add(op); d.c.add(op); r(17, d, op)
    assertTrue(d.b.isEmpty() && d.c.isEmpty())
  }
  @Test fun invalidatesEntry() {
    r(15, object : PeriodLoader(Callback(Owner(Registry(List(2) { i -> PeriodLoader.Entry { add(i, it) } })))) { override fun onFinished() {} }, LoadEntry(1))
    eq(1, true)
  }
  @Test fun surfaces() {
    val s = Surface()
    val ren = SurfaceRenderer({}, ::add)
    val out = OutputSurface { _, l -> add(l.renderer, l.output); s }
    r(10, ren, out)
    eq(ren, out, s)
    assertSame(s, ren.outputSurfaces[out])
    r(9, ren, o)
    assertSame(o, ren.pendingRequests.single())
    r(11, o, java.util.concurrent.atomic.AtomicReference(ResultConsumer(::add)))
    r(0, ResultConsumer(::add), s)
    assertTrue((log[3] as SurfaceEvent).handle === o && (log[4] as SurfaceResult).run { code == 4 && surface === s })
  }
  @Test fun postview() {
    val cap = PendingCapture(Tracker(mgr, CompletionHandle(CompletableFuture<Any>())))
    val pk = object : PostviewProcessor.InputPacket { override fun capture() = cap; override fun image() = AutoCloseable { add(0) } }
    val b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    fun pp(f: Int, i: Any?) = PostviewProcessor(PostviewProcessor.OutputSpec(f), { i }, { b })
    assertTrue(msg<IllegalArgumentException> { r(6, pp(1, 1), pk) }!!.endsWith("JPEG output formats. Output format: 1"))
    r(6, pp(35, o), pk)
    eq(); idle()
    (log.removeAt(0) as app.postview.PostviewDelivery).run()
    r(6, pp(256, null), pk)
    cap.tracker.aborted = true; r(7, cap, b)
    eq(b, 0)
  }
  @Test fun finalResult() {
    val f = CompletableFuture<Any>()
    val t = Tracker(mgr, CompletionHandle(f), true)
    val p = PendingCapture(t)
    r(5, p, o); t.aborted = false
    assertEquals("onImageCaptured() must be called before onFinalResult()", msg<ISE> { r(5, p, o) })
    f.complete(1); r(5, p, o)
    assertTrue(t.finished)
    assertTrue(log.single() is app.dispatch.SwitchRunnable)
  }
  @Test fun errorsToHost() {
    r(23, EventStream.StreamHandler.Sink(::add), ISE("x"))
    eq("IllegalStateException", "Caught IllegalStateException: x", null)
    log.clear()
    val cb = object : ResultCallback { override fun success(r: Any?) {}; override fun error(c: String, m: String, d: Any?) { add(c) } }
    listOf(AlreadyStartedException(), CameraOpenException(), NoCameraException(), Exception()).forEach { r(4, it, cb) }
    assertEquals(listOf("ALREADY_STARTED", "CAMERA", "NO_CAMERA", "GENERIC").map { "MOBILE_SCANNER_${it}_ERROR" }, log)
  }
  @Test fun eventSinks() {
    val k = ScanEventHandler.EventSink(::add)
    val snap = app.device.DeviceState.Snapshot { mapOf("a" to 1) }
    r(3, StatusEventHandler(k), snap); r(2, ScanEventHandler(k), 2)
    r(3, StatusEventHandler(), snap); r(2, ScanEventHandler(), 2)
    eq(mapOf("a" to 1), 2)
  }
  @Test fun threadSettings() {
    val p = StrictMode.ThreadPolicy.Builder().detectAll().build()
    kotlin.concurrent.thread { r(99, app.threads.ThreadSettings(10, p), Runnable { add(Process.getThreadPriority(0), "${StrictMode.getThreadPolicy()}") }) }.join()
    eq(10, "$p")
  }
  @Test fun captureThrows() {
    msg<NullPointerException> { r(8, mgr, null) }
    eq(8)
  }
}
