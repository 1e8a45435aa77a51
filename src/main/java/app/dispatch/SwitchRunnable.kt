/*
 * Runs one of many unrelated deferred actions, chosen by an integer kind, and casts the single
 * target object to the type that action expects. A caller builds the runnable with a target and a
 * kind and hands it to an executor or handler, and run() then dispatches through the when block.
 * The kind and the target's runtime type must agree, or the cast throws ClassCastException. Any
 * kind not matched by 0 through 28 falls to the else branch. The runnable keeps no state between
 * runs beyond its two constructor values.
 */
package app.dispatch

import app.task.Action
import app.task.CallbackOwner
import app.task.Job
import app.task.Processor
import locking.ProcessLock
import callbacks.PendingCall
import callbacks.SingleCallback
import workers.Worker
import workers.WorkerPool
import groups.WorkerGroup
import notifications.IntentDispatcher
import notifications.NotificationPreferences
import notifications.NotificationSetup
import tasks.Tasks2
import android.content.Context
import android.os.HandlerThread
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.u_2
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import com.google.firebase.messaging.FirebaseMessaging
import media.LoadingPeriod
import io.flutter.plugin.platform.p_2
import io.flutter.plugins.camera.B_2
import io.flutter.plugins.camera.F_2
import java.io.IOException
import java.util.concurrent.ScheduledFuture
import camera.CameraSession
import installations.InstallationsClient
import installations.InstallationsException
import entries.Entries
import entries.PersistedEntry
import listeners.IdChangeListener
import events.EventCollector
import eventtasks.ReleasedEvent
import render.RenderLoop
import installer.InstallerExecutor
import pipeline.Pipeline

/**
 * The target is held as Any and typed only inside run(), so one class can carry every action
 * without a subclass for each case.
 */
class SwitchRunnable(val target: Any, val kind: Int) : Runnable {

    /**
     * Fixes kind at 4 and keeps only the callback as the target, so running the result releases
     * and clears the callback and then throws.
     */
    constructor(callback: SingleCallback, owner: CallbackOwner) : this(callback, 4)

