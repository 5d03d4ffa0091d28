/*
 * Runs one deferred action on an untyped target, chosen by the integer kind given at construction,
 * so every branch casts target to the one type its kind expects and a mismatched pair fails with
 * ClassCastException only when run() executes. Most branches finish a step that was posted
 * earlier, such as a settling bottom sheet, an auto-scroll frame, a pending soft-keyboard request
 * or a LiveData post. Kind 10 is the table invalidation refresh: it holds the database read lock,
 * calls readInvalidatedTables inside a non-exclusive transaction, then notifies observers once the
 * lock is released. Kind 4 reposts this same instance on each animation frame until its stop
 * condition holds.
 */
package room.tracker

import adloaders.LoaderView
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.graphics.PointF
import android.hardware.Camera
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.viewpager.widget.ViewPager
import app.tasks.ConfigSettings
import autoscroll.EdgeEffectHelper
import cameraview.CameraView
import camerasheet.BottomSheetFragment
import camerasheet.BottomSheetPresenter
import camerasheet.BottomSheetStep
import camerasheet.FocusRunnable
import camerasheet.PresenterHolder
import chain.ChainRunner
import chain.Step
import checks.ObjectChecks
import com.bumptech.glide.RequestManager
import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import dragging.AdPlacementHandlerHolder
import gestures.Gesture
import holders.PointerEventHolder
import installs.InstallationsClient
import invalidation.InvalidationTracker
import java.util.Date
import loaders.Releasable
import placement.AdPlacementHandler
import references.TrackedReference
import references.Worker
import remote.Binder
import responses.ResponseHandler
import scopes.ScopeWrapper
import sqlite.SimpleSQLiteQuery
import steps.IndexedStep
import views.StateDrawable
import app.data.ClearStateTask
import visitors.TaskQueue
import app.data.ViewVisitorImpl

/** Runnable whose work on [target] is selected by [kind]. */
class InvalidationTask(val target: Any, val kind: Int) : Runnable {

