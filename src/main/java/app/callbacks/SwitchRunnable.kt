/*
 * A Runnable carries three untyped arguments and a kind code, and run performs one deferred action
 * chosen by kind. Those actions include removing a tracked request, forwarding a processor output,
 * picking one of two runnables by a flag, updating an RTSP request handler and finishing a view
 * transition. Others switch an app's state flag, send webview loading callbacks over a message
 * channel, configure a session or forward a surface-prepared event. Because the arguments are
 * untyped, a wrong kind or argument order only shows up as a cast failure when run executes.
 */
package app.callbacks

import android.hardware.camera2.CameraCaptureSession
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import appcore.AppInstance
import capture.SessionConfigurator
import channels.MessageChannel
import com.google.android.gms.tasks.TaskCompletionSource
import concurrent.FutureAdapter
import flags.StateFlag
import output.OutputConfig
import processing.OutputEdge
import processing.ProcessorNode
import session.SessionCallbacks
import tracking.TrackedRequest
import webview.BaseRegistrar
import webview.ClientProxy
import webview.ProxyRegistrar
import webview.ReplyCallback
import webview.ReplyHandler

class SwitchRunnable(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int
                    ): Runnable {

    override fun run() {
        when(kind) {
            0 -> {

                // Logs the finished listener from arg2, then removes the tracked request in arg3,
                // not the listener, from the monitor's pending collection.
                val monitor: RequestMonitor = arg1 as RequestMonitor

                Log.d("RequestMonitor", "RequestListener " + (arg2 as RequestMonitor.RequestListener?) + " done " + monitor)
                monitor.pending.remove(arg3 as TrackedRequest?)

            }
            1 -> (arg1 as ProcessorNode).handleOutput(arg2 as OutputEdge?, (arg3 as Map.Entry<*, *>?))
            // Exactly one runnable runs, chosen by the flag's state at run time; the one chosen
            // must be non-null.
            2 -> {
                val flag = arg1 as StateFlag
                val mainRunnable = arg2 as Runnable?
                val postRunnable = arg3 as Runnable?
                if (flag.isSet) {
                    mainRunnable!!.run()
                } else {
                    postRunnable!!.run()
                }
            }
            // arg2 is always stored in the handler's c field. Only when o() on the response yields
            // a non-null entry is that entry put into the registry under e() and E set on the
            // client, while client.y() runs in both cases.
            3 -> {

                val callback = arg1 as androidx.media3.exoplayer.rtsp.b_2
                val str = arg2 as String?
                val holder = callback.c
                val requestHandler = holder.target as androidx.media3.exoplayer.rtsp.f_2.d_2
                requestHandler.c = str
                val response = arg3 as androidx.media3.exoplayer.rtsp.a_2
                val entry = response.o()
                val client = requestHandler.`this$0`
                if (entry != null) {
                    val source = client.d
                    val key = response.e()
                    val registry = source.r
                    registry.c.put(key, entry)
                    client.E = true
                }
                client.y()

            }
            4 -> {

                val viewGroup = arg1 as ViewGroup
                val animInfo = arg3 as androidx.fragment.app.d_2.a_2
                // The view's transition is ended before c is called on animInfo.c.a with the info,
                // so that call sees the view outside its transition.
                viewGroup.endViewTransition(arg2 as View?)
                animInfo.c.a.c(animInfo)
            }
            5 -> {
                val appName = arg1 as String?
                val enabled = arg2 as Boolean?
                val taskCompleter = arg3 as TaskCompletionSource<Void>
                try {
                    val app = AppInstance.getInstance(appName)
                    val isAutoInitEnabled = enabled!!
                    app.checkNotDeleted()
                    // compareAndSet succeeds only when the flag holds the opposite of the
                    // requested value. A repeated request with the same value therefore changes
                    // nothing and dispatches nothing, and dispatch additionally requires b_2.e.a
                    // to be true.
                    if (app.stateFlag
                            .compareAndSet(
                                !isAutoInitEnabled,
                                isAutoInitEnabled
                                          )
                    ) {
                        if (com.google.android.gms.common.api.internal.b_2.e.a.get()) {
                            if (isAutoInitEnabled) {
                                app.dispatchState(true)
                            } else if (!isAutoInitEnabled) {
                                app.dispatchState(false)
                            }
                        }
                    }
                    // The task gets a null result even when no change was made. Any Exception,
                    // including one from getInstance, checkNotDeleted or a null enabled value,
                    // fails the task instead.
                    taskCompleter.setResult(null)
                } catch (e: Exception) {
                    taskCompleter.setException(e)
                }
            }
            6 -> {
                val channelReply = ReplyCallback(9)
                // Sends client, view and URL as a three-item list on the urlLoading channel built
                // from the registrar's messenger and codec. The reply goes to a ReplyHandler with
                // code 0 that wraps a ReplyCallback with code 9.
                val args = arrayOfNulls<Any>(3)
                val client = arg1 as ClientProxy.Client
                val api = client.api
                args[0] = client
                args[1] = arg2 as WebView
                args[2] = arg3 as String
                val registrar: BaseRegistrar = api.registrar as ProxyRegistrar
                MessageChannel<Any?>(registrar.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.urlLoading", registrar.codec(), null)
                    .send(listOf(*args), ReplyHandler(0, channelReply))
            }
            7 -> {

                // Same path as kind 6, but the WebResourceRequest is sent on the requestLoading
                // channel and the reply uses ReplyHandler code 3.
                val channelReply = ReplyCallback(9)
                val args = arrayOfNulls<Any>(3)
                val client = arg1 as ClientProxy.Client
                val api = client.api
                args[0] = client
                args[1] = arg2 as WebView
                args[2] = arg3 as WebResourceRequest
                val registrar: BaseRegistrar = api.registrar as ProxyRegistrar
                MessageChannel<Any?>(registrar.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", registrar.codec(), null)
                    .send(listOf(*args), ReplyHandler(3, channelReply))

            }
            8 -> {

                val completer = arg2 as FutureAdapter.Completer?
                val outputConfig = arg3 as OutputConfig?
                (arg1 as SessionConfigurator).configure(completer, outputConfig)
                return
            }
            else -> {

                // Every kind not matched above, not only 9, lands here and forwards the
                // surface-prepared event to the forwarder's callback.
                val forwarder = arg1 as SessionCallbacks.Forwarder
                val captureSession = arg2 as CameraCaptureSession
                val surface = arg3 as Surface
                forwarder.callback.onSurfacePrepared(captureSession, surface)

            }
        }
    }
}