    override fun run() {
        when (kind) {
            0 -> {
                // The safe call makes a second run harmless, because the first run sets the
                // completer to null and later runs find nothing to complete.
                val control = target as CameraControl
                control.completer?.set(null)
                control.completer = null
            }
            1 -> {
                val analyzer = target as androidx.camera.core.c_2
                // E is swapped to null inside the lock on D, so a value stored in E is taken and
                // passed to f by only one run, even if several runs race.
                synchronized(analyzer.D) {
                    analyzer.F = null
                    if (analyzer.E != null) {
                        val pending = analyzer.E!!
                        analyzer.E = null
                        analyzer.f(pending)
                    }
                }
            }
            2 -> {
                (target as Processor).process()
            }
            3 -> {
                val call = target as PendingCall
                // pending is cleared before retry runs, so the call no longer holds the scheduled
                // reference while it retries.
                call.pending = null
                call.retry()
            }
            4 -> {
                val callback = target as SingleCallback
                callback.release()
                callback.clear()
                // The exception is thrown only after release and clear, so the callback is already
                // emptied when it propagates out of the executor.
                throw IllegalStateException("One and only one callback is allowed.")
            }
            // cancel(true) lets the future's thread be interrupted if the task is already running.
            5 -> {
                (target as ScheduledFuture<*>).cancel(true)
            }
            6 -> {
                (target as Tasks2.TaskCompletionSource2<Any?>).set(null)
            }
            7 -> {
                val client = target as InstallationsClient
                // The read holds both the shared LOCK and the lock from ProcessLock.acquire, and
                // finally releases the second even if read throws; if acquire returns null, the
                // read goes ahead under LOCK alone.
                val stored: PersistedEntry = synchronized(InstallationsClient.LOCK) {
                    val appInstance = client.app
                    appInstance.checkNotDeleted()
                    val lock = ProcessLock.acquire(appInstance.context)
                    try {
                        client.entryStore.read()
                    } finally {
                        lock?.release()
                    }
                }
                val updated: PersistedEntry = try {
                    // Entries in REGISTER_ERROR or UNREGISTERED are registered anew. Any other
                    // status is refreshed only when the validator asks for it; otherwise run
                    // returns without writing or notifying.
                    if (stored.currentStatus() == Entries.Status.REGISTER_ERROR || stored.currentStatus() == Entries.Status.UNREGISTERED) {
                        client.register(stored)
                    } else {
                        if (!client.validator.shouldRefresh(stored)) {
                            return
                        }
                        client.refresh(stored)
                    }
                } catch (e: InstallationsException) {
                    client.notifyError(e)
                    return
                }
                // The write-back uses the same LOCK plus process-lock pattern as the read, so
                // reads and writes of the entry store never overlap.
                synchronized(InstallationsClient.LOCK) {
                    val appInstance = client.app
                    appInstance.checkNotDeleted()
                    val lock = ProcessLock.acquire(appInstance.context)
                    try {
                        client.entryStore.write(updated)
                    } finally {
                        lock?.release()
                    }
                }
                synchronized(client) {
                    // Listeners fire only when the id differs between the stored and updated
                    // entries; TextUtils.equals treats two nulls as equal.
                    if (client.listeners.size != 0 && !TextUtils.equals(stored.id, updated.id)) {
                        val it = client.listeners.iterator()
                        while (it.hasNext()) {
                            (it.next() as IdChangeListener).onIdChanged()
                        }
                    }
                }
                if (updated.currentStatus() == Entries.Status.REGISTERED) {
                    val newId = updated.id
                    synchronized(client) {
                        // cachedId is set under the client monitor, the same one that guards the
                        // listener list.
                        client.cachedId = newId
                    }
                }
                // REGISTER_ERROR reports an InstallationsException, NOT_GENERATED or
                // ATTEMPT_MIGRATION reports an IOException, and any other status reports success
                // with the updated entry.
                if (updated.currentStatus() == Entries.Status.REGISTER_ERROR) {
                    client.notifyError(InstallationsException())
                } else {
                    val status: Entries.Status = updated.status
                    if (status == Entries.Status.NOT_GENERATED || status == Entries.Status.ATTEMPT_MIGRATION) {
                        client.notifyError(IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."))
                    } else {
                        client.notifySuccess(updated)
                    }
                }
            }
            8 -> {
                (target as Job).execute()
            }
            9 -> {
                (target as Action).perform()
            }
            10 -> {
                val worker = target as Worker
                // The finished check keeps finish from running twice when this task runs more than
                // once for the same worker.
                if (!worker.finished) {
                    worker.finish()
                }
            }
            11 -> {
                val workers = (target as WorkerPool).workers
                // A null map means there is nothing to release; otherwise every value is released
                // in the map's iteration order.
                if (workers != null) {
                    workers.values.iterator().let {
                        while (it.hasNext()) {
                            (it.next() as Worker).release()
                        }
                    }
                }
            }
            12 -> {
                val collector = target as EventCollector
                // One timestamp serves both as the send time and inside the ReleasedEvent. The
                // event is sent before the listeners are released, so they still receive it.
                val eventTime = collector.currentEventTime()
                collector.sendEvent(eventTime, 1028, ReleasedEvent(eventTime))
                collector.listeners.release()
            }
            13 -> {
                // Same release loop as kind 11, with the workers read from a WorkerGroup.
                val workers = (target as WorkerGroup).workers
                if (workers != null) {
                    workers.values.iterator().let {
                        while (it.hasNext()) {
                            (it.next() as Worker).release()
                        }
                    }
                }
            }
            14 -> {
                val firebaseMessaging = target as FirebaseMessaging
                val context: Context = firebaseMessaging.c
                // NotificationSetup is initialized before the preferences are updated, and h()
                // runs only when k() returns true.
                NotificationSetup.initialize(context)
                NotificationPreferences.update(context, firebaseMessaging.d, firebaseMessaging.k())
                if (firebaseMessaging.k()) {
                    firebaseMessaging.h()
                }
            }
            15 -> {
                val task = target as IntentDispatcher.PendingIntentTask
                // Logs the timeout and completes the task with null, so anything waiting on that
                // completion is released.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + task.intent.getAction() + " finishing.")
                task.completion.trySetResult(null)
            }
            16 -> {
                (target as RenderLoop.Signal).fire()
            }
            17 -> {
                val executor = InstallerExecutor(0)
                val diagnostics = androidx.profileinstaller.c_2.a
                androidx.profileinstaller.c_2.b(target as Context, executor, diagnostics, false)
            }
            18 -> {
                target as Pipeline.Stage
            }
            19 -> {
                androidx.media3.exoplayer.rtsp.f_2.w(target as androidx.media3.exoplayer.rtsp.f_2)
            }
            20 -> {
                (target as HandlerThread).quit()
            }
            21 -> {
                val reopener = target as CameraSession.Reopener
                // The state is checked again at run time, so tryOpen is skipped if the session
                // left PENDING_OPEN while this was scheduled.
                if (reopener.outer.state == CameraSession.State.PENDING_OPEN) {
                    reopener.outer.tryOpen(false)
                }
            }
            22 -> {
                (target as Tasks2.SafeFuture<*>).cancel(true)
            }
            23 -> {
                for (listener in (target as u_2).n) {
                    checkNotNull(listener)
                }
            }
            24 -> {
                val owner = target as androidx.lifecycle.w_2
                val resumedCount: Int = owner.b
                val registry = owner.f
                // With b at 0, c is set to true and ON_PAUSE is dispatched. Then, if a is 0 and c
                // is true, ON_STOP follows and d is set. For example, b=0 and a=0 dispatches both
                // events in that order, while b=1 and a=0 dispatches ON_STOP only if an earlier
                // run already set c.
                if (resumedCount == 0) {
                    owner.c = true
                    registry.f(androidx.lifecycle.Lifecycle.Event.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.f(androidx.lifecycle.Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }
            25 -> {
                (target as SsMediaSource).z()
            }
            26 -> {
                val period = target as LoadingPeriod
                // A released period is skipped, so no load is requested after release.
                if (!period.released) {
                    val callback = period.callback
                    callback.requestLoad(period)
                }
            }
            27 -> {
                (target as p_2).g(false)
            }
            28 -> {
                val reply = target as F_2
                val replyList = reply.a
                // Inserting null at index 0 shifts every existing element one place right before
                // the list is passed to h.
                replyList.add(0, null)
                reply.b.h(replyList)
            }
            else -> {
                val reply = target as B_2
                val replyList = reply.a
                // Same as kind 28: null goes in at index 0, ahead of the existing elements, before
                // the list is passed to h.
                replyList.add(0, null)
                reply.b.h(replyList)
            }
        }
    }
}