    /**
     * Only valid when target is an InvalidationTracker, and it expects to run inside the
     * transaction that kind 10 opens, so the read and the cleanup commit or roll back together. It
     * collects the integer in column 0 of every flagged row into a set, so a table flagged twice
     * appears once.
     */
    fun readInvalidatedTables(): Set<Int> {
        val tracker = target as InvalidationTracker
        val tables = buildSet {
            tracker.database.query(SimpleSQLiteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null).use { cursor ->
                while (cursor.moveToNext()) {
                    add(cursor.getInt(0))
                }
            }
        }
        // The cleanup statement runs only when something was flagged, which avoids a write when
        // nothing changed; an empty result leaves the log untouched.
        if (tables.isNotEmpty()) {
            checkNotNull(tracker.cleanupStatement)
            val statement = requireNotNull(tracker.cleanupStatement)
            statement.executeUpdateDelete()
        }
        return tables
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 turns animation on before invalidating, so the redraw already sees the
                // animating state.
                val drawable = target as ItemDiffCallback
                drawable.animate(true)
                drawable.invalidateSelf()
            }
            1 -> {
                // Kind 1 clears the stored hover runnable before refreshing the drawable state, so
                // the refresh does not see it as still pending.
                val listView = target as StateDrawable
                listView.resolveHoverRunnable = null
                listView.drawableStateChanged()
            }
            2 -> {
                val textView = target as SearchView.SearchAutoComplete
                // The keyboard is requested only when a request is pending, and the flag is
                // cleared afterwards so a repeated run does nothing.
                if (textView.mHasPendingShowSoftInputRequest) {
                    val imm = textView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(textView, 0)
                    textView.mHasPendingShowSoftInputRequest = false
                }
            }
            3 -> {
                // Kind 3 shows the overflow menu only when both the menu view and its presenter
                // exist; otherwise it does nothing.
                val menuView = (target as Toolbar).mMenuView
                if (menuView != null) {
                    val presenter = menuView.mPresenter
                    if (presenter != null) {
                        presenter.showOverflowMenu()
                    }
                }
            }
            4 -> {
                val helper = target as EdgeEffectHelper
                // Once animating is false the task returns without reposting, which ends the frame
                // loop.
                if (!helper.animating) return
                // A reset restarts the ramp from the current time; a stopTime of -1 means no stop
                // has been requested, so the stop check below cannot fire yet.
                if (helper.needsReset) {
                    helper.needsReset = false
                    val startTime = AnimationUtils.currentAnimationTimeMillis()
                    helper.scroller.startTime = startTime
                    helper.scroller.stopTime = -1L
                    helper.scroller.lastTime = startTime
                    helper.scroller.stopValue = 0.5f
                }
                val scroller = helper.scroller
                // Stops when a stop was requested and its ramp-down time has also passed, or when
                // the helper says scrolling is no longer possible.
                if ((scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.effectiveRampDown) || !helper.shouldAnimate()) {
                    helper.animating = false
                    return
                }
                // One ACTION_CANCEL event is sent to the target the first time scrolling happens,
                // and the flag is cleared so later frames do not repeat it.
                if (helper.needsCancel) {
                    helper.needsCancel = false
                    val now = SystemClock.uptimeMillis()
                    val e = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                    helper.target.onTouchEvent(e)
                    e.recycle()
                }
                // A lastTime of 0 means the timing was never started, and the delta below would be
                // measured from zero.
                if (scroller.lastTime == 0L) {
                    throw RuntimeException("Cannot compute scroll delta before calling start()")
                }
                val currentTime = AnimationUtils.currentAnimationTimeMillis()
                val value = scroller.getValueAt(currentTime)
                val deltaTime = currentTime - scroller.lastTime
                scroller.lastTime = currentTime
                // 4v(1 - v) peaks at v = 0.5; for example 16 ms since the last frame, v = 0.5 and
                // targetVelocityY = 2 give 16 * 1.0 * 2 = 32 pixels, truncated toward zero.
                val delta = (deltaTime * (value * 4f + -4f * value * value) * scroller.targetVelocityY).toInt()
                helper.listView.scrollListBy(delta)
                // Reposting this instance keeps the same kind, so the next frame runs this branch
                // again.
                helper.target.postOnAnimation(this)
            }
            5 -> (target as AdPlacementHandlerHolder).setDragState(0)
            6 -> {
                ObjectChecks.verify(target)
                SystemClock.uptimeMillis()
                throw NullPointerException()
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val liveData = target as LiveData<Any?>
                val pending: Any?
                synchronized(liveData.mDataLock) {
                    // The pending value is taken and replaced by NOT_SET under mDataLock, so no
                    // value is waiting once the lock is released; setValue then runs outside the
                    // lock.
                    pending = liveData.mPendingData
                    liveData.mPendingData = LiveData.NOT_SET
                }
                liveData.setValue(pending)
            }
            8 -> (target as Releasable).onLoaderReleased()
            10 -> {
                // Reads the invalidated tables under the read lock, then notifies the observers
                val tracker = target as InvalidationTracker
                // The read lock is held across the whole read so the database cannot be closed in
                // the middle; the finally block releases it on every path.
                val lock = tracker.database.readWriteLock.readLock()
                lock.lock()
                val tables: Set<Int> = try {
                    // compareAndSet lets only one run consume a requested refresh; the refresh is
                    // also skipped when initialization fails or the writable database is already
                    // in a transaction.
                    if (!(tracker.ensureInitialization() && tracker.pendingRefresh.compareAndSet(true, false)
                                && !tracker.database.getOpenHelper().getWritableDatabase().inTransaction())
                    ) {
                        // This early return still passes through the finally block, so the lock is
                        // released.
                        return
                    }
                    val db = tracker.database.getOpenHelper().getWritableDatabase()
                    // setTransactionSuccessful is reached only when readInvalidatedTables returns
                    // normally, so a failure rolls the cleanup back.
                    db.beginTransactionNonExclusive()
                    try {
                        val result = readInvalidatedTables()
                        db.setTransactionSuccessful()
                        result
                    } finally {
                        db.endTransaction()
                    }
                } catch (e: IllegalStateException) {
                    // A closed or failing database is logged and treated as no invalidated tables,
                    // so no observer is notified.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    emptySet()
                } catch (e: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    emptySet()
                } finally {
                    lock.unlock()
                }
                if (tables.isNotEmpty()) {
                    // Observers are notified after the read lock is released, under the observer
                    // map's own lock, and only when at least one table was found.
                    synchronized(tracker.observerMap) {
                        for (entry in tracker.observerMap) {
                            entry.value.notifyByTableInvalidStatus(tables)
                        }
                    }
                }
            }
            11 -> {
                val pager = target as ViewPager
                // Scroll state 0 is ViewPager's idle state, set before populate lays out pages for
                // the settled position.
                pager.setScrollState(0)
                pager.populate()
            }
            12 -> {
                val holder = target as refresh.Holder
                // The pending flag is cleared before update runs, so a change made during update
                // can mark the holder pending again.
                holder.updatePending = false
                holder.update()
            }
            13 -> {
                val manager = target as RequestManager
                // The RequestManager registers itself as a listener on its own lifecycle.
                manager.lifecycle.addListener(manager)
            }
            14 -> {
                val worker = target as Worker
                // Interruption is caught, the flag restored and the loop ended; another exception
                // from remove or cleanup also ends this loop.
                while (true) {
                    try {
                        while (true) {
                            worker.cleanup(worker.queue.remove() as TrackedReference)
                        }
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            15 -> {
                // Kind 15 does not clear the state here; it posts a ClearStateTask for it onto the
                // state's queue.
                val state = (target as ViewVisitorImpl).state
                (state.queue as TaskQueue).post(ClearStateTask(state))
            }
            16 -> (target as sync.Holder).delegate.update()
            17 -> {
                val binder = target as Binder
                // Binding happens under the binder's lock and is skipped when no context is set;
                // flag 1 is Context.BIND_AUTO_CREATE.
                synchronized(binder.lock) {
                    val intent = Intent()
                    intent.setClassName(binder.packageName, "com.digitalturbine.ignite.cl.IgniteRemoteService")
                    val context = binder.context
                    if (context != null) {
                        context.bindService(intent, binder, 1)
                    }
                }
            }
            18 -> {
                val mediaView = target as MediaView
                // Kind 18 drops the current views and component API, builds a new media view API
                // from the stored constructor context, then attaches and initializes it in that
                // order.
                mediaView.removeAllViews()
                mediaView.mAdComponentViewApi = null
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.context).createMediaViewApi()
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi)
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView)
            }
            // 20: moved to room/tracker/RecorderStop.kt
            21 -> (target as handlers.Holder).listener.notifyChanged()
            22 -> (target as LoaderView).onLoaderReleased()
            23 -> {
                val tracker = target as sheets.Holder
                // settlingPosted is cleared first so a later settle can post this task again.
                tracker.settlingPosted = false
                val dragHelper = (tracker.behavior as BottomSheetBehavior<*>).viewDragHelper
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.continueSettlingToState(tracker.targetState)
                } else {
                    val behavior = tracker.behavior as BottomSheetBehavior<*>
                    // When the drag helper has stopped, the target state is applied only if the
                    // sheet is still in state 2, settling.
                    if (behavior.state == 2) {
                        behavior.setStateInternal(tracker.targetState)
                    }
                }
            }
            24 -> {
                // Kind 24 clicks the end icon, then jumps its drawables straight to their current
                // state so no press animation plays.
                val iconView = (target as TextInputLayout).endLayout.endIconView
                iconView.performClick()
                iconView.jumpDrawablesToCurrentState()
            }
            25 -> {
                // Only the calling thread's copy of the ThreadLocal flag is set to true.
                @Suppress("UNCHECKED_CAST")
                ((target as ScopeWrapper).flag as ThreadLocal<Boolean>).set(true)
            }
            26 -> {
                val settings = target as ConfigSettings
                // Nothing happens while the settings are disabled.
                if (settings.isEnabled()) {
                    val retryInfo = settings.retryState.current()
                    // While the current time is before the backoff end, the fetch is postponed
                    // through scheduleRetry instead of being attempted.
                    if (Date(settings.clock.currentTimeMillis()).before(retryInfo.backoffEndTime)) {
                        settings.scheduleRetry()
                    } else {
                        val client = settings.installations as InstallationsClient
                        val idTask = client.fetchId()
                        val tokenTask = client.fetchToken()
                        // Id and token are fetched together; whenAllComplete finishes whether
                        // either task succeeds or fails, so the handler always runs on the
                        // executor.
                        val combined = Tasks.whenAllComplete(idTask, tokenTask)
                        val handler = AdPlacementHandler(settings, idTask, tokenTask, 9)
                        val executor = settings.executor
                        val result = combined.continueWithTask(executor, handler)
                        // ResponseHandler is chained after the handler's task completes in any
                        // outcome, on the same executor.
                        Tasks.whenAllComplete(result).continueWith(executor, ResponseHandler(14, settings, result))
                    }
                }
            }
            27 -> {
                val holder = target as PointerEventHolder
                // Kind 27 reports a focus gesture to the camera view at the stored point, passing
                // false as its second argument.
                val callback = (holder.third as BottomSheetFragment).callback
                val gesture = holder.first as Gesture
                val point = holder.second as PointF
                (callback as CameraView).onFocus(gesture, false, point)
            }
            28 -> {
                // Kind 28 cancels autofocus, then clears focus and metering areas only when the
                // camera supports at least one of each, and applies the parameters before setting
                // them on the camera.
                val focusTask = target as FocusRunnable
                (focusTask.holder.third as BottomSheetFragment).camera.cancelAutoFocus()
                val params: Camera.Parameters = (focusTask.holder.third as BottomSheetFragment).camera.parameters
                val maxFocusAreas = params.maxNumFocusAreas
                val maxMeteringAreas = params.maxNumMeteringAreas
                if (maxFocusAreas > 0) {
                    params.focusAreas = null
                }
                if (maxMeteringAreas > 0) {
                    params.meteringAreas = null
                }
                (focusTask.holder.third as BottomSheetFragment).applyParameters(params)
                (focusTask.holder.third as BottomSheetFragment).camera.parameters = params
            }
            else -> {
                // Every kind not matched above, for example 9, lands here and expects a
                // PresenterHolder whose source holds a BottomSheetPresenter; a two-step chain is
                // then started on that presenter.
                val presenter = ((target as PresenterHolder).source as PointerEventHolder).third as BottomSheetPresenter
                ChainRunner(listOf<Step>(BottomSheetStep(presenter, 0), IndexedStep(1))).start(presenter)
            }
        }
    }
}
