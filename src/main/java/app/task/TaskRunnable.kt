/*
 * Packs many unrelated deferred actions into one Runnable type, and an integer kind picks the
 * action when run() is called. Each branch casts target and payload to the types it expects, so
 * whoever builds a task must pair a kind with matching objects; a mismatch only shows up as a
 * ClassCastException when the task runs. The branches cover menu and popup updates, activity
 * recreation through reflection, androidx.work worker start, result and foreground handling,
 * serial queues, thread setup, camera frame and event dispatch, starting a video recording, and
 * completing futures and tasks. Most branches change state owned by the target, such as futures,
 * locked maps and atomic fields, and rely on the target's own locks and call order.
 */
package app.task

import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.webkit.WebView
import androidx.work.ForegroundInfo
import androidx.work.Worker
import browser.SessionHandler
import camera.BooleanEvent
import camera.CameraError
import camera.CameraLog
import cleanup.CleanupReference
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_common.zzma
import com.google.android.gms.tasks.TaskCompletionSource
import com.otaliastudios.cameraview.CameraView
import constraints.ConstraintWatch
import core.ResourceCounter
import coroutine.SuspendedContinuation
import errors.ProcessingException
import events.ErrorEvent
import executor.WorkTaskExecutor
import filters.ShaderFilter
import foreground.ForegroundDispatcher
import frames.CameraFrame
import future.ResultCallback
import future.ValueFuture
import holder.Slot
import ignite.AuthenticationComponent
import java.io.File
import java.lang.ref.ReferenceQueue
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import listeners.CameraEventListener
import listeners.FrameProcessor
import logging.DebugLog
import media.AudioEncoder
import media.MuxerWrapper
import media.VideoEncoder
import model.JobSpec
import org.json.JSONObject
import progress.ProgressTracker
import queue.SerialTaskQueue
import recorder.VideoRecorder
import recording.CallbackRunnable
import render.PreviewRenderer
import reporting.ErrorCode
import reporting.ErrorReporter
import scheduler.DelayedScheduler
import settable.Cancelled
import settable.SettableResult
import shared.IndexedRunnable
import text.ToStringBuilder
import threading.MainThread
import threads.PriorityThreadFactory
import util.FutureUtils
import util.SpecIds
import util.VersionParser
import version.ServiceVersion
import web.WebViewHolder
import worker.WorkEvent
import worker.WorkRunner
import workutils.ForegroundRunnable
import workutils.ForegroundUpdaterImpl
import workutils.SerialQueue

/**
 * One Runnable whose kind decides the behaviour of run() and toString(); target and payload are
 * untyped and are cast differently in every branch, so the kind fixes what they must hold.
 */
class TaskRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) :
    Runnable {

    /**
     * Same fields with the argument order reversed, so callers can pass payload first.
     */
    constructor(payload: Any?, target: Any?, kind: Int) : this(kind, target, payload)

    /**
     * Builds the kind 15 task, which destroys the holder's WebView when run.
     */
    constructor(holder: WebViewHolder) : this(15, holder, holder.webView)

    override fun run() {
        when (kind) {
            0 -> {
                val w = target as androidx.appcompat.widget.b_2
                val menu = w.d
                // The menu callback is told about the change only when both the menu and its
                // callback are present.
                if (menu != null) {
                    val callback = menu.callback
                    if (callback != null) {
                        callback.onModeChanged(menu)
                    }
                }
                val appCompatImageView = w.j as View?
                if (appCompatImageView != null && appCompatImageView.windowToken != null) {
                    val popup = payload as OverflowPopup
                    // A popup that is not yet showing is opened only if it has an anchor view; one
                    // that is already showing is simply stored back on the target.
                    if (!popup.isShowing()) {
                        if (popup.anchorView != null) {
                            popup.showPopup(0, 0, false, false)
                            w.v = popup
                        }
                    } else {
                        w.v = popup
                    }
                }
                // This field is cleared in every case, whether or not a popup was shown.
                w.x = null
            }
            1 -> (target as SessionHandler).callback.onMessageChannelReady(payload as Bundle)
            2 -> {
                // Stores target as the callbacks' current activity.
                val z = payload as recreate.LifecycleCallbacks
                z.currentActivity = target
            }
            3 -> (payload as Application).unregisterActivityLifecycleCallbacks(target as recreate.LifecycleCallbacks)
            4 -> {
                try {
                    // The variant that takes a reason string is preferred; the older
                    // three-argument method is the fallback when it is null.
                    val m = recreate.RecreateHelper.performStopWithReason
                    if (m != null) {
                        m.invoke(payload, target, false, "AppCompat recreation")
                    } else {
                        recreate.RecreateHelper.performStop.invoke(payload, target, false)
                    }
                } catch (e: RuntimeException) {
                    // only the platform's own "Unable to stop" failure is passed on
                    val message = e.message
                    // Only a plain RuntimeException is considered; any subclass, such as
                    // IllegalArgumentException thrown by invoke, is silently dropped.
                    if (e.javaClass != RuntimeException::class.java) {
                        return
                    }
                    if (message == null || !message.startsWith("Unable to stop")) {
                        return
                    }
                    throw e
                } catch (th: Throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th)
                }
            }
            5 -> {
                // Blocks on the future and resumes the continuation with its value.
                try {
                    (payload as SuspendedContinuation<Any?>).resumeWith(Result.success((target as ValueFuture<*>).get()))
                } catch (th: Throwable) {
                    // An ExecutionException is unwrapped to its cause; with no cause the throwable
                    // itself is used.
                    val cause = th.cause ?: th
                    // Cancellation cancels the continuation instead of resuming it with a failure.
                    if (th is CancellationException) {
                        (payload as SuspendedContinuation<Any?>).cancel(cause)
                    } else {
                        (payload as SuspendedContinuation<Any?>).resumeWith(Result.failure(cause))
                    }
                }
            }
            6 -> {
                try {
                    // Whatever getForegroundInfo returns, null included, goes into the result; any
                    // throwable becomes the result's exception.
                    val result = (target as Worker).getForegroundInfo()
                    (payload as SettableResult<ForegroundInfo?>).set(result)
                } catch (e: Throwable) {
                    (payload as SettableResult<*>).setException(e)
                }
            }
            7 -> {
                val r = target as WorkRunner
                // A runner whose future was already cancelled is left alone and the worker never
                // starts.
                if (r.future.value !is Cancelled) {
                    // Waiting on the payload future first means the worker starts only after that
                    // future completes; a failure of that wait or of startWork fails the runner's
                    // future.
                    try {
                        (payload as ValueFuture<*>).get()
                        androidx.work.u_2.d().a(WorkRunner.TAG, "Starting work for " + r.spec.workerClassName)
                        val listenableFuture = r.worker.startWork()
                        // The runner's future now follows the worker's own future.
                        r.future.setFuture(listenableFuture)
                    } catch (error: Throwable) {
                        r.future.setException(error)
                    }
                }
            }
            8 -> {
                val workerWrapper2 = target as WorkRunner
                try {
                    // A null result is logged as a failure and leaves the runner's result
                    // unchanged.
                    val s = workerWrapper2.future.get() as androidx.work.s_2?
                    if (s == null) {
                        androidx.work.u_2.d().b(WorkRunner.TAG, workerWrapper2.spec.workerClassName + " returned a null result. Treating it as a failure.")
                    } else {
                        androidx.work.u_2.d().a(WorkRunner.TAG, workerWrapper2.spec.workerClassName + " returned a " + s + ".")
                        workerWrapper2.result = s
                    }
                } catch (e: CancellationException) {
                    val logger = androidx.work.u_2.d()
                    val tag = WorkRunner.TAG
                    val workDescription = payload as String?
                    // logged at info level only
                    if (logger.a <= 4) {
                        Log.i(tag, "$workDescription was cancelled", e)
                    }
                } catch (e: InterruptedException) {
                    val logger = androidx.work.u_2.d()
                    val tag = WorkRunner.TAG
                    val workDescription = payload as String?
                    logger.c(tag, "$workDescription failed because it threw an exception/error", e)
                } catch (e: ExecutionException) {
                    val logger = androidx.work.u_2.d()
                    val tag = WorkRunner.TAG
                    val workDescription = payload as String?
                    logger.c(tag, "$workDescription failed because it threw an exception/error", e)
                } finally {
                    // finish runs on every path, including exceptions from get that none of these
                    // catch clauses handle.
                    workerWrapper2.finish()
                }
            }
            9 -> {
                // Logs, then hands the same spec to the target's scheduler.
                androidx.work.u_2.d().a(DelayedScheduler.TAG, "Scheduling work " + (payload as JobSpec).id)
                (target as DelayedScheduler).scheduler.schedule(payload as JobSpec)
            }
            10 -> {
                val dispatcher = target as ForegroundDispatcher
                val processor = dispatcher.workManager.processor
                val workSpecId = payload as String
                // The runner is looked up under the processor's lock; an unknown id yields null
                // and nothing is tracked.
                val spec = synchronized(processor.lock) {
                    val runner = processor.getWorkRunner(workSpecId)
                    if (runner != null) runner.spec else null
                }
                // Only specs with constraints get a constraint listener.
                if (spec != null && spec.hasConstraints()) {
                    // Both maps are written under one lock with the same key, so each tracked spec
                    // has a matching listener entry.
                    synchronized(dispatcher.lock) {
                        dispatcher.trackedSpecs.put(SpecIds.idOf(spec), spec)
                        val workProgress = ConstraintWatch.listen(
                            dispatcher.constraintsTracker,
                            spec,
                            (dispatcher.taskExecutor as WorkTaskExecutor).dispatcher,
                            dispatcher
                        )
                        dispatcher.trackedJobs.put(SpecIds.idOf(spec), workProgress)
                    }
                }
            }
            11 -> {
                // scheduleNext sits in finally so the queue moves on even when the task throws;
                // the exception still propagates.
                try {
                    (target as Runnable).run()
                } finally {
                    val serialQueue = payload as SerialQueue
                    synchronized(serialQueue.lock) {
                        serialQueue.scheduleNext()
                    }
                }
            }
            12 -> {
                val workForegroundRunnable2 = target as ForegroundRunnable
                if (workForegroundRunnable2.future.value !is Cancelled) {
                    try {
                        // Blocks until the foreground info future finishes; its failure lands in
                        // the catch below.
                        val k = (payload as SettableResult<*>).get() as ForegroundInfo?
                        if (k == null) {
                            // A worker marked important must provide ForegroundInfo; throwing here
                            // makes the catch fail the runner's future.
                            throw IllegalStateException("Worker was marked important (" + workForegroundRunnable2.spec.workerClassName + ") but did not provide ForegroundInfo")
                        }
                        androidx.work.u_2.d().a(ForegroundRunnable.TAG, "Updating notification for " + workForegroundRunnable2.spec.workerClassName)
                        val resultFuture = workForegroundRunnable2.future
                        val updater = workForegroundRunnable2.foregroundUpdater as ForegroundUpdaterImpl
                        val context = workForegroundRunnable2.context
                        val id: UUID = workForegroundRunnable2.worker.id
                        val future = SettableResult<Any?>()
                        // The notification update runs on the updater's executor as
                        // IndexedRunnable index 1, completing the new future.
                        updater.taskExecutor.execute(IndexedRunnable(updater, future, id, k, context, 1))
                        // The runner's future now completes when that update completes.
                        resultFuture.setFuture(future)
                    } catch (error: Throwable) {
                        workForegroundRunnable2.future.setException(error)
                    }
                }
            }
            13 -> {
                // Larger values give lower priority, so the wrapped task runs at reduced priority.
                android.os.Process.setThreadPriority(10)
                (payload as Runnable).run()
            }
            14 -> {
                val factory = target as PriorityThreadFactory
                // With preventNetwork set, any network access on this thread kills the process
                // through penaltyDeath.
                if (factory.preventNetwork) {
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder()
                            .detectNetwork()
                            .penaltyDeath()
                            .build()
                    )
                }
                try {
                    (payload as Runnable).run()
                } catch (e: Throwable) {
                    // Throwables are handed to the factory's error strategy and not rethrown.
                    factory.errorStrategy.handle(e)
                }
            }
            15 -> (payload as WebView).destroy()
            16 -> {
                val component = target as AuthenticationComponent
                // An unbound service gets the same fallback version as a failed lookup.
                if (component.isServiceBound()) {
                    try {
                        val versionJson = component.service.version()
                        val jSONObject = JSONObject(versionJson)
                        component.serviceVersion = VersionParser.parse(jSONObject)
                    } catch (e: Exception) {
                        val className = "IgniteAuthenticationComponent"
                        ErrorReporter.report(ErrorCode.ONE_DT_GENERAL_ERROR, e)
                        DebugLog.log("%s: resolveIgniteServiceVersion : unable to resolve version : %s", className, e.toString())
                        // Any failure to fetch or parse the version JSON is reported and falls
                        // back to a fixed version.
                        component.serviceVersion = ServiceVersion(false, "", 1)
                    }
                } else {
                    component.serviceVersion = ServiceVersion(false, "", 1)
                }
                // The callback is posted to the main thread after serviceVersion is set on every
                // path, so it always sees a value.
                MainThread.handler.post(payload as Runnable)
            }
            17 -> {
                val recorder = target as VideoRecorder
                try {
                    val file = File(payload as String).parentFile
                    // mkdir creates only the last missing directory, not any missing parents.
                    if (file != null && !file.exists()) {
                        file.mkdir()
                    }
                    recorder.muxer = MuxerWrapper(payload as String)
                    val muxer = recorder.muxer
                    // The encoders are created around the muxer, and below they are read back from
                    // it; any that are null are skipped.
                    VideoEncoder(
                        muxer, recorder.encoderListener, recorder.fileWidth, recorder.fileHeight,
                        recorder.flipHorizontal, recorder.flipVertical, recorder.previewView.getMeasuredWidth(),
                        recorder.previewView.getMeasuredHeight(), recorder.recordNoFilter, recorder.renderer.filter
                    )
                    if (!recorder.mute) {
                        AudioEncoder(recorder.muxer, recorder.encoderListener).listener = null
                    }
                    val preparedMuxer = recorder.muxer
                    val videoEncoder = preparedMuxer.videoEncoder
                    // Every encoder is prepared before any starts recording.
                    if (videoEncoder != null) {
                        videoEncoder.prepare()
                    }
                    val audioEncoder = preparedMuxer.audioEncoder
                    if (audioEncoder != null) {
                        audioEncoder.prepare()
                    }
                    val startedMuxer = recorder.muxer
                    val startVideoEncoder = startedMuxer.videoEncoder
                    if (startVideoEncoder != null) {
                        startVideoEncoder.startRecording()
                    }
                    val startAudioEncoder = startedMuxer.audioEncoder
                    if (startAudioEncoder != null) {
                        startAudioEncoder.startRecording()
                    }
                    val dialog = recorder.recordCallback
                    if (dialog != null) {
                        // The record callback is posted to the main looper 200 ms after recording
                        // starts.
                        Handler(Looper.getMainLooper()).postDelayed(CallbackRunnable(dialog, 1), 200L)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any failure during setup or start leaves the recorder marked as not
                    // recording.
                    recorder.isRecording = false
                }
            }
            18 -> {
                val renderer = target as PreviewRenderer
                val oldFilter = renderer.filter
                // The old filter is released before the new one replaces it.
                if (oldFilter != null) {
                    oldFilter.release()
                }
                renderer.filter = payload as ShaderFilter?
                renderer.filterChanged = true
                renderer.surfaceView.requestRender()
            }
            // 19: moved to app/task/EncoderHandOver.kt
            20 -> {
                val callable2 = target as ResultCallback<Any?>

                // try to extract the future to get the value from it (will throw an exception if it failed)
                val value = try {
                    // Expects a future that is already done.
                    FutureUtils.getDone(payload as Future<Any?>)
                } catch (e: ExecutionException) {
                    // The ExecutionException wrapper is dropped and its cause goes to onFailure.
                    callable2.onFailure(e.cause)
                    return
                } catch (e: RuntimeException) {
                    callable2.onFailure(e)
                    return
                } catch (e: Error) {
                    callable2.onFailure(e)
                    return
                }

                // run the callbacks only if we got a value to pass to them
                callable2.onSuccess(value)
            }
            21 -> ProgressTracker.update(target as ProgressTracker, payload as WorkEvent)
            22 -> {
                val referenceQueue = payload as ReferenceQueue<*>
                val set = target as Set<*>
                // Loops until the target set is empty, checked after each handled reference;
                // remove() blocks until a reference is enqueued.
                while (!set.isEmpty()) {
                    try {
                        val reference = referenceQueue.remove() as CleanupReference
                        // A reference no longer in its collection has already been handled, so its
                        // action is not run twice.
                        if (!reference.references.remove(reference)) {
                            continue
                        }
                        reference.clear()
                        reference.action.run()
                    } catch (unused: InterruptedException) {
                    }
                }
            }
            23 -> {
                val callable3 = payload as Callable<*>
                val taskCompletionSource = target as TaskCompletionSource<Any?>
                val result2 = try {
                    callable3.call()
                } catch (e: ProcessingException) {
                    taskCompletionSource.setException(e)
                    return
                } catch (e: Exception) {
                    taskCompletionSource.setException(ProcessingException(e))
                    return
                }
                taskCompletionSource.setResult(result2)
            }
            24 -> {
                val counter = payload as ResourceCounter
                val taskCompletionSource2 = target as TaskCompletionSource<Any?>
                // For example a count of 2 drops to 1 and the task just completes; a count of 1
                // drops to 0 and the resource is released.
                val decrementAndGet = (counter.pendingTasks as AtomicInteger).decrementAndGet()
                // A count below zero means more decrements than increments and throws
                // IllegalStateException.
                Preconditions.checkState(decrementAndGet >= 0)
                if (decrementAndGet == 0) {
                    counter.release()
                    (counter.initialized as AtomicBoolean).set(false)
                }
                zzma.zza()
                taskCompletionSource2.setResult(null)
            }
            25 -> {
                val taskQueue = payload as SerialTaskQueue
                val runnable = target as Runnable
                // The slot must be empty, so only one task of this queue runs at a time; a second
                // concurrent task fails this check.
                Preconditions.checkState((taskQueue.runningThread as AtomicReference<Any?>).getAndSet(Thread.currentThread()) == null)
                try {
                    runnable.run()
                } catch (error: Throwable) {
                    try {
                        (taskQueue.runningThread as AtomicReference<Any?>).set(null)
                        taskQueue.runNext()
                    } catch (cleanupError: Throwable) {
                        // attach the cleanup failure to the original one, where the platform supports it
                        try {
                            // addSuppressed is looked up by reflection; if that fails the cleanup
                            // error is dropped and the original error is still thrown.
                            Throwable::class.java.getDeclaredMethod("addSuppressed", Throwable::class.java).invoke(error, cleanupError)
                        } catch (ignored: Exception) {
                        }
                    }
                    throw error
                }
                (taskQueue.runningThread as AtomicReference<Any?>).set(null)
                taskQueue.runNext()
            }
            26 -> {
                val slot = target as Slot
                val frame = payload as CameraFrame
                // The frame is checked before any processor sees it.
                frame.ensureHasContent()
                (slot.first as CameraLog).log(0, "dispatchFrame: executing. Passing", frame.time, "to processors.")
                val processors = (slot.second as CameraView).u as CopyOnWriteArrayList<FrameProcessor>
                // One processor that throws is logged and the rest still get the frame.
                for (processor in processors) {
                    try {
                        processor.process(payload as CameraFrame)
                    } catch (e: Exception) {
                        val logger = slot.first as CameraLog
                        logger.log(2, "Frame processor crashed:", e)
                    }
                }
                (payload as CameraFrame).release()
            }
            27 -> {
                for (listener in (((target as Slot).second as CameraView).t as CopyOnWriteArrayList<CameraEventListener>)) {
                    val error = payload as CameraError
                    // Each listener's host receives an ErrorEvent built from the error's string
                    // form.
                    listener.host.events().post(ErrorEvent(error.toString()))
                }
            }
            28 -> {
                // the listeners take no action for this event
                for (listener in (((target as Slot).second as CameraView).t as CopyOnWriteArrayList<CameraEventListener>)) {
                }
            }
            else -> {
                val flag = (payload as BooleanEvent).value
                // the listeners take no action for this event
                for (listener in (((target as Slot).second as CameraView).t as CopyOnWriteArrayList<CameraEventListener>)) {
                }
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            20 -> {
                // Kind 20 appends a new slot holding the callback after the builder's current tail
                // and makes it the new tail, so the description includes the callback; all other
                // kinds use the default.
                val helper = ToStringBuilder(TaskRunnable::class.java.simpleName, 0)
                val callback = target as ResultCallback<Any?>
                val valueSlot = Slot()
                val tail = helper.tail as Slot
                tail.second = valueSlot
                helper.tail = valueSlot
                valueSlot.first = callback
                helper.toString()
            }
            else -> super.toString()
        }
    }
}
