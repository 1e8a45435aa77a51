/*
 * A single callback object implements many listener, resolver and factory interfaces and routes
 * each call by the kind code fixed at construction. Each branch casts target to the type it needs
 * and does one small action on it: forwarding a result, handing over a completer, running a
 * cleanup, replying on a message channel or building an instance. Methods with only one use ignore
 * kind altogether. An instance only works for the interfaces its kind was built for; any other
 * call fails at the cast of target.
 */
package app.callbacks

import analytics.PlaybackListener
import androidx.camera.core.impl.Q_2
import androidx.camera.core.impl.c0_2
import backend.UploadBackend
import backend.UploadResponse
import buffers.BufferReader
import buffers.ParsableBuffer
import captions.SeiParser
import chaining.AsyncStep
import chaining.PendingResult
import channels.ChannelReply
import channels.MessageChannel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import components.ComponentCreator
import components.ComponentLookup
import components.ScopedKey
import concurrent.FutureAdapter
import engine.PlayerEngine
import errors.CaptureException
import extraction.CaptionOutputs
import functional.Transform
import guard.SyncGuard
import handlers.SuccessHandler
import imagecapture.CaptureError
import imagecapture.CaptureRequestFuture
import imagecapture.ImageHandler
import app.dispatch.CameraControl
import app.dispatch.TaskRunnable
import io.flutter.plugins.camera.A_2
import json.InstanceFactory
import listeners.ListenerGroup
import loading.LoadData
import loading.LoadInfo
import messages.MessageErrors
import messages.ToggleMessage
import persistence.EventStore
import player.MediaInfo
import player.PlayerControl
import processing.OutputSurface
import pushmessaging.ServiceBinding
import pushmessaging.TopicSyncer
import reflection.InstanceAllocator
import reflection.ObjectFactory
import retry.RetryStep
import scheduling.StartupScheduler
import toggles.ToggleApi
import java.io.IOException
import java.lang.reflect.Type
import java.util.ArrayList

/**
 * target is the object every branch acts on and kind picks the branch; both are vals, so an
 * instance never changes role after construction.
 */
