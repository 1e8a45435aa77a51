/*
 * Runs one deferred action on a payload, chosen by an integer tag fixed at construction. run()
 * casts the payload to the type that tag implies and performs the action, so pairing a tag with a
 * payload of another type throws ClassCastException. Instances are plain Runnables, so they can be
 * posted to handlers or executors in place of many small lambdas. The secondary constructor fixes
 * the tag at 21, so the entry's key is later notified as a listener; its registry argument is not
 * stored.
 */
package app.task

import android.content.Context
import androidx.media3.exoplayer.dash.DashMediaSource
import com.google.android.gms.tasks.TaskCompletionSource
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import app.camera.CameraController
import app.camera.CameraUseCase

/** Runs one of several small actions on [payload], selected by [tag]. */
class SwitchRunnable(val payload: Any?, val tag: Int) : Runnable {

    constructor(entry: Map.Entry<*, *>, registry: app.lifecycle.ListenerRegistry) : this(entry, 21)

    override fun run() {
        // Each branch assumes its own payload type; the else branch handles every tag above 27 and
        // any negative tag.
        when (tag) { 0 -> {
            (payload as PendingOperation).future.cancel(true)
        }; 1 -> {
            (payload as app.scanner.Scanner).busy = false
        }; 2 -> {
            (payload as androidx.camera.core.f_2).a()
        }; 3 -> {
            (payload as app.capture.CaptureStep).advance()
        }; 4 -> {
            (payload as app.capture.CaptureManager).run {
                // clearPending() runs before processNext(), so the next item is processed against
                // the cleared state.
                clearPending()
                processNext()
            }
        }; 5 -> {
            (payload as ScheduledFuture<*>).cancel(true)
        }; 6 -> {
            (payload as app.sync.SyncJob).start()
        }; 7 -> {
            (payload as app.plugin.PluginHost.ReadyCallback).notifyReady()
        }; 8 -> {
            (payload as app.engine.EngineStarter).engine.flutterJni.prefetchDefaultFontManager()
        }; 9 -> {
            (payload as app.prefs.PersistedStringSet).run {
                // Holding the set's lock while iterating keeps writers that also lock items from
                // changing it mid-write.
                synchronized(items) {
                    // Each entry is followed by the separator, so items a and b with separator ','
                    // are stored as 'a,b,'. commit() writes synchronously and blocks this thread
                    // until the write completes.
                    preferences.edit().putString(key, StringBuilder().apply { for (s in items) append(s).append(separator) }.toString()).commit()
                }
            }
        }; 10 -> {
            (payload as DashMediaSource).C(false)
        }; 11 -> {
            (payload as app.loading.PeriodLoader).apply { finished = true; onFinished() }
        }; 12 -> { ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue()).execute(app.dispatch.SwitchRunnable(payload as Context, 17)) }; 13 -> {
            (payload as androidx.fragment.app.f_2).run {
                // d is passed on and then set to null, so a later run does not pass the same value
                // again.
                Y.f.b(d)
                d = null
            }
        }; 14 -> {
            (payload as app.playback.PlaybackSession).update()
        }; 15 -> {
            (payload as io.flutter.plugins.camera.c_2).t.start()
        }; 16 -> {
            (payload as io.flutter.plugins.camera.C_2).run { a.add(0, null); b.h(a) }
        }; 17 -> {
            (payload as io.flutter.plugins.camera.D_2).run { a.add(0, null); b.h(a) }
        }; 18 -> {
            (payload as app.video.FrameProcessor).pendingFrames--
        }; 19 -> {
            (payload as TaskCompletionSource<Any?>).setResult(null)
        }; 20 -> { (payload as app.channel.ResultCallback).success(HashMap<Any?, Any?>()) }; 21 -> {
            ((payload as Map.Entry<*, *>).key as app.lifecycle.RegisteredListener).notifyChanged()
        }; 22 -> {
            (payload as app.webview.ReferenceTracker).run {
                // Once closed, both the drain and the rescheduling below are skipped, which ends
                // the periodic cleanup.
                if (!closed) {
                    while (true) {
                        // poll() does not block; it returns null when no cleared references
                        // remain, which ends the loop.
                        val ref = referenceQueue.poll() as WeakReference<*>? ?: break
                        // Removing the mapping means each cleared reference is handled once;
                        // references with no id are skipped.
                        val objectId = weakReferencesToIds.remove(ref) as Long?
                        if (objectId != null) {
                            // The id is removed from both the strong and weak tables before the
                            // other side is told to drop its strong reference.
                            strongInstances.remove(objectId); weakInstances.remove(objectId)
                            val callback = app.callbacks.RemovalCallback(1, objectId)
                            val api = finalizationListener.captured
                            // The id is sent as a one-element list, and the reply goes to the
                            // removal callback.
                            channels.MessageChannel<Any?>(api.messenger, "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference", app.webview.InstanceManagerApi.codec.value as app.channel.Codec<Any?>, null).send(app.collections.Lists.singletonOf(objectId), app.firebase.ReplyAdapter(callback, 2))
                        }
                    }
                    // Reposting after each drain makes this a repeating task, spaced
                    // cleanupInterval apart.
                    handler.postDelayed(releaseTask, cleanupInterval)
                }
            }
        }; 23 -> {
            (payload as CameraController).run {
                // Both request flags are reset before the state is examined, so no open-config or
                // close request stays pending.
                openConfigRequested = false; closeRequested = false; debugLog("OpenCameraConfigAndClose is done, state: $state", null)
                when (state) {
                    // A close is finished only after checking that no capture sessions are still
                    // pending.
                    CameraController.State.CLOSING, CameraController.State.RELEASING -> { app.checks.Checks.checkState(null, pendingCaptureSessions.isEmpty()); finishClose() }; CameraController.State.REOPENING -> {
                        // A nonzero error code defers the reopen to the scheduler; a zero code
                        // reopens at once through openCamera(false).
                        if (errorCode != 0) { debugLog("OpenCameraConfigAndClose in error: " + CameraController.errorName(errorCode), null); reopenScheduler.schedule() } else openCamera(false)
                    }; else -> { debugLog("OpenCameraConfigAndClose finished while in state: $state", null) }
                }
            }
        }; 24 -> {
            (payload as CameraController.StateCallback.ReopenTask).run {
                // The timeout reopen applies only while the camera is still OPENING; in any other
                // state it is only logged.
                if (handler.camera.state != CameraController.State.OPENING) {
                    handler.camera.debugLog("Camera skip reopen at state: ${handler.camera.state}", null)
                } else {
                    handler.camera.debugLog("Camera onError timeout, reopen it.", null)
                    // The state is set to REOPENING before the scheduler is asked to reopen.
                    handler.camera.run { setState(CameraController.State.REOPENING); reopenScheduler.schedule() }
                }
            }
        }; 25 -> {
            (payload as app.camera.CaptureSession.CloseTask).completer.complete()
        }; 26 -> {
            (payload as app.cache.Registry).clear()
        }; 27 -> {
            (payload as LinkedHashSet<CameraUseCase>).forEach { it.stateCallback().update(it) }
        }; else -> {
            (payload as app.cameraaccess.CameraAccessMonitor.CallbackWrapper).callback.onCameraAccessPrioritiesChanged()
        }
        }
    }
}
