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
class TaskRunnableTest {
  val got = ArrayList<Any?>()
  val x = org.robolectric.RuntimeEnvironment.getApplication()
  val c = List(4) { com.google.android.gms.tasks.TaskCompletionSource<Any?>() }
  val s = tasks.Tasks2.TaskCompletionSource2<Any?>()
  fun g(vararg x: Any?) = got.addAll(x)
  fun ok(vararg x: Any?) = assertEquals(x.asList(), got)
  fun go(a: Any, b: Any, c: Any, k: Int) = TaskRunnable(a, b, c, k).run()
  @Test fun eventStoredElseWarned() {
    EventScheduler.LOGGER.filter = java.util.logging.Filter { g(it.level.name); false }
    val d = Event()
    val e = EventScheduler(BackendRegistry(mapOf("a" to Backend { d }, "b" to Backend { error("x") })), object : persistence.EventStore {
      override fun cleanUp() = TODO(); override fun activeContexts() = TODO(); override fun persist(x: TransportContext, e: Any?) { g(e) } }, guard.SyncGuard())
    for (n in "acb") TaskRunnable(e, TransportContext("$n"), SessionConfig(), Event()).run()
    ok(d, "WARNING", "WARNING")
  }
  @Test fun queueAndForwarding() {
    val t = workers.Toggle(true); val i = android.content.Intent(); val f = format.FormatInfo(); val h = chains.FutureChain(); val k = QueuedToken(); val p = media.SourceInfo.PeriodId()
    TaskRunnable(t, Runnable { g(1) }, Runnable { g(2) }, 2).run { run(); t.on = false; run() }
    go(analytics.QueueTracker { m, q -> g(m.items, q) }, collect.ItemList.Builder().add(1).add(2), p, 1)
    go(notifications.IntentHandler { g(it) }, i, c[0], 3)
    val o = Output { v, _ -> g(v) }
    go(playback.FormatUpdate(Session(o)), f, object : analytics.FormatEvaluation {}, 4)
    go(CaptureSession { a, b -> g(a, b) }, s, h, 10)
    go(ExecutorWrapper { g((it as WrappedTask).token); it.run() }, Runnable { g(3) }, k, 11)
    ok(1, 2, listOf(1, 2), p, i, f, s, h, k, 3)
    assertTrue(c[0].task.isSuccessful && o.currentFormat == f)
  }
  @Test fun appFlagAndInit() {
    val a = appcore.AppInstance(x, "tr", app.options.AppOptions(null, "id", null, null, null, null))
    Thread { go("tr", false, c[0], 5); go(0, a, c[1], 6); a.delete(); go("tr", true, c[2], 5); go(0, a, c[3], 6) }.run { start(); join(9000) }
    (c[1].task.result as coreplugin.Messages.PigeonInitializeResponse).run { g(name, options.appId, dataCollectionEnabled) }
    ok("tr", "id", false)
    assertTrue(c.drop(2).all { it.task.exception is IllegalStateException })
  }
  @Test(expected = NullPointerException::class) fun legacyClientThrows() = go(ClientBridge.LegacyClient(), 0, 0, 7)
  @Test fun certRequestSent() {
    val cl = ClientBridge.Client(ProxyApi(object : ProxyRegistrar({ n, _, _ -> g(n.substringAfterLast('.')) }) {
      override fun codec() = object : app.channel.Codec<Any?> { override fun encode(m: Any?) = null.also { g(m) }; override fun decode(b: java.nio.ByteBuffer?) = TODO() } }))
    val v = WebView(x)
    val q = object : ClientCertRequest() { override fun getKeyTypes() = TODO(); override fun getPrincipals() = TODO(); override fun getHost() = TODO(); override fun getPort() = TODO()
      override fun proceed(k: java.security.PrivateKey?, c: Array<java.security.cert.X509Certificate>?) {}; override fun ignore() {}; override fun cancel() {} }
    go(cl, v, q, 8)
    ok(listOf(cl, v, q), "onReceivedClientCertRequest")
  }
  @Test fun flash3sAheadThenSet() {
    val l = object : app.task.FlashHost.Listener {}; val t = System.currentTimeMillis()
    go(CapturePipeline.ScreenFlashTask { d, y -> g(d - t in 3000..System.currentTimeMillis() - t + 3000, y) }, java.util.concurrent.atomic.AtomicReference(l), s, 9)
    ok(true, l)
    assertTrue(s.future.isDone)
  }
}
