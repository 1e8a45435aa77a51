/*
 * Checks TaskRunnable, which runs one step chosen by kind on a receiver with an argument, with a
 * test per kind or group of kinds. The shared fixtures are a messenger that decodes each sent
 * message into got, and fake timelines whose segments take their offset from the key. They also
 * include a GL-ready flag and a main-looper handler for the renderers, two task sources for the
 * plugin kinds, and surface tickets that record the releaser they receive. kind21DoesNothing
 * builds one through a three-argument constructor and checks that it picks kind 21.
 */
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
import context.ContextHolder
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

private fun runKind(kind: Int, receiver: Any?, argument: Any?) = TaskRunnable(kind, receiver, argument).run()

@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner::class)
class TaskRunnableTest : app.DispatcherTest() {
    // Decodes each outgoing message with the standard codec, so tests can compare what was sent as
    // lists.
    val messenger = channels.MessageChannel.Messenger { _, bytes, _ -> got += StandardCodec.decode(bytes) }
    fun timeline(empty: Boolean) = object : Timeline {
        override fun isEmpty() = empty
        // The segment offset is set to the key, which must be a Long.
        override fun fillSegment(key: Any?, s: Segment) = true.also { s.offset = key as Long }
    }
    // Renderer tests set this to false to reach the not-initialized check.
    val glReady = java.util.concurrent.atomic.AtomicBoolean(true)
    val handler = android.os.Handler(getMainLooper())
    val sources = List(2) { com.google.android.gms.tasks.TaskCompletionSource<Any?>() }
    fun ticket(primary: Boolean = true) = object : SurfaceTicket(Size(4, 3), primary) {
        // Records the releaser that comes with each provided surface.
        override fun provide(s: Surface, e: Executor, releaser: Releaser) { got += releaser }
    }
    @Test fun kind0() {
        val control = CameraControl(Camera(), Runnable::run); val (first, second) = List(2) { tasks.Tasks2.TaskCompletionSource2<Void?>() }
        // With the control inactive, the first run fails its completer; once active, the second
        // completer is kept and exactly one dispatcher listener is registered.
        runKind(0, control, first); control.active = true; runKind(0, control, second)
        val e = assertThrows(ExecutionException::class.java) { first.future.get() }.cause
        assertTrue(e is app.task.CameraError.CameraInactiveException && !control.updatePending && control.completer === second && control.camera!!.dispatcher.listeners.size == 1)
    }
    @Test fun forwards() {
        val sf = Surface(SurfaceTexture(1)); val o = object : BackObserver {}
        // The argument is a recording fake, so got[0] being rd shows that kind 1 hands the
        // receiver to it.
        val rd = fake<androidx.camera.core.e_2>(); runKind(1, rd, fake<c0_2.a_2>())
        // Kind 2 delivers a result carrying code 3 and the surface.
        runKind(2, sink.Sink<SurfaceResult> { got += it.code; got += it.surface }, sf)
        runKind(13, font.FontLoader.Callback { got += it }, Typeface.DEFAULT); runKind(15, BackDispatcher { got += it }, o)
        runKind(20, io.flutter.plugins.localauth.c_2("i"), prompt.Prompt { got += it })
        // got[0] is compared by identity because calling equals on the fake would itself record a
        // call.
        assertTrue(got[0] === rd && got.drop(1) == listOf(3, sf, Typeface.DEFAULT, o, "i"))
    }
    @Test fun kind3() {
        runKind(3, channel.ResultSink { got += it }, texture.TextureDetails(1, 2, 3, 4, 5, 6, 7, 8, 9))
        // Only the nested size map is checked, built from width 2 and height 3.
        assertEquals(mapOf("width" to 2, "height" to 3), (got[0] as Map<*, *>)["size"])
    }
    @Test fun kind4() {
        val image = fake<androidx.camera.core.d_2>(); val future = CompletableFuture<Any>()
        val manager = fake<app.capture.CaptureManager>(Executor { got += it })
        // The first run, while aborted, does nothing; clearing aborted exposes the order check
        // while the capture future is still pending.
        val callback = capture.CaptureCallback(Pending(manager, Capture(future), true)); runKind(4, callback, image); callback.pending.aborted = false
        assertEquals("onImageCaptured() must be called before onFinalResult()", thrownMessage<IllegalStateException> { runKind(4, callback, image) })
        // With the future done, the image is closed and a kind 8 follow-up carrying manager and
        // image is handed to the manager's executor.
        future.complete(0); runKind(4, callback, image); val next = got[2] as app.task.SwitchTwoArgRunnable
        assertTrue(got[0] == "close" && next.tag == 8 && next.target === manager && next.argument === image && callback.pending.complete)
    }
    @Test fun kind5() {
        val hs = List(2) { Holder(timeline(true)) }; val id = PeriodId(500L, false); val ps = arrayOf(timeline(false), timeline(false))
        val p = object : CameraBase(State(timeline(false), id, 0, 700), hs, Segment(0)) {
            override fun applyState(s: State, o: Int, c: Boolean, r: Int, t: Long, m: Int, d: Boolean) { got += "$o $c $r $t $m $d" }
        }
        // up sends a state at position pos with update count n, a flag that is true unless n is 1,
        // and n + 1.
        fun up(t: Timeline, pos: Long, n: Int = 0) = runKind(5, p, Worker.StateUpdate(State(t, id, pos, 0), n, n != 1, n + 1))
        val ct = CompositeTimeline(ps); p.pendingUpdates = 3; p.maskIndex = 3
        // The two updates must produce exactly one applyState, whose 2500 is the 2000 position
        // plus 500, the value given to PeriodId; the holders then hold the composite's timelines.
        up(ct, 2000, 2); up(ct, 2000, 1); got += hs.map { it.timeline } == ps.toList()
        // An empty timeline at 700 applies with position Long.MIN_VALUE + 1 and leaves maskIndex
        // at -1, while a composite holding one timeline throws.
        up(timeline(true), 700); got += p.maskIndex; thrownMessage<IllegalStateException> { up(CompositeTimeline(arrayOf(ps[0])), 0) }
        assertGot("1 true 3 2500 -1 false", true, "1 false 1 ${Long.MIN_VALUE + 1} -1 false", -1)
    }
    @Test fun kind6() {
        // The handler records target and payload and then throws; kind 6 wraps the
        // DeliveryException in a RuntimeException and still marks the message delivered.
        val e = DeliveryException("no"); val m = Message({ t, p -> got += t; got += p; throw e }, 1, "x")
        assertSame(e, assertThrows(RuntimeException::class.java) { runKind(6, null, m) }.cause)
        assertEquals(listOf(1, "x", true), got + m.delivered)
    }
    @Test fun kind7() {
        val rn = object : SurfaceRenderer(SurfaceRenderer.Gl(glReady, Thread.currentThread(), 7), Runnable::run, handler) {
            override fun onTransformInfo(t: SurfaceTicket, info: Any?) { got += info }; override fun onFrameAvailable(t: SurfaceTexture) {}
        }
        // got[1] is the releaser, recorded after the transform info the renderer reported.
        val t = ticket().apply { transformInfo = "i" }; runKind(7, rn, t); val l = got[1] as SurfaceReleaser
        // A later transformInfo change must be reported again, as j.
        t.transformInfo = "j"
        assertEquals(listOf("i", l, "j", 1), got + rn.inputCount)
        // Releasing invalidates the surface and drops the input count to zero.
        l.release(); glReady.set(false); assertFalse(l.surface.isValid || rn.inputCount > 0)
        // With the GL flag false, kind 7 rejects a new ticket with GlState's message.
        assertEquals("OpenGL is not initialized", thrownMessage<IllegalStateException> { runKind(7, rn, ticket()) })
    }
    @Test fun kind8() {
        val d = object : DualSurfaceRenderer(DualSurfaceRenderer.Gl(glReady, Thread.currentThread(), 1, 2), Runnable::run, handler) {
            override fun onFrameAvailable(t: SurfaceTexture) {}
        }
        // A primary ticket and a secondary ticket each get a releaser bound to their own texture.
        runKind(8, d, ticket()); runKind(8, d, ticket(false))
        val textures = got.map { (it as DualSurfaceReleaser).also { it.release() }.texture }
        assertEquals(listOf(d.primaryTexture, d.secondaryTexture, 0), textures + d.inputCount)
    }
    @Test fun kinds9to11() {
        val l = listener.ListenerHolder(Relay(Owner(fake<Events>()))); val e = Exception()
        // Kinds 9, 10 and 11 pass null, the exception and the string, in that order, to the events
        // fake.
        runKind(9, l, null); runKind(10, l, e); runKind(11, l, "n"); assertGot(null, e, "n")
    }
    @Test fun kind12() {
        // start must see waiting as false and receive the URI.
        runKind(12, object : loader.UriLoader.Task(true) { override fun start(uri: Uri?) { got += waiting; got += uri } }, Uri.EMPTY)
        assertGot(false, Uri.EMPTY)
    }
    @Test fun kind14() {
        val c = H_2(android.widget.FrameLayout(context))
        val op = H_2.b_2({ a, b -> got += a; got += b }, H_2.Fragment(View(context)))
        // The single recorded pair shows that only one of the two runs invokes the operation's
        // callback.
        runKind(14, c, op); c.b += op; runKind(14, c, op); assertGot(op.c.P, c.a)
    }
    @Test fun kind16() {
        // Kind 16 puts the reading's 2 ahead of the existing 1.
        runKind(16, E_2(mutableListOf(1)) { got.add(it) }, level.LevelReading(2)); assertGot(listOf(2, 1))
    }
    @Test fun kind17() {
        val f = c_2.Feature(m_2(org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics()))
        val api = object : c_2.EventApi(handler) {
            override fun a(t: A_2, c: String, m: String) {}
            override fun initialized(w: Int, h: Int, e: Any?, f: Any?, x: Boolean, y: Boolean) { got += "$w $h $e $f $x $y" }
        }
        val fs = c_2.Features(mapOf("EXPOSURE_LOCK" to exposure.ExposureFeature("e"), "AUTO_FOCUS" to focus.FocusFeature("f"), "EXPOSURE_POINT" to f, "FOCUS_POINT" to f))
        // Kind 17 reports width 4 and height 3 together with the exposure and focus values;
        // delivery goes through the main-looper handler, so the looper is idled first.
        runKind(17, `c_2$a`(c_2(Thread(), api, fs, A_2())), resolution.ResolutionFeature(Size(4, 3)))
        shadowOf(getMainLooper()).idle(); assertGot("4 3 e f false false")
    }
    @Test fun kinds18and19() {
        val api = s_2(s_2.GlobalEventApi(messenger), s_2.EventApi(messenger, "/7"))
        // The four orientations must decode as 0 to 3, and kind 19 sends the string as it is.
        orientation.SystemEvents.ScreenOrientation.values().forEach { runKind(18, api, it) }; runKind(19, api, "bad")
        assertEquals(listOf(0, 1, 2, 3, "bad"), got.flatMap { it as List<*> })
    }
    // The runnable built from three arguments must report kind 21, and running it must not throw.
    @Test fun kind21DoesNothing() = TaskRunnable(object : EventHub.Callback {}, EventData(), PlaybackMetadata()).run { run(); assertEquals(21, kind) }
    @Test fun kind22() {
        val md = PlaybackMetadata(); lateinit var o: EventRelay.Owner
        o = EventRelay.Owner { event, data -> got.addAll(listOf(event, data.metadata, o.metadata)) }
        // The owner already holds the metadata when its callback runs with event 25.
        runKind(22, EventRelay(EventRelay.Relay(o)), md); assertGot(25, md, md)
    }
    @Test fun kind23() {
        val apps = listOf(newApp("a"), newApp("b")); val names = AppInstance.instances.keys.toList()
        // The run on a worker thread returns the app names, while the run on the test's main
        // thread fails with IllegalStateException.
        kotlin.concurrent.thread { runKind(23, plugin.AppInitializer(), sources[0]) }.join(9000); runKind(23, plugin.AppInitializer(), sources[1])
        apps.forEach { it.delete() }
        assertEquals(names, (sources[0].task.result as List<coreplugin.Messages.PigeonInitializeResponse>).map { it.name })
        assertTrue(sources[1].task.exception is IllegalStateException)
    }
    @Test fun kind24() {
        com.google.firebase.messaging.FirebaseMessaging(context, null).f.enabled = false
        // Only the default app reports AUTO_INIT_ENABLED, as false after disabling; the other app
        // gets an empty map.
        listOf(newApp("[DEFAULT]"), newApp("x")).forEachIndexed { index, app -> runKind(24, app, sources[index]); app.delete() }
        assertEquals(listOf(mapOf("AUTO_INIT_ENABLED" to false), mapOf<String, Any>()), sources.map { it.task.result })
    }
    @Test fun kind25() {
        ContextHolder.context = context; val p = messaging.MessagingPlugin(android.app.Activity())
        // authorizationStatus must be 0 before the notification permission is granted and 1 after.
        runKind(25, p, sources[0]); shadowOf(context).grantPermissions("android.permission.POST_NOTIFICATIONS"); runKind(25, p, sources[1])
        assertEquals(listOf(0, 1), sources.map { (it.task.result as Map<*, *>)["authorizationStatus"] })
    }
    @Test fun kind26() {
        val ch = ScriptChannel(channelApi(messenger))
        // Kind 26 sends the channel and the message as one list.
        runKind(26, ch, "hi"); assertEquals(listOf(ch, "hi"), got[0])
    }
    @Test fun kind27() {
        val d = Camera.ResultDispatcher(); val b = Camera.ResultListener { false }
        d.listeners += listOf(Camera.ResultListener { true }, b)
        // Kind 27 drops listeners that return true and keeps those that return false.
        runKind(27, d, null); assertEquals(listOf(b), d.listeners.toList())
    }
    @Test fun kind28() {
        // Kind 28 calls the fake with null and the surface-reset error.
        runKind(28, fake<w0_2.d_2>(), null); assertGot(null, w0_2.g_2.SESSION_ERROR_SURFACE_NEEDS_RESET)
    }
    @Test fun otherKinds() {
        // Kind 29 releases the surface.
        val sf = Surface(SurfaceTexture(0)); runKind(29, sf, SurfaceTexture(0)); assertFalse(sf.isValid)
    }
}
