/*
 * Runs one of many small, unrelated jobs, chosen by the integer kind, when run() is called,
 * usually after the runnable has been posted to an executor, handler or thread pool. Each branch
 * casts receiver and argument to the types its job expects, so a kind paired with the wrong
 * objects fails with a ClassCastException when it runs, not when it is built. Nothing is kept
 * between runs. Every branch works only on the objects it was given and passes results on through
 * sinks, message channels, listeners or completion sources. The three-argument constructor always
 * builds kind 21, which does nothing when run.
 */
package app.dispatch

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.TotalCaptureResult
import android.net.Uri
import android.os.Build
import android.util.Size
import android.view.Surface
import android.view.View

import androidx.camera.core.impl.c0_2
import androidx.camera.core.impl.w0_2
import androidx.fragment.app.H_2

import appcore.AppInstance

import back.BackDispatcher
import back.BackObserver

import callbacks.CallbackSwitch

import app.task.CameraError
import camera.ListenerRunnable
import camera.PreviewReadyRunnable
import camera.SurfaceResult
import camera.SurfaceTicket
import app.task.SwitchTwoArgRunnable

import capture.CaptureCallback

import chain.TaskExecutor

import channels.MessageChannel
import channel.ResultSink

import collection.Lists
import collection.Maps

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

import context.ContextHolder

import control.Camera

import dualrender.DualSurfaceReleaser
import dualrender.DualSurfaceRenderer

import event.EventData
import event.EventHub
import event.EventRelay

import exposure.ExposureFeature

import focus.FocusFeature

import font.FontLoader

import tasks.Tasks2

import guard.StateGuard

import io.flutter.plugins.camera.E_2
import io.flutter.plugins.camera.I_2
import io.flutter.plugins.camera.`c_2$a`
import io.flutter.plugins.camera.s_2
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry

import java.util.Arrays
import java.util.Collections

import level.LevelReading

import listener.Counters
import listener.ListenerHolder

import loader.UriLoader

import media.PlaybackMetadata

import messaging.MessagingPlugin

import orientation.SystemEvents

import permission.Notifier

import player.CameraBase
import player.CompositeTimeline
import player.DeliveryException
import player.Message
import player.MetadataEvent
import player.Worker

import plugin.AppInitializer
import plugin.CameraOpTask
import coreplugin.Messages

import prompt.Prompt

import render.SurfaceReleaser
import render.SurfaceRenderer

import replies.ReplyHandler

import resolution.ResolutionFeature

import sink.Sink

import support.Diagnostics

import texture.TextureDetails

import threading.ThreadGuard

import tuple.Tuple

import util.GlState
import util.ReplySwitch

import webview.BaseRegistrar
import webview.ProxyRegistrar
import webview.ScriptChannel

