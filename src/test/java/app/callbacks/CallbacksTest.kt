/*
 * Exercises MultiListener and SwitchRunnable as adapters: each is built from a target and a kind,
 * called through one interface method, and checked for what reaches the target. Most tests record
 * into got and compare the whole sequence, so order and count both matter. Other kinds complete
 * tasks or completers or change the target's fields, and those tests check the result directly.
 */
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
import session.SessionCallbacks
import transport.TransportContext
import webview.*

@RunWith(RobolectricTestRunner::class)
class CallbacksTest : app.DispatcherTest() {
    @Test fun forwards() {
        val x = Any(); val i = MediaInfo(); val l = loading.LoadData(); val r = backend.UploadResponse()
        val pl = PlayerControl.Listener { add(it) }; MultiListener(handlers.SuccessHandler { add(it) }, 5).onSuccess(x)
        // MediaInfo and an engine built on it must both pass the same info to the listener.
        MultiListener(i, 9).invoke(pl); MultiListener(engine.PlayerEngine.EngineListener(engine.PlayerEngine(i)), 11).invoke(pl)
        // The five-argument form passes the load data on.
        MultiListener(null, null, l, null, false).invoke(PlaybackListener { add(it) })
        MultiListener(null, listOf(1)).invoke(PlaybackListener { fail() }) // kind 13: left as a no-op
        // The backend returns the response, the async step yields null, and construct returns the
        // factory's value.
        add(MultiListener(backend.UploadBackend(), 4).apply(r), MultiListener(chaining.AsyncStep { null }, 0).apply(x),
            MultiListener(json.InstanceFactory { x }, null).construct())
        // The callback receives the path passed to a.
        MultiListener(io.flutter.plugins.imagepicker.f_2 { add(it) }, 0).a("path")
        // The component's dependency must be the value the lambda returns.
        add((MultiListener(null, 0).create { x } as FirebaseMessagingRegistrar.Component).dependency)
        val e = processing.OutputEdge(); val o = output.OutputConfig()
        // Kind 1 hands the edge and null to the node.
        SwitchRunnable(processing.ProcessorNode { a, b -> add(a, b) }, e, null, 1).run()
        // Kind 8 hands null and the output config to the configurator.
        SwitchRunnable(capture.SessionConfigurator { a, b -> add(a, b) }, null, o, 8).run()
        // construct on a class object yields an instance of that class.
        val s = MultiListener(android.hardware.camera2.impl.CameraCaptureSessionImpl::class.java, 0).construct()
        val sf = Surface(android.graphics.SurfaceTexture(0))
        // Kind 9 forwards onSurfacePrepared with the session and the surface.
        SwitchRunnable(SessionCallbacks.Forwarder(object : Session.StateCallback() {
            override fun onConfigured(s: Session) {}; override fun onConfigureFailed(s: Session) {}
            override fun onSurfacePrepared(s: Session, f: Surface) { add(s, f) }
        }), s, sf, 9).run()
        val z = A_2(); val api = object : c_2.EventApi(android.os.Handler()) {
            override fun a(t: A_2, c: String, m: String) { add(t, c, m) }; override fun initialized(w: Int, h: Int, e: Any?, f: Any?, p: Boolean, q: Boolean) {}
        }
        // Calling i with no must make the event API receive z, cameraAccess and no.
        MultiListener(c_2(Thread(), api, c_2.Features(mapOf()), z), 0).i("no")
        assertGot(x, i, i, l, r, null, x, "path", x, e, null, null, o, s, sf, z, "cameraAccess", "no")
    }
    @Test fun messagingSyncAndBind() {
        val fm = FirebaseMessaging(context, null); val syncer = pushmessaging.TopicSyncer { add(1) }
        // The syncer runs only while messaging is enabled, so only one entry is recorded.
        MultiListener(fm, 0).onSuccess(syncer); fm.f.enabled = false; MultiListener(fm, 0).onSuccess(syncer)
        assertGot(1)
        // Completing twice must not throw, and the request's completion must succeed with null.
        val b = BindRequest(); repeat(2) { MultiListener(b, 0).onComplete(TaskCompletionSource<Any?>().task) }
        assertTrue(b.completion.task.isSuccessful && b.completion.task.result == null)
    }
    @Test fun imageOrErrorForRequest() {
        val handler = object : ImageHandler() {
            override fun onImage(i: d_2) { add(i) }; override fun onError(e: CaptureError) { add(e.requestId, e.exception.cause) }
        }
        val image = object : d_2 { override fun close() {} }; val e = IllegalStateException()
        // Each read decides whether acquireLatestImage returns an image, returns null or throws.
        fun read(f: () -> d_2?) = MultiListener(handler, 0).b(object : c0_2 { override fun acquireLatestImage() = f() })
        // Without a current request the image goes to onImage and a thrown error is ignored; with
        // request 4, a null image reports request 4 with no cause, and a thrown error reports
        // request 4 with that error.
        read { image }; read { throw e }; handler.currentRequest = ImageHandler.Request(4); read { null }; read { throw e }
        assertGot(image, 4, null, 4, e)
    }
    @Test fun storeCleanUpAndSchedule() {
        val tc = listOf(TransportContext("a"), TransportContext("b"))
        val store = object : persistence.EventStore {
            override fun cleanUp() = 3; override fun activeContexts() = tc; override fun persist(c: TransportContext, e: Any?) {}
        }
        // Kind 2 returns cleanUp's 3, and the scheduler plans each active context with attempt 1
        // and returns null; its entries come first because both arguments are evaluated before
        // add.
        add(MultiListener(store, 2).execute(), MultiListener(scheduling.StartupScheduler(store) { c, n -> add(c, n) }, 0).execute())
        assertGot(tc[0], 1, tc[1], 1, 3, null)
    }
    @Test fun messagesGetReplyOrError() {
        // The reply appends whatever list it receives to got.
        val rp = channels.ChannelReply(got::add)
        val m = messages.ToggleMessage(); val b = e_2.b_2(); val err = IllegalStateException("no")
        // A successful toggle is answered with listOf(null).
        MultiListener(toggles.ToggleApi { add(it) }, 22).onMessage(listOf(m), rp)
        MultiListener(toggles.ToggleApi { throw err }, 22).onMessage(listOf(m), rp)
        // A handler returning 7 is answered with listOf(7), and a throwing one with the same error
        // triple as the toggle.
        MultiListener(p_2 { add(it); 7 }, 0).onMessage(arrayListOf(b), rp)
        MultiListener(p_2 { throw err }, 0).onMessage(arrayListOf(b), rp)
        // An error reply holds the simple class name, the message, and a string with the cause and
        // the stack trace.
        val e = listOf("IllegalStateException", "no", "Cause: null, Stacktrace: " + android.util.Log.getStackTraceString(err))
        assertGot(m, listOf(null), e, b, listOf(7), e)
    }
    @Test fun attachKeepsCompleter() {
        val rl = RequestMonitor.RequestListener(); val cf = CaptureRequestFuture(); val os = processing.OutputSurface(); val q = Q_2()
        val c = tasks.Tasks2.TaskCompletionSource2<Any?>()
        // With each target's kind, attachCompleter stores the completer in that target's own
        // field.
        listOf(rl to 0, cf to 7, os to 12, q to 3).forEach { (target, kind) -> MultiListener(target, kind).attachCompleter(c) }
        assertEquals(List(4) { c }, listOf(rl.completer, cf.completer, os.closeCompleter, q.d))
    }
    @Test fun attachRunsTaskRunnableOnExecutor() {
        val q = ArrayList<Runnable>(); val c = CameraControl(null) { q.add(it) }
        // Attaching only queues work on the control's executor; once the queued runnable runs, the
        // completer is set and owns the future that create returned.
        val f = tasks.Tasks2.create(MultiListener(c, 1)); assertNull(c.completer); q.single().run()
        assertSame(f, c.completer!!.future)
    }
    @Test fun seiCaptionsToEachOutput() {
        // The caption bytes both outputs must receive.
        val cc = byteArrayOf(-4, 1, 2, -4, 3, 4)
        fun sei(flags: Int) = byteArrayOf(4, 16, -75, 0, 0x31, 0x47, 0x41, 0x39, 0x34, 3, flags.toByte(), -1) + cc
        // payload 5 of 260 (FF 05) bytes, captions, captions with process_cc_data_flag 0, an 8-byte message
        val data = byteArrayOf(5, -1, 5) + ByteArray(260) { -1 } + sei(0x42) + sei(2) + byteArrayOf(4, 8, -75, 0, 0x31, 0x47, 0x41, 0x39, 0x34, 3, -128)
        fun output(name: String) = extraction.CaptionOutputs.Output { time, bytes -> add(name, time, bytes.toList()) }
        // Each output must get the caption bytes once, at time 9, in list order.
        MultiListener(extraction.CaptionOutputs(listOf(output("a"), output("b"))), 0).consume(9, buffers.ParsableBuffer(data))
        assertGot("a", 9L, cc.toList(), "b", 9L, cc.toList())
    }
    @Test fun constructAllocates() {
        // The constructed request's completion is null.
        assertNull((MultiListener(BindRequest::class.java, 0).construct() as BindRequest).completion)
        // An interface cannot be instantiated, so the RuntimeException names it and wraps
        // InstantiationException.
        val e = assertThrows(RuntimeException::class.java) { MultiListener(Runnable::class.java, 0).construct() }
        assertTrue(e.message!!.contains("interface java.lang.Runnable") && e.cause is InstantiationException)
        // A null class fails with an IllegalArgumentException as the cause.
        assertTrue(assertThrows(RuntimeException::class.java) { MultiListener(null, 0).construct() }.cause is IllegalArgumentException)
    }
    @Test fun requestDoneAndFlagPicks() {
        val m = RequestMonitor(); val t = tracking.TrackedRequest(); m.pending += t
        // Kind 0 removes the tracked request from the monitor's pending set.
        SwitchRunnable(m, null, t, 0).run(); assertTrue(m.pending.isEmpty())
        val f = flags.StateFlag(true); val r = SwitchRunnable(f, Runnable { add(1) }, Runnable { add(2) }, 2)
        // The flag is read on each run: while set, the first runnable runs, and once cleared, the
        // second.
        r.run(); f.isSet = false; r.run()
        assertGot(1, 2)
    }
    @Test fun rtspEntryOnlyWhenPresent() {
        val c = object : f_2(f_2.Source(f_2.Registry())) { override fun y() { add(E, d.r.c.toMap()) }; override fun w() {} }
        val h = f_2.d_2(c)
        // Kind 3 runs with value null, then v; the map stays empty for null and gains k to v for
        // v, and each run leaves its string argument on the holder.
        for (value in listOf(null, "v")) SwitchRunnable(b_2(b_2.Holder(h)), "s$value", object : a_2 { override fun o() = value; override fun e() = "k" }, 3)
            .run().also { add(h.c) }
        assertGot(false, mapOf<Any, Any>(), "snull", true, mapOf("k" to "v"), "sv")
    }
    @Test fun viewTransitionEnds() {
        val group = android.widget.FrameLayout(context); val view = View(context)
        group.addView(view); group.startViewTransition(view); group.removeView(view)
        val info = androidx.fragment.app.d_2.a_2(androidx.fragment.app.d_2.Signal { add(it) })
        // Kind 4 ends the transition, so the removed view loses its parent and the signal receives
        // info.
        SwitchRunnable(group, view, info, 4).run(); assertNull(view.parent)
        assertGot(info)
    }
    @Test fun appFlagSwapAndDispatch() {
        val app = newApp("sr5")
        app.stateListeners += appcore.AppInstance.StateListener { add(it) }
        // Runs kind 5 for the app named sr5 and records the task's exception class or its success.
        fun set(on: Boolean) = TaskCompletionSource<Void>().also { SwitchRunnable("sr5", on, it, 5).run() }.task.run { add(exception?.javaClass ?: isSuccessful) }
        val bg = com.google.android.gms.common.api.internal.b_2.e.a
        // Four calls and one flag read give five entries, so the state listener fires once; after
        // delete, kind 5 fails with IllegalStateException.
        bg.set(true); set(true); set(true); bg.set(false); set(false); add(app.stateFlag.get()); app.delete(); set(true)
        assertGot(true, true, true, true, false, IllegalStateException::class.java)
    }
    @Test fun webViewChannels() {
        val client = ClientProxy.Client(channelApi { channel, _, _ -> add(channel) })
        val v = WebView(context)
        // Every call on this proxy answers whether its argument is the proxy, which makes equals
        // work by identity in the list comparison.
        val request = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { proxy, _, args -> proxy === args?.get(0) } as WebResourceRequest
        // Kind 6 sends a URL string and kind 7 a request; the codec fake records each message
        // before the messenger records its channel name.
        SwitchRunnable(client, v, "u", 6).run(); SwitchRunnable(client, v, request, 7).run()
        val prefix = "dev.flutter.pigeon.webview_flutter_android.WebViewClient."
        assertGot(listOf(client, v, "u"), prefix + "urlLoading", listOf(client, v, request), prefix + "requestLoading")
    }
}