class MultiListener(
    val target : Any?,
    val kind: Int
                   ) : OnSuccessListener<Any?>,
                        FutureAdapter.Resolver,
                        BufferReader.Consumer,
                        OnCompleteListener<Any?>,
                        MessageChannel.Handler,
                        RetryStep,
                        SyncGuard.Block,
                        Transform,
                        ComponentCreator,
                        ObjectFactory,
                        io.flutter.plugins.camera.u_2,
                        c0_2.a_2,
                        io.flutter.plugins.imagepicker.f_2.e_2,
                        ListenerGroup.Event {

    /**
     * Kind 5 hands the task result to the success handler. Every other kind treats the result as a
     * TopicSyncer and syncs it only when f.b() on the FirebaseMessaging target returns true.
     */
    override fun onSuccess(result: Any?) {

        when(kind) {
            5 -> (target as SuccessHandler).invoke(result)
            else -> {
                val topicSyncer = result as TopicSyncer?
                if ((target as FirebaseMessaging).f.b()) {
                    topicSyncer!!.syncIfNeeded()
                }
            }
        }

    }

    /**
     * A null image and an IllegalStateException from the reader are both reported as a
     * CaptureError for the handler's current request. Only the exception case carries a cause, and
     * when no request is current the failure is dropped without any report.
     */
    override fun b(reader: c0_2) {

        val handler = (target as ImageHandler)
        try {
            val image = reader.acquireLatestImage()
            if (image != null) {
                handler.onImage(image)
            } else {
                val requestInfo = handler.currentRequest
                if (requestInfo != null) {
                    handler.onError(
                        CaptureError(requestInfo.requestId,
                            CaptureException(
                                "Failed to acquire latest image",
                                null
                               ))
                          )
                }
            }
        } catch (illegalStateException: IllegalStateException) {
            val requestInfo = handler.currentRequest
            if (requestInfo != null) {
                handler.onError(
                    CaptureError(requestInfo.requestId,
                        CaptureException(
                            "Failed to acquire latest image",
                            illegalStateException
                           ))
                      )
            }
        }
    }

    /**
     * Kind 9 delivers target itself as the metadata. Kind 11 reads mediaInfo from the engine
     * listener's outer object on every call, so each listener gets the value present at the moment
     * it is invoked.
     */
    override fun invoke(listener: Any?) {

        when(kind) {
            9 -> {
                listener as PlayerControl.Listener
                listener.onMetadataChanged(target as MediaInfo?)
            }
            11 -> {
                listener as PlayerControl.Listener
                listener.onMetadataChanged((target as PlayerEngine.EngineListener).outer.mediaInfo)
            }
            13 -> {
                // this event has nothing to deliver; only the listener type is checked
                listener as PlaybackListener
            }
            else -> {
                // Kind 14 from the load-error constructor lands here. Target is the LoadData that
                // constructor kept; its event time, load info, error and cancel flag are not
                // stored.
                listener as PlaybackListener
                listener.onLoadError(target as LoadData?)
            }
        }
    }

    /**
     * The task itself is never inspected, so the bind request's completion receives a null result
     * whether the task succeeded or failed.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as ServiceBinding.BindRequest).completion
            .trySetResult(null)
    }

    /**
     * Kind 2 returns whatever cleanUp gives. Any other kind schedules every active context of the
     * scheduler's event store with the argument 1 and returns null.
     */
    override fun execute(): Any? {

        when(kind) {
            2 -> return (target as EventStore).cleanUp()
            else -> {

                val startupScheduler = target as StartupScheduler
                val store = startupScheduler.eventStore
                for (context in store.activeContexts()) {
                    startupScheduler.scheduler.schedule(context, 1)
                }
                return null

            }
        }

    }

    /**
     * Both branches call reply exactly once. On success the reply is a one-element list holding
     * the result, which is null for a toggle; on any Throwable it is the list built by the
     * branch's error wrapper. The caller across the channel therefore gets an answer either way,
     * as long as reading the first argument succeeds.
     */
    override fun onMessage(input: Any?, reply: ChannelReply) {

        when(kind) {

            22 -> {
                val api = target as ToggleApi

                val args = input as List<Any?>
                val message = args.get(0) as ToggleMessage
                var wrapped: List<Any?>
                try {
                    api.toggle(message)
                    wrapped = listOf(null)
                } catch (error: Throwable) {
                    wrapped = MessageErrors.wrapError(error)
                }
                reply.reply(wrapped)
            }
            else -> {

                val playerApi = target as io.flutter.plugins.videoplayer.p_2
                var wrapped: ArrayList<Any?> = ArrayList()
                val args = input as ArrayList<*>
                val message = args.get(0) as io.flutter.plugins.videoplayer.e_2.b_2?
                try {
                    wrapped.add(0, playerApi.b(message))
                } catch (error: Throwable) {
                    wrapped = io.flutter.plugins.videoplayer.e_2.a(error)
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * Kind 4 passes the response through unchanged. Other kinds run the async step on the input
     * and cast its result to PendingResult.
     */
    override fun apply(input: Any?): Any? {

        when(kind) {
            4 -> {
                val response = input as UploadResponse?
                // the backend is not used, only required to be present
                target as UploadBackend
                return response
            }
            else -> return (target as AsyncStep).invoke(input) as PendingResult?
        }
    }

    /**
     * Each branch either stores the completer on the target or passes it on so the future can be
     * finished later, then returns a label describing that future.
     */
    override fun attachCompleter(completer: FutureAdapter.Completer): String {

        when(kind) {
            0 -> {
                val listener = target as RequestMonitor.RequestListener
                listener.completer = completer
                return "RequestCompleteListener[" + listener + "]"
            }
            1 -> {
                val control = target as CameraControl

                // Here the completer is not stored; it goes into a TaskRunnable with code 0, which
                // runs on the control's executor.
                val executor = control.executor
                val task = TaskRunnable(0, control, completer)
                executor.execute(task)
                return "addCaptureRequestOptions"
            }
            7 -> {
                (target as CaptureRequestFuture).completer = completer
                return "RequestCompleteFuture"
            }
            12 -> {
                val surface = target as OutputSurface
                surface.closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }
            else -> {
                val deferrableSurface = target as Q_2
                // d is written while holding the object in a, so the write is ordered against any
                // other code that synchronizes on a.
                synchronized(deferrableSurface.a) {
                    deferrableSurface.d = completer }
                return "DeferrableSurface-termination($deferrableSurface)"
            }
        }
    }

    /**
     * Passes the time and buffer unchanged to SeiParser with the outputs held by the caption
     * target; kind is not checked.
     */
    override fun consume(time: Long, buffer: ParsableBuffer) {
        SeiParser.parse(time, buffer, (target as CaptionOutputs).outputs)
    }

    /**
     * Reports errorDescription with the fixed code cameraAccess through h.a, passing the camera's
     * z field as the first argument.
     */
    override fun i(errorDescription: String) {

        val camera = target as io.flutter.plugins.camera.c_2
        val handle: A_2 = camera.z
        camera.h.a(handle, "cameraAccess", errorDescription)
    }

    /**
     * Returns whatever FirebaseMessagingRegistrar.a gives for target and the lookup; kind is not
     * checked.
     */
    override fun create(container: ComponentLookup): Any? {
        return FirebaseMessagingRegistrar.a(target as ScopedKey?, container)
    }

    override fun a(path: String) {
        (target as io.flutter.plugins.imagepicker.f_2).d(path)
    }

    /**
     * Kind 23 from the factory constructor delegates to the factory. Any other kind allocates an
     * instance of the target class through the default allocator and wraps any Exception in a
     * RuntimeException that names the type.
     */
    override fun construct(): Any? {

        when(kind) {
            23 -> return (target as InstanceFactory).create()
            else -> {
                val type = target as Class<*>?
                try {
                    return InstanceAllocator.DEFAULT.allocate(type)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of " + type
                            + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e)
                }
            }
        }
    }

    /**
     * Each secondary constructor keeps one argument as target and fixes kind: 14 for the load
     * error, 13 for the item list and 23 for the factory. The remaining arguments, including the
     * Type, are discarded.
     */
    constructor(eventTime: PlaybackListener.EventTimeInfo?, loadInfo: LoadInfo?, loadData: LoadData?, error: IOException?, wasCanceled: Boolean) : this(loadData, 14)
    constructor(eventTime: PlaybackListener.EventTimeInfo?, items: List<*>?) : this(items, 13)
    constructor(factory: InstanceFactory?, type: Type?) : this(factory, 23)
}
