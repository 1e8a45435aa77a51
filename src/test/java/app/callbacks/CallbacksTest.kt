package app.callbacks

import analytics.PlaybackListener
import android.hardware.camera2.CameraCaptureSession as Session
import android.view.*
import android.webkit.*
import androidx.camera.core.d_2
import androidx.camera.core.impl.*
import androidx.media3.exoplayer.rtsp.*
import app.dispatch.CameraControl
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.*
import imagecapture.*
import io.flutter.plugins.camera.*
import io.flutter.plugins.videoplayer.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.*
import pushmessaging.ServiceBinding.BindRequest
import transport.TransportContext
import webview.*
import app.callbacks.MultiListener as ML
import app.callbacks.SwitchRunnable as SR

@RunWith(RobolectricTestRunner::class)
class CallbacksTest {
  private val got = ArrayList<Any?>()
  private fun add(vararg v: Any?) = got.addAll(v)
  private fun eq(vararg v: Any?) = assertEquals(v.toList(), got)
  private val ctx = org.robolectric.RuntimeEnvironment.getApplication()
  @Test fun forwards() {
    val x = Any(); val i = MediaInfo(); val l = loading.LoadData(); val r = backend.UploadResponse()
    val pl = PlayerControl.Listener { add(it) }; ML(handlers.SuccessHandler { add(it) }, 5).onSuccess(x)
    ML(i, 9).invoke(pl); ML(engine.PlayerEngine.EngineListener(engine.PlayerEngine(i)), 11).invoke(pl)
    ML(null, null, l, null, false).invoke(PlaybackListener { add(it) })
    ML(null, listOf(1)).invoke(PlaybackListener { fail() }) // kind 13: left as a no-op
    add(ML(backend.UploadBackend(), 4).apply(r), ML(chaining.AsyncStep { null }, 0).apply(x), ML(json.InstanceFactory { x }, null).construct())
    ML(io.flutter.plugins.imagepicker.f_2 { add(it) }, 0).a("path")
    add((ML(null, 0).create { x } as FirebaseMessagingRegistrar.Component).dependency)
    val e = processing.OutputEdge(); val o = output.OutputConfig(); SR(processing.ProcessorNode { a, b -> add(a, b) }, e, null, 1).run()
    SR(capture.SessionConfigurator { a, b -> add(a, b) }, null, o, 8).run()
    val s = ML(android.hardware.camera2.impl.CameraCaptureSessionImpl::class.java, 0).construct(); val sf = Surface(android.graphics.SurfaceTexture(0))
    SR(session.SessionCallbacks.Forwarder(object : Session.StateCallback() {
      override fun onConfigured(x: Session) {}; override fun onConfigureFailed(x: Session) {}
      override fun onSurfacePrepared(x: Session, y: Surface) { add(x, y) }
    }), s, sf, 9).run()
    val z = A_2(); val api = object : c_2.EventApi(android.os.Handler()) {
      override fun a(t: A_2, c: String, m: String) { add(t, c, m) }; override fun initialized(w: Int, h: Int, e: Any?, f: Any?, p: Boolean, q: Boolean) {}
    }
    ML(c_2(Thread(), api, c_2.Features(mapOf()), z), 0).i("no")
    eq(x, i, i, l, r, null, x, "path", x, e, null, null, o, s, sf, z, "cameraAccess", "no")
  }
  @Test fun messagingSyncAndBind() {
    val fm = FirebaseMessaging(ctx, null); val s = pushmessaging.TopicSyncer { add(1) }
    ML(fm, 0).onSuccess(s); fm.f.enabled = false; ML(fm, 0).onSuccess(s)
    eq(1)
    val b = BindRequest(); repeat(2) { ML(b, 0).onComplete(TaskCompletionSource<Any?>().task) }
    assertTrue(b.completion.task.isSuccessful && b.completion.task.result == null)
  }
  @Test fun imageOrErrorForRequest() {
    val h = object : ImageHandler() { override fun onImage(i: d_2) { add(i) }; override fun onError(e: CaptureError) { add(e.requestId, e.exception.cause) } }
    val img = object : d_2 { override fun close() {} }; val e = IllegalStateException()
    fun read(f: () -> d_2?) = ML(h, 0).b(object : c0_2 { override fun acquireLatestImage() = f() })
    read { img }; read { throw e }; h.currentRequest = ImageHandler.Request(4); read { null }; read { throw e }
    eq(img, 4, null, 4, e)
  }
  @Test fun storeCleanUpAndSchedule() {
    val tc = listOf(TransportContext("a"), TransportContext("b"))
    val store = object : persistence.EventStore { override fun cleanUp() = 3; override fun activeContexts() = tc; override fun persist(c: TransportContext, e: Any?) {} }
    add(ML(store, 2).execute(), ML(scheduling.StartupScheduler(store) { c, n -> add(c, n) }, 0).execute())
    eq(tc[0], 1, tc[1], 1, 3, null)
  }
  @Test fun messagesGetReplyOrError() {
    val rp = channels.ChannelReply(got::add)
    val m = messages.ToggleMessage(); val b = e_2.b_2(); val err = IllegalStateException("no")
    ML(toggles.ToggleApi { add(it) }, 22).onMessage(listOf(m), rp)
    ML(toggles.ToggleApi { throw err }, 22).onMessage(listOf(m), rp)
    ML(p_2 { add(it); 7 }, 0).onMessage(arrayListOf(b), rp)
    ML(p_2 { throw err }, 0).onMessage(arrayListOf(b), rp)
    val e = listOf("IllegalStateException", "no", "Cause: null, Stacktrace: " + android.util.Log.getStackTraceString(err))
    eq(m, listOf(null), e, b, listOf(7), e)
  }
  @Test fun attachKeepsCompleter() {
    val rl = RequestMonitor.RequestListener(); val cf = CaptureRequestFuture(); val os = processing.OutputSurface(); val q = Q_2()
    val c = tasks.Tasks2.TaskCompletionSource2<Any?>(); listOf(ML(rl, 0), ML(cf, 7), ML(os, 12), ML(q, 3)).forEach { it.attachCompleter(c) }
    assertEquals(List(4) { c }, listOf(rl.completer, cf.completer, os.closeCompleter, q.d))
  }
  @Test fun attachRunsOptionsTaskOnExecutor() {
    val q = ArrayList<Runnable>(); val c = CameraControl(null) { q.add(it) }
    val f = tasks.Tasks2.create(ML(c, 1)); assertNull(c.completer); q.single().run()
    assertSame(f, c.completer!!.future)
  }
  @Test fun seiCaptionsToEachOutput() {
    val cc = byteArrayOf(-4, 1, 2, -4, 3, 4); val l = cc.toList()
    fun sei(flags: Int) = byteArrayOf(4, 16, -75, 0, 0x31, 0x47, 0x41, 0x39, 0x34, 3, flags.toByte(), -1) + cc
    // payload 5 of 260 (FF 05) bytes, captions, captions with process_cc_data_flag 0, an 8-byte message
    val data = byteArrayOf(5, -1, 5) + ByteArray(260) { -1 } + sei(0x42) + sei(2) + byteArrayOf(4, 8, -75, 0, 0x31, 0x47, 0x41, 0x39, 0x34, 3, -128)
    fun out(n: String) = extraction.CaptionOutputs.Output { t, d -> add(n, t, d.toList()) }
    ML(extraction.CaptionOutputs(listOf(out("a"), out("b"))), 0).consume(9, buffers.ParsableBuffer(data))
    eq("a", 9L, l, "b", 9L, l)
  }
  @Test fun constructAllocates() {
    assertNull((ML(BindRequest::class.java, 0).construct() as BindRequest).completion)
    val e = assertThrows(RuntimeException::class.java) { ML(Runnable::class.java, 0).construct() }
    assertTrue(e.message!!.contains("interface java.lang.Runnable") && e.cause is InstantiationException)
    assertTrue(assertThrows(RuntimeException::class.java) { ML(null, 0).construct() }.cause is IllegalArgumentException)
  }
  @Test fun requestDoneAndFlagPicks() {
    val m = RequestMonitor(); val t = tracking.TrackedRequest(); m.pending += t
    SR(m, null, t, 0).run(); assertTrue(m.pending.isEmpty())
    val f = flags.StateFlag(true); val r = SR(f, Runnable { add(1) }, Runnable { add(2) }, 2)
    r.run(); f.isSet = false; r.run()
    eq(1, 2)
  }
  @Test fun rtspEntryOnlyWhenPresent() {
    val c = object : f_2(f_2.Source(f_2.Registry())) { override fun y() { add(E, d.r.c.toMap()) }; override fun w() {} }
    val h = f_2.d_2(c)
    for (o in listOf(null, "v")) SR(b_2(b_2.Holder(h)), "s$o", object : a_2 { override fun o() = o; override fun e() = "k" }, 3).run().also { add(h.c) }
    eq(false, mapOf<Any, Any>(), "snull", true, mapOf("k" to "v"), "sv")
  }
  @Test fun viewTransitionEnds() {
    val g = android.widget.FrameLayout(ctx); val v = View(ctx)
    g.addView(v); g.startViewTransition(v); g.removeView(v)
    val info = androidx.fragment.app.d_2.a_2(androidx.fragment.app.d_2.Signal { add(it) })
    SR(g, v, info, 4).run(); assertNull(v.parent)
    eq(info)
  }
  @Test fun appFlagSwapAndDispatch() {
    val a = appcore.AppInstance(ctx, "sr5", app.options.AppOptions(null, "id", null, null, null, null)).apply { stateListeners += appcore.AppInstance.StateListener { add(it) } }
    fun set(e: Boolean) = TaskCompletionSource<Void>().also { SR("sr5", e, it, 5).run() }.task.run { add(exception?.javaClass ?: isSuccessful) }
    val bg = com.google.android.gms.common.api.internal.b_2.e.a
    bg.set(true); set(true); set(true); bg.set(false); set(false); add(a.stateFlag.get()); a.delete(); set(true)
    eq(true, true, true, true, false, IllegalStateException::class.java)
  }
  @Test fun webViewChannels() {
    val c = ClientProxy.Client(ProxyApi(object : ProxyRegistrar({ ch, _, _ -> add(ch) }) {
      override fun codec() = object : app.channel.Codec<Any?> { override fun encode(m: Any?) = null.also { add(m) }; override fun decode(b: java.nio.ByteBuffer?) = null }
    }))
    val v = WebView(ctx)
    val req = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { p, _, a -> p === a?.get(0) } as WebResourceRequest
    SR(c, v, "u", 6).run(); SR(c, v, req, 7).run()
    val p = "dev.flutter.pigeon.webview_flutter_android.WebViewClient."
    eq(listOf(c, v, "u"), p + "urlLoading", listOf(c, v, req), p + "requestLoading")
  }
}