/** Runs the task selected by [kind] with [receiver] and [argument]. */
class TaskRunnable(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
) : Runnable {

    // The metadata argument is not used.
    constructor(
        callback: EventHub.Callback?,
        data: EventData?,
        metadata: PlaybackMetadata?,
    ) : this(21, callback, data)

    /**
     * Dispatches on kind with a single when. Kinds 0 through 28 each have their own branch; any
     * other value falls into the last branch, which releases a Surface and a SurfaceTexture.
     */
    override fun run() {
        when (kind) {
            0 -> {
                run {
                    val completer = argument as Tasks2.TaskCompletionSource2<Void?>
                    val control = receiver as CameraControl
                    // The pending flag is set first and cleared only after an update is sent to an
                    // active camera, so it stays true while the camera is inactive.
                    control.updatePending = true
                    val exception =
                        CameraError.CameraInactiveException(
                            "Camera2CameraControl was updated with new options.",
                        )
                    // A caller still waiting on an earlier update is failed with this exception
                    // before being replaced, so at most one completer is held at a time and none
                    // is left waiting.
                    val previousCompleter = control.completer

                    if (previousCompleter != null) {
                        previousCompleter.setException(exception)
                        control.completer = null
                    }

                    // The new completer is stored even when the camera is inactive, in which case
                    // this branch sends no update.
                    control.completer = completer

                    if (control.active) {
                        val camera = control.camera

                        // Wraps CameraOpTask for this camera in a future; when that future
                        // finishes, SwitchRunnable(control, 0) runs on control.executor.
                        val future =
                            Tasks2.create(CameraOpTask(camera, 14))

                        TaskExecutor.wrap(future)
                            .addListener(SwitchRunnable(control, 0), control.executor)

                        control.updatePending = false
                    }
                }
            }
            1 -> {
                run {
                    // Hands the reader to the argument's b method and does nothing else.
                    val reader = receiver as androidx.camera.core.e_2
                    (argument as c0_2.a_2).b(reader)
                }
            }
            2 -> {
                run {
                    // The surface may be null; it is wrapped with code 3 and passed to the sink
                    // either way.
                    val surface = argument as Surface?
                    val result = SurfaceResult(3, surface)
                    (receiver as Sink<SurfaceResult>).accept(result)
                }
            }
            3 -> {
                run {
                    val textureResult = argument as TextureDetails

                    // Width and height go into a nested map under "size". Every other field is
                    // copied flat under its own key, and the whole map is returned through the
                    // sink's success call.
                    val pairArray = arrayOf(
                        Tuple("textureId", textureResult.textureId),
                        Tuple(
                            "size",
                            Maps.of(
                                arrayOf(
                                    Tuple("width", textureResult.width),
                                    Tuple("height", textureResult.height),
                                ),
                            ),
                        ),
                        Tuple("naturalDeviceOrientation", textureResult.naturalDeviceOrientation),
                        Tuple("handlesCropAndRotation", textureResult.handlesCropAndRotation),
                        Tuple("sensorOrientation", textureResult.sensorOrientation),
                        Tuple("currentTorchState", textureResult.currentTorchState),
                        Tuple("numberOfCameras", textureResult.numberOfCameras),
                        Tuple("cameraDirection", textureResult.cameraDirection),
                    )

                    val map = Maps.of(pairArray)
                    (receiver as ResultSink).success(map)
                }
            }
            4 -> {
                run {
                    val pending = (receiver as CaptureCallback).pending

                    ThreadGuard.check()

                    val aborted = pending.aborted
                    val image: AutoCloseable = argument as androidx.camera.core.d_2

                    // An aborted capture closes the image here and forwards nothing, so no later
                    // step holds an unclosed image.
                    if (aborted) {
                        image.close()
                    } else {
                        // The capture future must already be done; this check runs before anything
                        // is marked complete.
                        StateGuard.check(
                            "onImageCaptured() must be called before onFinalResult()",
                            pending.capture.future.isDone,
                        )

                        pending.markComplete()

                        val task = pending.task
                        // The image passes to the task's executor through SwitchTwoArgRunnable
                        // with code 8, and this branch does not close it.
                        task.executor().execute(
                            SwitchTwoArgRunnable(
                                8,
                                task,
                                image,
                            ),
                        )
                    }
                }
            }
            5 -> {
                run {
                    val player = receiver as CameraBase
                    val update = argument as Worker.StateUpdate

                    // Updates can arrive in batches. Each one subtracts its count, and state is
                    // applied only when the outstanding total reaches zero. For example, with 3
                    // outstanding, an update of count 2 leaves 1 and applies nothing; a later
                    // update of count 1 brings the total to 0 and applies.
                    player.pendingUpdates -= update.count
                    val remaining = player.pendingUpdates

                    // A reason from any update in the batch is kept until the batch completes, so
                    // it is not lost when an earlier update applies no state.
                    if (update.hasReason) {
                        player.pendingReason = update.reason
                        player.reasonPending = true
                    }

                    if (remaining == 0) {
                        val timeline = update.state.timeline

                        // Going from a non-empty timeline to an empty one resets the masked index
                        // to -1 and the masked position to 0.
                        if (!player.state.timeline.isEmpty() && timeline.isEmpty()) {
                            player.maskIndex = -1
                            player.maskPosition = 0L
                        }

                        if (!timeline.isEmpty()) {
                            // A non-empty timeline is cast to CompositeTimeline. Its parts must
                            // match the holders one for one, and each holder receives the part at
                            // its own index.
                            val timelines =
                                Arrays.asList(*(timeline as CompositeTimeline).parts)

                            Diagnostics.checkState(
                                timelines.size == player.holders.size,
                            )

                            for (index in timelines.indices) {
                                (player.holders[index] as CameraBase.Holder).timeline =
                                    timelines[index]
                            }
                        }

                        var positionChanged = true
                        val eventTime: Long

                        // Without a pending reason, no position change is reported at all.
                        if (player.reasonPending) {
                            // Landing on the same period at exactly the requested position counts
                            // as no change.
                            if (update.state.periodId == player.state.periodId &&
                                update.state.position == player.state.requestedPosition
                            ) {
                                positionChanged = false
                            }

                            eventTime =
                                if (positionChanged) {
                                    // For a non-nested period in a non-empty timeline, the time is
                                    // shifted by the period's segment offset; for example,
                                    // position 2000 with offset 500 gives 2500. A nested period or
                                    // an empty timeline uses the raw position.
                                    if (!timeline.isEmpty() && !update.state.periodId.isNested()) {
                                        val state = update.state
                                        val periodId = state.periodId
                                        val position = state.position
                                        val key = periodId.key
                                        val segment = player.segment
                                        timeline.fillSegment(key, segment)
                                        position + segment.offset
                                    } else {
                                        update.state.position
                                    }
                                } else {
                                    -9223372036854775807L
                                }
                        } else {
                            eventTime = -9223372036854775807L
                            positionChanged = false
                        }

                        // The flag is cleared before applyState so the stored reason is not
                        // reported again by the next batch.
                        player.reasonPending = false

                        // Runs once per completed batch, carrying the change flag, the stored
                        // reason and the computed event time.
                        player.applyState(
                            update.state,
                            1,
                            positionChanged,
                            player.pendingReason,
                            eventTime,
                            -1,
                            false,
                        )
                    }
                }
            }
            6 -> {
                run {
                    val message = argument as Message

                    try {
                        // Waits for any holder of the message's monitor before delivery.
                        synchronized(message) {}
                        // complete(true) sits in a finally block, so the message is marked
                        // complete even when handling throws.
                        try {
                            message.target.handle(
                                message.type,
                                message.payload,
                            )
                        } finally {
                            message.complete(true)
                        }
                    } catch (exception: DeliveryException) {
                        // Only DeliveryException is logged, then rethrown wrapped in a
                        // RuntimeException; any other exception passes through unlogged, after the
                        // message has been marked complete.
                        Diagnostics.logError(
                            "ExoPlayerImplInternal",
                            "Unexpected error delivering message on external thread.",
                            exception,
                        )
                        throw RuntimeException(exception)
                    }
                }
            }
            7 -> {
                run {
                    val renderer = receiver as SurfaceRenderer
                    val request = argument as SurfaceTicket

                    // Counts each surface this renderer hands out.
                    renderer.inputCount++

                    val gl = renderer.gl

                    // Both GL checks run before the texture id is read and a SurfaceTexture is
                    // built on it.
                    GlState.check(
                        gl.state,
                        true,
                    )
                    GlState.verify(
                        gl.owner,
                    )

                    val textureId = gl.textureId
                    val surfaceTexture = SurfaceTexture(
                        textureId,
                    )

                    // The buffer size follows the requested size; a 1280x720 request gives a
                    // 1280x720 default buffer.
                    surfaceTexture.setDefaultBufferSize(
                        request.size.width,
                        request.size.height,
                    )

                    val surface = Surface(
                        surfaceTexture,
                    )

                    val executor = renderer.executor

                    val infoListener =
                        SwitchListener(6, renderer, request)

                    // The listener and its executor are stored under the request's lock. The block
                    // returns any transform info already present, read under the same lock.
                    synchronized(request.lock) {
                        request.infoListener =
                            infoListener

                        request.infoExecutor =
                            executor
                        request.transformInfo
                    }?.let {
                        // If transform info existed before the listener was registered, it is
                        // delivered at once on the renderer's executor so the listener does not
                        // miss it. A null value sends nothing.
                        executor.execute(
                            ListenerRunnable(
                                infoListener,
                                it,
                                1,
                            ),
                        )
                    }

                    // The releaser is given the renderer, request, texture and surface, so all
                    // four are at hand when the surface is released.
                    request.provide(
                        surface,
                        renderer.executor,
                        SurfaceReleaser(
                            renderer,
                            request,
                            surfaceTexture,
                            surface,
                        ),
                    )

                    // The frame listener is set only after the surface has been provided, and its
                    // callbacks arrive on the renderer's handler.
                    surfaceTexture.setOnFrameAvailableListener(
                        renderer,
                        renderer.handler,
                    )
                }
            }
            8 -> {
                run {
                    val renderer = receiver as DualSurfaceRenderer

                    renderer.inputCount++

                    val request = argument as SurfaceTicket
                    val gl = renderer.gl

                    GlState.check(
                        gl.state,
                        true,
                    )
                    GlState.verify(
                        gl.owner,
                    )

                    val primary = request.primary
                    // The request's primary flag picks which of the two GL textures backs this
                    // surface.
                    val textureId =
                        if (primary) {
                            gl.primaryTextureId
                        } else {
                            gl.secondaryTextureId
                        }

                    val surfaceTexture =
                        SurfaceTexture(
                            textureId,
                        )

                    val size: Size = request.size
                    surfaceTexture.setDefaultBufferSize(
                        size.width,
                        size.height,
                    )

                    val surface =
                        Surface(
                            surfaceTexture,
                        )

                    // Unlike the single-surface releaser, this one is not given the request.
                    val releaser = DualSurfaceReleaser(
                        renderer,
                        surfaceTexture,
                        surface,
                    )

                    request.provide(
                        surface,
                        renderer.executor,
                        releaser,
                    )

                    // The texture is stored in the renderer slot for its role. Only the secondary
                    // texture gets a frame listener in this branch; the primary texture is just
                    // stored.
                    if (primary) {
                        renderer.primaryTexture =
                            surfaceTexture
                    } else {
                        renderer.secondaryTexture =
                            surfaceTexture

                        surfaceTexture.setOnFrameAvailableListener(
                            renderer,
                            renderer.handler,
                        )
                    }
                }
            }
            9 -> {
                run {
                    val holder = receiver as ListenerHolder
                    val relay = holder.relay
                    // Counters, errors and names are forwarded to the outer object's events by the
                    // next three kinds. Each value may be null and is passed on unchanged.
                    val counters = argument as Counters?

                    relay.outer.events.onCounters(counters)
                }
            }
            10 -> {
                run {
                    val holder = receiver as ListenerHolder
                    val relay = holder.relay
                    val exception = argument as Exception?

                    relay.outer.events.onError(exception)
                }
            }
            11 -> {
                run {
                    val holder = receiver as ListenerHolder
                    holder.relay.outer.events.onName(argument as String?)
                }
            }
            12 -> {
                run {
                    val task = receiver as UriLoader.Task

                    // The waiting flag is cleared before start, so the task no longer counts as
                    // waiting once loading of the given URI begins.
                    task.waiting = false

                    task.start(
                        argument as Uri?,
                    )
                }
            }
            // The typeface may be null and is passed to the callback unchanged.
            13 -> {
                run {
                    (receiver as FontLoader.Callback).onLoaded(
                        argument as Typeface?,
                    )
                }
            }
            14 -> {
                run {
                    val controller = receiver as H_2
                    val operation: H_2.c_2 = argument as H_2.b_2

                    // Acts only while the operation is still in controller.b; once it has been
                    // removed, this branch does nothing.
                    if (controller.b.contains(
                            operation,
                        )
                    ) {
                        val state = operation.a
                        val view: View = operation.c.P

                        state.a(
                            view,
                            controller.a,
                        )
                    }
                }
            }
            // Registers the observer, which may be null, with the dispatcher's back invoker.
            15 -> {
                run {
                    (receiver as BackDispatcher).addObserverForBackInvoker(
                        argument as BackObserver?,
                    )
                }
            }
            16 -> {
                run {
                    val value = (argument as LevelReading).value
                    val reply = receiver as E_2
                    val values = reply.a

                    // The reading is inserted at the front of the list before the list is passed
                    // on; a list [4, 7] becomes [value, 4, 7].
                    values.add(0, value)
                    reply.b.h(values)
                }
            }
            17 -> {
                run {
                    val camera = (receiver as `c_2$a`).`this$0`
                    val eventApi = camera.h
                    val resolution = argument as ResolutionFeature

                    // Width and height come from the resolution feature. The exposure and focus
                    // modes come from the features stored under "EXPOSURE_LOCK" and "AUTO_FOCUS".
                    val width = resolution.size.getWidth()
                    val height = resolution.size.getHeight()
                    val exposureMode = (camera.a.a[
                            "EXPOSURE_LOCK",
                    ] as ExposureFeature).mode

                    val focusMode = (camera.a.a[
                            "AUTO_FOCUS",
                    ] as FocusFeature).mode

                    val maxExposureRegions =
                        (camera.a.b().a_5 as io.flutter.plugins.camera.m_2).a.get(
                            CameraCharacteristics.CONTROL_MAX_REGIONS_AE,
                        )

                    // A region count that is missing or zero means points are unsupported: null or
                    // 0 gives false, and 1 gives true. Focus is decided the same way below.
                    val exposurePointSupported = maxExposureRegions != null && maxExposureRegions > 0

                    val maxFocusRegions =
                        (camera.a.c().a_5 as io.flutter.plugins.camera.m_2).a.get(
                            CameraCharacteristics.CONTROL_MAX_REGIONS_AF,
                        )

                    val focusPointSupported = maxFocusRegions != null && maxFocusRegions > 0

                    val notice = PreviewReadyRunnable(
                        eventApi,
                        width,
                        height,
                        exposurePointSupported,
                        focusPointSupported,
                        exposureMode,
                        focusMode,
                    )

                    // The assembled notice is posted through eventApi.a, not run on the calling
                    // thread.
                    eventApi.a.post(
                        notice,
                    )
                }
            }
            18 -> {
                run {
                    val cameraApi = receiver as s_2

                    // Any orientation outside the four listed falls back to PORTRAIT_UP.
                    val orientation =
                        when (argument as SystemEvents.ScreenOrientation) {
                            SystemEvents.ScreenOrientation.PORTRAIT_UP ->
                                io.flutter.plugins.camera.H_2.i_2.PORTRAIT_UP

                            SystemEvents.ScreenOrientation.PORTRAIT_DOWN ->
                                io.flutter.plugins.camera.H_2.i_2.PORTRAIT_DOWN

                            SystemEvents.ScreenOrientation.LANDSCAPE_LEFT ->
                                io.flutter.plugins.camera.H_2.i_2.LANDSCAPE_LEFT

                            SystemEvents.ScreenOrientation.LANDSCAPE_RIGHT ->
                                io.flutter.plugins.camera.H_2.i_2.LANDSCAPE_RIGHT

                            else -> io.flutter.plugins.camera.H_2.i_2.PORTRAIT_UP
                        }

                    val reply = I_2()
                    val globalApi = cameraApi.b
                    val codec = io.flutter.plugins.camera.H_2.e_2.d
                    val messenger = globalApi.a

                    val channel = MessageChannel<Any?>(
                        messenger,
                        "dev.flutter.pigeon.camera_android.CameraGlobalEventApi.deviceOrientationChanged",
                        codec,
                        null,
                    )

                    // singletonList is immutable, so a mutable ArrayList copy of it is what gets
                    // sent.
                    val args = Collections.singletonList(orientation)

                    channel.send(
                        ArrayList(args),
                        ReplyHandler(
                            reply,
                            "dev.flutter.pigeon.camera_android.CameraGlobalEventApi.deviceOrientationChanged",
                            3,
                        ),
                    )
                }
            }
            19 -> {
                run {
                    val reply = I_2()

                    val eventApi = (receiver as s_2).c

                    // The channel name ends with eventApi.b, so each event API instance sends on
                    // its own channel.
                    val channelName =
                        "dev.flutter.pigeon.camera_android.CameraEventApi.error" + eventApi.b

                    val codec = io.flutter.plugins.camera.H_2.e_2.d
                    val messenger = eventApi.a

                    val channel = MessageChannel<Any?>(
                        messenger,
                        channelName,
                        codec,
                        null,
                    )

                    // The error text may be null; it is sent as the only list element.
                    val args = Collections.singletonList(argument as String?)

                    channel.send(
                        ArrayList(args),
                        ReplyHandler(reply, channelName, 2),
                    )
                }
            }
            20 -> {
                run {
                    // Shows the prompt with the info held by the receiver.
                    val info = (receiver as io.flutter.plugins.localauth.c_2).f

                    (argument as Prompt).show(
                        info,
                    )
                }
            }
            // Instances built with the three-argument constructor land here.
            21 -> {
                // Nothing to run for this kind.
            }
            22 -> {
                run {
                    val relay = receiver as EventRelay

                    val player =
                        relay.relay.outer

                    // The metadata is stored on the player before the event is sent, so the player
                    // field already holds the new value when listeners are notified with code 25.
                    val metadata = argument as PlaybackMetadata?

                    player.metadata =
                        metadata

                    val event =
                        MetadataEvent(
                            metadata,
                        )

                    player.listeners.send(
                        25,
                        event,
                    )
                }
            }
            23 -> {
                run {
                    val initializer = receiver as AppInitializer
                    val completionSource = argument as TaskCompletionSource<Any?>

                    try {
                        // The first run only sets the flag. Later runs wait for the core plugin's
                        // reinitialization to finish before reading apps. Tasks.await blocks, so
                        // this branch must run off the main thread.
                        if (!initializer.initialized) {
                            initializer.initialized = true
                        } else {
                            Tasks.await(
                                FlutterFirebasePluginRegistry.didReinitializeFirebaseCore(),
                            )
                        }

                        // The app list is copied under AppInstance.lock, so the lock is not held
                        // during the waits below.
                        val apps =
                            synchronized(AppInstance.lock) {
                                ArrayList(
                                    AppInstance.instances.values,
                                )
                            }

                        val responses = ArrayList<Messages.PigeonInitializeResponse>(
                            apps.size,
                        )

                        for (firebaseApp in apps) {
                            val completer = TaskCompletionSource<Messages.PigeonInitializeResponse>()

                            // Each app goes to a separate runnable on the cached thread pool, but
                            // the loop awaits each result before moving on. Apps are therefore
                            // handled one at a time, and responses keep the list order.
                            FlutterFirebasePlugin.cachedThreadPool.execute(
                                app.taskrunner.TaskRunnable(
                                    initializer,
                                    firebaseApp,
                                    completer,
                                    6,
                                ),
                            )

                            responses.add(
                                Tasks.await(
                                    completer.task,
                                ),
                            )
                        }

                        // Any failure, including one from an awaited task, ends the whole call
                        // through setException, and no partial list is returned.
                        completionSource.setResult(
                            responses,
                        )
                    } catch (exception: Exception) {
                        completionSource.setException(
                            exception,
                        )
                    }
                }
            }
            24 -> {
                run {
                    val app = receiver as AppInstance
                    val completionSource = argument as TaskCompletionSource<Any?>

                    try {
                        val settings: MutableMap<String, Any?> =
                            HashMap()

                        // This check runs before any setting is read; any exception from it or
                        // from later calls goes to the completion source.
                        app.checkNotDeleted()

                        // Only the app named "[DEFAULT]" gets an AUTO_INIT_ENABLED entry; any
                        // other app receives an empty map.
                        if (app.name == "[DEFAULT]") {
                            settings.put(
                                "AUTO_INIT_ENABLED",
                                FirebaseMessaging.d().f.b(),
                            )
                        }

                        completionSource.setResult(
                            settings,
                        )
                    } catch (exception: Exception) {
                        completionSource.setException(
                            exception,
                        )
                    }
                }
            }
            25 -> {
                run {
                    val completionSource = argument as TaskCompletionSource<Any?>
                    val plugin = receiver as MessagingPlugin

                    try {
                        val messagingSettings =
                            HashMap<String?, Any?>()

                        // Status is 1 or 0. On API 33 and above it follows the POST_NOTIFICATIONS
                        // runtime permission. Below that it follows Notifier.Compat.isEnabled for
                        // the plugin's activity, so plugin.activity is read only on older
                        // versions.
                        val status =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                val permissionResult =
                                    ContextHolder.context.checkSelfPermission(
                                        "android.permission.POST_NOTIFICATIONS",
                                    )

                                if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                                    1
                                } else {
                                    0
                                }
                            } else {
                                val activity: Activity =
                                    plugin.activity

                                val enabled =
                                    Notifier
                                        .Compat
                                        .isEnabled(
                                            Notifier(
                                                activity,
                                            ).service,
                                        )

                                if (enabled) {
                                    1
                                } else {
                                    0
                                }
                            }

                        messagingSettings.put(
                            "authorizationStatus",
                            status,
                        )

                        completionSource.setResult(
                            messagingSettings,
                        )
                    } catch (exception: Exception) {
                        completionSource.setException(
                            exception,
                        )
                    }
                }
            }
            26 -> {
                run {
                    val callback =
                        CallbackSwitch(10)

                    // The message arguments are the channel itself followed by the posted string.
                    val args = arrayOfNulls<Any>(2)

                    val channel = receiver as ScriptChannel
                    val api = channel.api

                    args[0] = channel
                    args[1] = argument as String

                    // The registrar must be a ProxyRegistrar, or the cast throws. Its codec and
                    // messenger configure the outgoing channel.
                    val registrar: BaseRegistrar =
                        api.registrar as ProxyRegistrar

                    val codec =
                        registrar.codec()

                    val messenger = registrar.messenger

                    // The reply goes through ReplySwitch with code 25, which wraps CallbackSwitch
                    // with code 10.
                    MessageChannel<Any?>(
                        messenger,
                        "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                        codec,
                        null,
                    ).send(
                        Lists.of(args),
                        ReplySwitch(25, callback),
                    )
                }
            }
            27 -> {
                run {
                    val dispatcher = receiver as Camera.ResultDispatcher

                    // Every listener gets the same result. Those returning true are collected and
                    // removed only after the loop, so the collection is not changed while it is
                    // being iterated.
                    val completed = HashSet<Camera.ResultListener>()

                    val listeners = dispatcher.listeners

                    for (listener in listeners) {
                        if (listener.onResult(argument as TotalCaptureResult?)) {
                            completed.add(listener)
                        }
                    }

                    if (!completed.isEmpty()) {
                        listeners.removeAll(completed)
                    }
                }
            }
            28 -> {
                run {
                    // The receiver is called with the argument and this session error.
                    val error = w0_2.g_2.SESSION_ERROR_SURFACE_NEEDS_RESET

                    (receiver as w0_2.d_2).a(
                        argument as w0_2?,
                        error,
                    )
                }
            }

            else -> {
                // Any kind without its own branch lands here and needs a Surface receiver and a
                // SurfaceTexture argument. The surface is released before its texture.
                run {
                    (receiver as Surface).release()

                    (argument as SurfaceTexture).release()
                }
            }
        }
    }
}
