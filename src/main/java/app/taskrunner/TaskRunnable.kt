/*
 * Runs one of several deferred actions, chosen by kind, and casts up to three arguments inside
 * run() to the types that action needs. Callers pair each kind with arguments in a fixed slot
 * order, and a mismatch fails with ClassCastException only when the runnable runs. Kinds outside 0
 * through 10 fall to the else branch. Several branches end by completing a TaskCompletionSource
 * with a result or an exception, which releases the caller awaiting it.
 */
package app.taskrunner

import app.task.CameraLog
import app.task.FlashHost
import arrays.ArrayUtils
import analytics.FormatEvaluation
import analytics.QueueTracker
import workers.Toggle
import android.content.Intent
import android.webkit.ClientCertRequest
import android.webkit.WebView
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import media.SourceInfo
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import playback.FormatUpdate
import format.FormatInfo
import collect.ItemList
import webview.BaseRegistrar
import webview.ClientBridge
import webview.ProxyRegistrar
import webview.ReplyCallback
import webview.ReplyHandler
import channels.MessageChannel
import camera.CaptureSession
import camera.CapturePipeline
import camera.SessionConfig
import chains.FutureChain
import tasks.Tasks2
import notifications.IntentHandler
import appcore.AppInstance
import coreplugin.CorePlugin
import coreplugin.Messages
import executors.ExecutorWrapper
import executors.QueuedToken
import executors.WrappedTask
import transport.Event
import transport.TransportContext

/**
 * first, second and third mean different things for each kind, and each branch casts them to the
 * types it needs.
 */
class TaskRunnable(val first: Any, val second: Any, val third: Any, val kind: Int) : Runnable {

    /**
     * Maps to kind 0 with slots in the order scheduler, context and event.
     */
    constructor(scheduler: EventScheduler, context: TransportContext, config: SessionConfig, event: Event) : this(scheduler, context, event, 0)

