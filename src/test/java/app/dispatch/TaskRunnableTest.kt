package app.dispatch

import android.graphics.*
import android.net.Uri
import android.os.Looper.getMainLooper
import android.util.Size
import android.view.*
import androidx.camera.core.impl.*
import androidx.fragment.app.H_2
import app.channel.*
import appcore.AppInstance
import back.*
import camera.*
import capture.CaptureCallback.*
import control.Camera
import dualrender.*
import event.*
import io.flutter.plugins.camera.*
import java.util.concurrent.*
import listener.ListenerHolder.*
import media.PlaybackMetadata
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import player.*
import player.CameraBase.*
import render.*
import webview.*

private fun r(k: Int, a: Any?, b: Any?) = TaskRunnable(k, a, b).run()
private fun ise(b: () -> Unit) = assertThrows(IllegalStateException::class.java) { b() }.message

/** Logs each call's arguments (or name) to [l]. */
private inline fun <reified I> fake(l: MutableList<Any?>, ret: Any? = null) = I::class.java.let { c ->
  c.cast(java.lang.reflect.Proxy.newProxyInstance(c.classLoader, arrayOf(c)) { _, m, a -> l.addAll(a ?: arrayOf(m.name)); ret }) }

@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner::class)
class TaskRunnableTest {
  val g = ArrayList<Any?>()
  fun eq(vararg x: Any?) = assertEquals(x.asList(), g)
  val m = channels.MessageChannel.Messenger { _, b, _ -> g += StandardCodec.decode(b) }
  fun tl(e: Boolean) = object : Timeline {
    override fun isEmpty() = e
    override fun fillSegment(k: Any?, s: Segment) = true.also { s.offset = k as Long }
  }
  val ctx = org.robolectric.RuntimeEnvironment.getApplication()
  val gl = java.util.concurrent.atomic.AtomicBoolean(true)
  val h = android.os.Handler(getMainLooper())
  val s = List(2) { com.google.android.gms.tasks.TaskCompletionSource<Any?>() }
  fun ticket(p: Boolean = true) = object : SurfaceTicket(Size(4, 3), p) {
    override fun provide(s: Surface, e: Executor, r: Releaser) { g += r }
  }
  fun app(n: String) = AppInstance(ctx, n, app.options.AppOptions(null, "i", null, null, null, null))
  @Test fun kind0() {
    val c = CameraControl(Camera(), Runnable::run)
    val (c1, c2) = List(2) { tasks.Tasks2.TaskCompletionSource2<Void?>() }
    r(0, c, c1); c.active = true; r(0, c, c2)
    val e = assertThrows(ExecutionException::class.java) { c1.future.get() }.cause
    assertTrue(e is app.task.CameraError.CameraInactiveException && !c.updatePending && c.completer === c2 && c.camera!!.dispatcher.listeners.size == 1)
  }
  @Test fun forwards() {
    val sf = Surface(SurfaceTexture(1)); val o = object : BackObserver {}
    val rd = fake<androidx.camera.core.e_2>(g); r(1, rd, fake<c0_2.a_2>(g))
    r(2, sink.Sink<SurfaceResult> { g += it.code; g += it.surface }, sf)
    r(13, font.FontLoader.Callback { g += it }, Typeface.DEFAULT); r(15, BackDispatcher { g += it }, o)
    r(20, io.flutter.plugins.localauth.c_2("i"), prompt.Prompt { g += it })
    assertTrue(g[0] === rd && g.drop(1) == listOf(3, sf, Typeface.DEFAULT, o, "i"))
  }
  @Test fun kind3() {
    r(3, channel.ResultSink { g += it }, texture.TextureDetails(1, 2, 3, 4, 5, 6, 7, 8, 9))
    assertEquals(mapOf("width" to 2, "height" to 3), (g[0] as Map<*, *>)["size"])
  }
  @Test fun kind4() {
    val img = fake<androidx.camera.core.d_2>(g); val f = CompletableFuture<Any>()
    val m = fake<app.capture.CaptureManager>(g, Executor { g += it })
    val c = capture.CaptureCallback(Pending(m, Capture(f), true)); r(4, c, img); c.pending.aborted = false
    assertEquals("onImageCaptured() must be called before onFinalResult()", ise { r(4, c, img) })
    f.complete(0); r(4, c, img); val q = g[2] as app.task.SwitchTwoArgRunnable
    assertTrue(g[0] == "close" && q.tag == 8 && q.target === m && q.argument === img && c.pending.complete)
  }
  @Test fun kind5() {
    val hs = List(2) { Holder(tl(true)) }; val id = PeriodId(500L, false); val ps = arrayOf(tl(false), tl(false))
    val p = object : CameraBase(State(tl(false), id, 0, 700), hs, Segment(0)) {
      override fun applyState(s: State, o: Int, c: Boolean, r: Int, t: Long, m: Int, d: Boolean) { g += "$o $c $r $t $m $d" }
    }
    fun up(t: Timeline, pos: Long, n: Int = 0) = r(5, p, Worker.StateUpdate(State(t, id, pos, 0), n, n != 1, n + 1))
    val ct = CompositeTimeline(ps); p.pendingUpdates = 3; p.maskIndex = 3
    up(ct, 2000, 2); up(ct, 2000, 1); g += hs.map { it.timeline } == ps.toList()
    up(tl(true), 700); g += p.maskIndex; ise { up(CompositeTimeline(arrayOf(ps[0])), 0) }
    eq("1 true 3 2500 -1 false", true, "1 false 1 ${Long.MIN_VALUE + 1} -1 false", -1)
  }
  @Test fun kind6() {
    val e = DeliveryException("no"); val m = Message({ t, p -> g += t; g += p; throw e }, 1, "x")
    assertSame(e, assertThrows(RuntimeException::class.java) { r(6, null, m) }.cause)
    assertEquals(listOf(1, "x", true), g + m.delivered)
  }
  @Test fun kind7() {
    val rn = object : SurfaceRenderer(SurfaceRenderer.Gl(gl, Thread.currentThread(), 7), Runnable::run, h) {
      override fun onTransformInfo(t: SurfaceTicket, i: Any?) { g += i }
      override fun onFrameAvailable(t: SurfaceTexture) {}
    }
    val t = ticket().apply { transformInfo = "i" }; r(7, rn, t); val l = g[1] as SurfaceReleaser; t.transformInfo = "j"
    assertEquals(listOf("i", l, "j", 1), g + rn.inputCount)
    l.release(); gl.set(false); assertFalse(l.surface.isValid || rn.inputCount > 0)
    assertEquals("OpenGL is not initialized", ise { r(7, rn, ticket()) })
  }
  @Test fun kind8() {
    val d = object : DualSurfaceRenderer(DualSurfaceRenderer.Gl(gl, Thread.currentThread(), 1, 2), Runnable::run, h) {
      override fun onFrameAvailable(t: SurfaceTexture) {}
    }
    r(8, d, ticket()); r(8, d, ticket(false))
    assertEquals(listOf(d.primaryTexture, d.secondaryTexture, 0), g.map { (it as DualSurfaceReleaser).also { it.release() }.texture } + d.inputCount)
  }
  @Test fun kinds9to11() {
    val l = listener.ListenerHolder(Relay(Owner(fake<Events>(g)))); val e = Exception()
    r(9, l, null); r(10, l, e); r(11, l, "n"); eq(null, e, "n")
  }
  @Test fun kind12() {
    r(12, object : loader.UriLoader.Task(true) { override fun start(uri: Uri?) { g += waiting; g += uri } }, Uri.EMPTY)
    eq(false, Uri.EMPTY)
  }
  @Test fun kind14() {
    val c = H_2(android.widget.FrameLayout(ctx)); val op = H_2.b_2({ a, b -> g += a; g += b }, H_2.Fragment(View(ctx)))
    r(14, c, op); c.b += op; r(14, c, op); eq(op.c.P, c.a)
  }
  @Test fun kind16() {
    r(16, E_2(mutableListOf(1)) { g.add(it) }, level.LevelReading(2)); eq(listOf(2, 1))
  }
  @Test fun kind17() {
    val f = c_2.Feature(m_2(org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics()))
    val api = object : c_2.EventApi(h) {
      override fun a(t: A_2, c: String, m: String) {}
      override fun initialized(w: Int, h: Int, e: Any?, f: Any?, x: Boolean, y: Boolean) { g += "$w $h $e $f $x $y" }
    }
    val fs = c_2.Features(mapOf("EXPOSURE_LOCK" to exposure.ExposureFeature("e"), "AUTO_FOCUS" to focus.FocusFeature("f"), "EXPOSURE_POINT" to f, "FOCUS_POINT" to f))
    r(17, `c_2$a`(c_2(Thread(), api, fs, A_2())), resolution.ResolutionFeature(Size(4, 3)))
    shadowOf(getMainLooper()).idle(); eq("4 3 e f false false")
  }
  @Test fun kinds18and19() {
    val api = s_2(s_2.GlobalEventApi(m), s_2.EventApi(m, "/7"))
    orientation.SystemEvents.ScreenOrientation.values().forEach { r(18, api, it) }; r(19, api, "bad")
    assertEquals(listOf(0, 1, 2, 3, "bad"), g.flatMap { it as List<*> })
  }
  @Test fun kind21DoesNothing() = TaskRunnable(object : EventHub.Callback {}, EventData(), PlaybackMetadata()).run { run(); assertEquals(21, kind) }
  @Test fun kind22() {
    val md = PlaybackMetadata(); lateinit var o: EventRelay.Owner
    o = EventRelay.Owner { e, d -> g.addAll(listOf(e, d.metadata, o.metadata)) }
    r(22, EventRelay(EventRelay.Relay(o)), md); eq(25, md, md)
  }
  @Test fun kind23() {
    val apps = listOf(app("a"), app("b")); val names = AppInstance.instances.keys.toList()
    kotlin.concurrent.thread { r(23, plugin.AppInitializer(), s[0]) }.join(9000); r(23, plugin.AppInitializer(), s[1])
    apps.forEach { it.delete() }
    assertEquals(names, (s[0].task.result as List<coreplugin.Messages.PigeonInitializeResponse>).map { it.name })
    assertTrue(s[1].task.exception is IllegalStateException)
  }
  @Test fun kind24() {
    com.google.firebase.messaging.FirebaseMessaging(ctx, null).f.enabled = false
    listOf(app("[DEFAULT]"), app("x")).forEachIndexed { i, a -> r(24, a, s[i]); a.delete() }
    assertEquals(listOf(mapOf("AUTO_INIT_ENABLED" to false), mapOf<String, Any>()), s.map { it.task.result })
  }
  @Test fun kind25() {
    context.ContextHolder.context = ctx; val p = messaging.MessagingPlugin(android.app.Activity())
    r(25, p, s[0]); shadowOf(ctx).grantPermissions("android.permission.POST_NOTIFICATIONS"); r(25, p, s[1])
    assertEquals(listOf(0, 1), s.map { (it.task.result as Map<*, *>)["authorizationStatus"] })
  }
  @Test fun kind26() {
    val ch = ScriptChannel(ProxyApi(object : ProxyRegistrar(m) { override fun codec() = fake<Codec<Any?>>(g) }))
    r(26, ch, "hi"); assertEquals(listOf(ch, "hi"), g[0])
  }
  @Test fun kind27() {
    val d = Camera.ResultDispatcher(); val b = Camera.ResultListener { false }
    d.listeners += listOf(Camera.ResultListener { true }, b)
    r(27, d, null); assertEquals(listOf(b), d.listeners.toList())
  }
  @Test fun kind28() {
    r(28, fake<w0_2.d_2>(g), null); eq(null, w0_2.g_2.SESSION_ERROR_SURFACE_NEEDS_RESET)
  }
  @Test fun otherKinds() {
    val sf = Surface(SurfaceTexture(0)); r(29, sf, SurfaceTexture(0)); assertFalse(sf.isValid)
  }
}
