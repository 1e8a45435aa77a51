/*
 * Runs one of many small two-argument actions: the tag picks the branch, target is cast to that
 * branch's receiver type, and argument to the value the branch passes on. Several branches chain
 * work across threads by posting more instances of this class. Tag 14 posts tag 12 to the audio
 * listener's handler, tag 6 posts tag 7 to the main thread, and tag 7 hands the bitmap to the
 * manager's executor. Branches cover use-case notification, one-time provider wiring,
 * state-machine steps, loading options into a task, playback and audio statistics, postview
 * processing, scanner error mapping and thread setup.
 */
package app.task

import android.app.job.JobParameters
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.os.Process
import android.os.StrictMode
import android.view.Surface
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference
import app.camera.CameraUseCase
import app.camera.UseCaseNotifier

/** Runs one of several small actions on [target] and [argument], selected by [tag]. */
class SwitchTwoArgRunnable(val tag: Int, val target: Any?, val argument: Any?) : Runnable {

    override fun run() {
        when (tag) {
            // requireNonNull makes a missing observer fail with NullPointerException before the
            // use case is passed on.
            28 -> { (target as UseCaseNotifier).run { Objects.requireNonNull(observer); observer.onUseCaseChanged(argument as CameraUseCase) } }; 27 -> {
                (target as app.inject.DeferredProvider).run {
                    val provider = argument as app.provider.InstanceProvider
                    // A delegate still equal to EMPTY marks the not-yet-provided state; any second
                    // call throws IllegalStateException.
                    if (delegate !== app.inject.DeferredProvider.EMPTY) error("provide() can be called only once.")
                    // Taking the pending handler and setting the delegate under one lock means
                    // only one caller receives that handler, which is then handed the provider.
                    val handler = synchronized(this) { pendingHandler.also { pendingHandler = null; delegate = provider } }
                    // If no handler was pending, this throws NullPointerException, and by then the
                    // delegate has already been set.
                    Objects.requireNonNull<app.inject.DeferredProvider.Handler>(handler).handle(provider)
                }
            }
            // The step's action runs before current is updated and onStepChanged fires, so
            // listeners see the step only after its action has finished.
            26 -> { (target as app.statemachine.StepRunner).run { val step = argument as app.statemachine.Step; step.action.run(); current = step; onStepChanged.run() } }; 25 -> { (target as app.statemachine.StateMachine).dispatch(argument as app.events.StateEvent) }; 24 -> {
                // Every path completes this source exactly once: with the options map, with an
                // exception when the resources yield no options, or with any exception thrown
                // while reading or converting them.
                val completion = argument as TaskCompletionSource<Any?>
                val plugin = target as app.firebase.CorePlugin
                try {
                    val options = app.options.AppOptions.fromResources(plugin.context)
                    if (options == null) {
                        completion.setException(Exception("Failed to load FirebaseOptions from resource. Check that you have defined values.xml correctly."))
                    } else {
                        completion.setResult(app.firebase.CorePlugin.optionsToMap(options))
                    }
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }; 23 -> {
                // The exception's text is kept after a fixed prefix; for example, message 'closed'
                // becomes 'Caught IllegalStateException: closed'.
                val message = "Caught IllegalStateException: " + (argument as IllegalStateException).message
                (target as app.channel.EventStream.StreamHandler.Sink).fail("IllegalStateException", message, null)
            }; 22 -> {
                val dispatcher = target as app.video.VideoEventDispatcher
                val counters = argument as app.player.DecoderStats
                // An empty synchronized block waits for any thread holding the counters' lock.
                // Under the Java memory model it also makes that thread's writes visible here
                // before the stats are read.
                synchronized(counters) { }
                val relay = dispatcher.relay
                // The stats are reported first, and then the player's videoCounters is cleared.
                relay.player.run { analytics.reportVideoStats(counters); videoCounters = null }
            }; 21 -> {
                (target as app.video.VideoEventDispatcher).run {
                    relay.player.run {
                        analytics.reportVideoError(argument as Exception)
                    }
                }
            }; 20 -> { (target as app.video.FrameProcessor.FrameListener).run { (argument as app.video.FrameTask).execute() } }; 19 -> {
                val task = argument as Runnable
                val entry = target as app.serial.SerialQueue.Entry
                // finally advances the queue even when the task throws, so a failing task does not
                // stall later entries; its exception still propagates.
                try { task.run() } finally { entry.scheduleNext() }
            }; 18 -> {
                (target as app.common.EventConsumer).accept(argument)
            }; 17 -> {
                (target as androidx.fragment.app.H_2).run {
                    b.remove(argument as androidx.fragment.app.H_2.b_2)
                    c.remove(argument)
                }
            }; 16 -> {
                val controller: androidx.fragment.app.H_2 = target as androidx.fragment.app.d_2
                controller.a(argument as androidx.fragment.app.H_2.c_2)
            }; 15 -> {
                (target as app.loading.PeriodLoader).run { callback.owner.registry.entries.get((argument as app.loading.LoadEntry).index).invalidate(true) }
            }; 14 -> {
                val config = argument as app.audio.AudioTrackConfig
                // The config is forwarded through the renderer's listener holder instead of being
                // reported on this thread.
                val holder = (target as app.audio.AudioOutputRenderer.SinkListener).renderer.listenerHolder
                // When no handler is set, the config is dropped; otherwise tag 12 reports it on
                // that handler's thread.
                holder.handler?.post(SwitchTwoArgRunnable(12, holder, config))
            }; 13 -> {
                val holder = target as app.audio.ListenerHolder
                val counters = argument as app.player.DecoderStats
                // The same empty lock as tag 22 waits for the counters' writer before the audio
                // stats are reported.
                synchronized(counters) { }
                val relay = holder.relay
                relay.player.analytics.reportAudioStats(counters)
            }; 12 -> {
                val holder = target as app.audio.ListenerHolder
                // This is the branch that tag 14 posts, so it runs on the holder's handler thread.
                holder.relay.player.run { analytics.reportAudioTrack(argument as app.audio.AudioTrackConfig) }
            }; 11 -> {
                (target as app.processing.SurfaceOutputHandle).run { (argument as AtomicReference<app.functional.ResultConsumer>).get().accept(SurfaceEvent(this)) }
            }; 10 -> {
                (target as app.processing.SurfaceRenderer).run {
                    val executor = glExecutor
                    val output = argument as OutputSurface
                    // The surface is obtained for the GL executor together with a release listener
                    // bound to this renderer and output. It is then registered with the renderer
                    // and recorded in outputSurfaces under its output.
                    val surface = output.obtainSurface(executor, app.processing.SurfaceReleaseListener(this, output))
                    renderer.registerOutputSurface(surface)
                    outputSurfaces[output] = surface
                }
            }; 9 -> {
                (target as app.processing.SurfaceRenderer).pendingRequests.add(argument as app.processing.PendingRequest)
            }; 8 -> {
                (target as app.capture.CaptureManager).processNext()
                Objects.requireNonNull<Any?>(null)
                Objects.requireNonNull(argument as androidx.camera.core.d_2)
            }; 7 -> {
                (target as app.capture.PendingCapture).tracker.run {
                    // The main-thread check comes first; once the capture is aborted, the bitmap
                    // is not delivered.
                    app.threading.MainThread.check()
                    if (!aborted) manager.executor().execute(app.postview.PostviewDelivery(manager, argument as Bitmap))
                }
            }; 6 -> {
                val supported = (target as app.capture.PostviewProcessor).outputSpec.format.let { it == ImageFormat.YUV_420_888 || it == ImageFormat.JPEG }
                // Only YUV_420_888 and JPEG outputs pass. Any other format throws with the message
                // shown.
                app.checks.Checks.checkArgument("Postview only support YUV and JPEG output formats. Output format: ${target.outputSpec.format}", supported)
                val packet = argument as app.capture.PostviewProcessor.InputPacket
                // The capture is taken before conversion, so the success path can post the bitmap
                // against it.
                val capture = packet.capture()
                try {
                    val image = target.imageConverter.convert(packet) as app.processing.ProcessedImage
                    val bitmap = target.bitmapConverter.convert(image) as Bitmap
                    // Delivery moves to the main thread as tag 7, which repeats the main-thread
                    // and abort checks there.
                    app.checks.Checks.mainThreadExecutor().execute(SwitchTwoArgRunnable(7, capture, bitmap))
                } catch (e: Exception) {
                    // On failure the input image is closed here, because no bitmap will go on to
                    // use it; the error is logged and not rethrown.
                    packet.image().close()
                    Logger.error("ProcessingNode", "process postview input packet failed.", e)
                }
            }; 5 -> {
                (target as app.capture.PendingCapture).tracker.run {
                    app.threading.MainThread.check()
                    if (!aborted) {
                        // onImageCaptured() must already have completed the handle's future, or
                        // the check fails with this message.
                        app.checks.Checks.checkState("onImageCaptured() must be called before onFinalResult()", completionHandle.future.isDone)
                        // The tracker is marked finished before the final result is handed to the
                        // manager's executor.
                        markFinished()
                        val result = argument as FinalResult
                        manager.run { app.threading.MainThread.check(); executor().execute(app.dispatch.SwitchRunnable(this, result)) }
                    }
                }
            }; 4 -> {
                (target as Exception).run {
                    with(argument as app.channel.ResultCallback) {
                        // The three known scanner exceptions map to fixed error codes and
                        // messages; any other exception reports the generic code.
                        when (target) {
                            is app.scanner.AlreadyStartedException -> error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null)
                            is app.scanner.CameraOpenException -> error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null)
                            is app.scanner.NoCameraException -> error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null)
                            else -> error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null)
                        }
                    }
                }
            }; 3 -> {
                (target as app.scanner.StatusEventHandler).run { eventSink?.send(app.convert.Serializers.serialize(argument as app.device.DeviceState.Snapshot)) }
            }; 2 -> {
                (target as app.scanner.ScanEventHandler).run { eventSink?.send(argument) }
            }; 1 -> {
                (target as JobInfoSchedulerService).jobFinished(argument as JobParameters, false)
            }; 0 -> {
                (target as app.functional.ResultConsumer).accept(SurfaceResult(4, argument as Surface))
            }; else -> {
                // else covers tags above 28 and negative tags, setting up the current thread
                // before running the wrapped runnable.
                val settings = target as app.threads.ThreadSettings
                // setThreadPriority applies to the calling thread, so the runnable below runs at
                // this priority.
                Process.setThreadPriority(settings.priority)
                // The StrictMode policy is replaced only when settings supply one; with null, the
                // current policy stays.
                settings.threadPolicy?.let(StrictMode::setThreadPolicy)
                (argument as Runnable).run()
            }
        }
    }
}