    override fun run() {
        when (kind) {
            0 -> {
                val context = second as TransportContext
                val backendName = context.backendName
                val event = third as Event
                val scheduler = first as EventScheduler
                val logger = EventScheduler.LOGGER
                // A missing backend is only logged, and any exception raised while decorating or
                // scheduling is logged rather than thrown, so the event is dropped without failing
                // the executor thread.
                try {
                    val backend = scheduler.backendRegistry.get(backendName)
                    if (backend == null) {
                        val message = "Transport backend '" + backendName + "' is not registered"
                        logger.warning(message)
                    } else {
                        val decorated = backend.decorate(event)
                        // The decorated event, not the raw one, is wrapped in ScheduledWrite and
                        // run through guard.runCritical.
                        scheduler.guard.runCritical(ScheduledWrite(scheduler, context, decorated))
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                }
            }
            1 -> {
                val tracker = first as QueueTracker
                // The list is built when this runs, from whatever the builder holds at that
                // moment.
                val items = (second as ItemList.Builder).build()
                tracker.player.updateQueue(items, third as SourceInfo.PeriodId)
            }
            2 -> {
                // The toggle is read at run time, so the branch taken reflects its state then and
                // not when the runnable was posted.
                if ((first as Toggle).on) {
                    (second as Runnable).run()
                } else {
                    (third as Runnable).run()
                }
            }
            3 -> {
                val intent = second as Intent
                val completion = third as TaskCompletionSource<Any?>
                val handler = first as IntentHandler
                // finally sets the result even if handleIntent throws, so waiters always resume
                // while the exception still propagates.
                try {
                    handler.handleIntent(intent)
                } finally {
                    completion.setResult(null)
                }
            }
            4 -> {
                val update = first as FormatUpdate
                val session = update.session.outer
                val formatInfo = second as FormatInfo
                // currentFormat is stored before the listener is called, so a listener that reads
                // the session sees the new format.
                session.currentFormat = formatInfo
                session.listener.onFormatChanged(formatInfo, third as FormatEvaluation)
            }
            5 -> {
                val appName = first as String
                val enabled = second as Boolean
                val completion = third as TaskCompletionSource<Any?>
                // Failures from getInstance or setDataCollectionEnabled go to the completion
                // instead of escaping on this thread.
                try {
                    AppInstance.getInstance(appName).setDataCollectionEnabled(enabled)
                    completion.setResult(null)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            6 -> {
                val firebaseApp = second as AppInstance
                val completion = third as TaskCompletionSource<Any?>
                try {
                    // checkNotDeleted runs again before each read, so a deletion between the reads
                    // fails the whole call.
                    firebaseApp.checkNotDeleted()
                    val name = firebaseApp.name
                    firebaseApp.checkNotDeleted()
                    val options = CorePlugin.toPigeonOptions(firebaseApp.options)
                    firebaseApp.checkNotDeleted()
                    val config = firebaseApp.dataCollection.get()
                    // enabled is read under the config's monitor.
                    val dataCollectionEnabled = synchronized(config) {
                        config.enabled
                    }
                    // Tasks.await blocks this thread until the constants task completes, and it
                    // throws if called on the main thread.
                    val pluginConstants = Tasks.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(firebaseApp))
                    val response = Messages.PigeonInitializeResponse()
                    // A null name, or null plugin constants further down, becomes an
                    // IllegalStateException and is delivered through setException like any other
                    // failure.
                    if (name == null) {
                        throw IllegalStateException("Nonnull field \"name\" is null.")
                    }
                    response.name = name
                    response.options = options
                    response.dataCollectionEnabled = dataCollectionEnabled
                    if (pluginConstants == null) {
                        throw IllegalStateException("Nonnull field \"pluginConstants\" is null.")
                    }
                    response.pluginConstants = pluginConstants
                    completion.setResult(response)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            7 -> {
                first as ClientBridge.LegacyClient
                throw NullPointerException()
            }
            8 -> {
                // The channel message is the list client, view, request in that order, and
                // ReplyHandler routes the reply to callback.
                val callback = ReplyCallback(9)
                val args = arrayOfNulls<Any>(3)
                val client = first as ClientBridge.Client
                val api = client.api
                args[0] = client
                val view = second as WebView
                args[1] = view
                val request = third as ClientCertRequest
                args[2] = request
                val registrar: BaseRegistrar = api.registrar as ProxyRegistrar
                val messenger = registrar.messenger
                val codec = registrar.codec()
                MessageChannel<Any?>(messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest", codec,
                        null).send(ArrayUtils.toList(args), ReplyHandler(2, callback))
            }
            9 -> {
                val task = first as CapturePipeline.ScreenFlashTask
                CameraLog.debug("Camera2CapturePipeline", "ScreenFlashTask#preCapture: invoking applyScreenFlashUi")
                val currentTimeMillis = System.currentTimeMillis()
                // The deadline is now plus three seconds; for example, at 10000 ms it is 13000 ms.
                val deadline = TimeUnit.SECONDS.toMillis(3L) + currentTimeMillis
                // The listener is read from the AtomicReference when this runs, so whatever was
                // set before then is used.
                val listener = (second as AtomicReference<*>).get() as FlashHost.Listener
                // The completion is set to null as soon as apply returns, without waiting for the
                // listener.
                task.screenFlash.apply(deadline, listener)
                (third as Tasks2.TaskCompletionSource2<Any?>).set(null)
            }
            10 -> {
                (first as CaptureSession).attach(second as Tasks2.TaskCompletionSource2<Any?>, third as FutureChain)
            }
            else -> {
                val wrapper = first as ExecutorWrapper
                val token: Any = third as QueuedToken
                val task = second as Runnable
                // The task is wrapped together with its queued token before it is handed to the
                // delegate executor.
                val wrapped = WrappedTask(task, token, 1)
                wrapper.delegate.execute(wrapped)
            }
        }
    }
}
