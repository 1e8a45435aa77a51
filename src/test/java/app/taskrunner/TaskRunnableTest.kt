/*
 * Exercises TaskRunnable, which takes three values and an integer kind and picks its action by
 * kind; EventScheduler work uses a four-argument constructor instead. The tests record through
 * helpers inherited from DispatcherTest. Outcomes go through four TaskCompletionSources and one
 * TaskCompletionSource2, and the tests then check their results or exceptions.
 */
package app.taskrunner
import android.webkit.*
import app.taskrunner.EventScheduler.*
import camera.*
import executors.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import playback.FormatUpdate.*
import transport.*
import webview.*
@RunWith(org.robolectric.RobolectricTestRunner::class)
class TaskRunnableTest : app.DispatcherTest() {
    val sources = List(4) { com.google.android.gms.tasks.TaskCompletionSource<Any?>() }
    val completer = tasks.Tasks2.TaskCompletionSource2<Any?>()
    fun runKind(first: Any, second: Any, third: Any, kind: Int) = TaskRunnable(first, second, third, kind).run()
    @Test fun eventStoredElseWarned() {
        // The filter records each log level and returns false, so no warning is printed.
        EventScheduler.LOGGER.filter = java.util.logging.Filter { add(it.level.name); false }
        val event = Event()
        val scheduler = EventScheduler(BackendRegistry(mapOf("a" to Backend { event }, "b" to Backend { error("x") })), object : persistence.EventStore {
            override fun cleanUp() = TODO(); override fun activeContexts() = TODO(); override fun persist(c: TransportContext, e: Any?) { add(e) } }, guard.SyncGuard())
        // Backend a's event is persisted. The missing backend c and the throwing backend b each
        // produce one WARNING, in that order.
        for (backend in "acb") TaskRunnable(scheduler, TransportContext("$backend"), SessionConfig(), Event()).run()
        assertGot(event, "WARNING", "WARNING")
    }
    @Test fun queueAndForwarding() {
        val t = workers.Toggle(true); val i = android.content.Intent(); val f = format.FormatInfo()
        val h = chains.FutureChain(); val k = QueuedToken(); val id = media.SourceInfo.PeriodId()
        // Kind 2 runs the first Runnable while the toggle is on and the second once it is off.
        TaskRunnable(t, Runnable { add(1) }, Runnable { add(2) }, 2).run { run(); t.on = false; run() }
        // Kind 1 gives the tracker the built list and the period id.
        runKind(analytics.QueueTracker { list, periodId -> add(list.items, periodId) }, collect.ItemList.Builder().add(1).add(2), id, 1)
        // Kind 3 hands the intent on and completes the source successfully.
        runKind(notifications.IntentHandler { add(it) }, i, sources[0], 3)
        val o = Output { format, _ -> add(format) }
        runKind(playback.FormatUpdate(Session(o)), f, object : analytics.FormatEvaluation {}, 4)
        runKind(CaptureSession { a, b -> add(a, b) }, completer, h, 10)
        // Kind 11 wraps the task with the token; running the wrapper runs the inner Runnable.
        runKind(ExecutorWrapper { add((it as WrappedTask).token); it.run() }, Runnable { add(3) }, k, 11)
        assertGot(1, 2, listOf(1, 2), id, i, f, completer, h, k, 3)
        assertTrue(sources[0].task.isSuccessful && o.currentFormat == f)
    }
    @Test fun appFlagAndInit() {
        val app = newApp("tr")
        // Kind 5 sets data collection for the app named "tr", and kind 6 puts the app's name,
        // options and flag into a response. After delete(), both kinds fail their sources with
        // IllegalStateException.
        Thread { runKind("tr", false, sources[0], 5); runKind(0, app, sources[1], 6); app.delete(); runKind("tr", true, sources[2], 5); runKind(0, app, sources[3], 6) }
            .run { start(); join(9000) }
        (sources[1].task.result as coreplugin.Messages.PigeonInitializeResponse).run { add(name, options.appId, dataCollectionEnabled) }
        assertGot("tr", "id", false)
        assertTrue(sources.drop(2).all { it.task.exception is IllegalStateException })
    }
    // Kind 7 on a legacy client throws NullPointerException.
    @Test(expected = NullPointerException::class) fun legacyClientThrows() = runKind(ClientBridge.LegacyClient(), 0, 0, 7)
    @Test fun certRequestSent() {
        // Kind 8 sends onReceivedClientCertRequest with the client, view and request as its
        // message.
        val cl = ClientBridge.Client(channelApi { channel, _, _ -> add(channel.substringAfterLast('.')) })
        val v = WebView(context)
        val q = object : ClientCertRequest() { override fun getKeyTypes() = TODO(); override fun getPrincipals() = TODO(); override fun getHost() = TODO(); override fun getPort() = TODO()
            override fun proceed(k: java.security.PrivateKey?, c: Array<java.security.cert.X509Certificate>?) {}; override fun ignore() {}; override fun cancel() {} }
        runKind(cl, v, q, 8)
        assertGot(listOf(cl, v, q), "onReceivedClientCertRequest")
    }
    @Test fun flash3sAheadThenSet() {
        val l = object : app.task.FlashHost.Listener {}; val t = System.currentTimeMillis()
        // The deadline must lie between 3000 ms and the elapsed time plus 3000 ms after the start,
        // so kind 9 sets it 3 s ahead, passes on the listener, and completes completer.
        runKind(CapturePipeline.ScreenFlashTask { deadline, given -> add(deadline - t in 3000..System.currentTimeMillis() - t + 3000, given) },
            java.util.concurrent.atomic.AtomicReference(l), completer, 9)
        assertGot(true, l)
        assertTrue(completer.future.isDone)
    }
}
