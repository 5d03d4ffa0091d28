/*
 * MultiTypeHandler implements many unrelated callback interfaces, and each instance serves one of
 * them: the constructor pairs a `kind` number with a `target` object, and every method casts
 * `target` to the type it needs. Calling a method whose expected type does not match the stored
 * target throws ClassCastException. Methods share no state beyond these two fields. The stream
 * methods (skip, readUnsignedByte, readUnsignedShort, readFully) all consume the same InputStream,
 * so the order in which a caller invokes them decides which bytes each one sees.
 */
package app.dispatch3

import ads.RuntimeFlags
import ads.TimeSyncCallback

import insets.InsetsBuilderApi29
import insets.InsetsBuilderApi30
import insets.LegacyInsetsBuilder
import insets.ViewAnimationCallback
import insets.WindowInsetsCompat

import crash.DirectoryUtils

import assembly.AssembledService
import assembly.ServiceOption
import assembly.ServicePart

import loader.ByteConverter
import loader.DataLoader
import loader.DecoderInput
import loader.DefaultLoader
import loader.ExtractorFactory
import loader.FetcherFactory
import loader.ResourceDataLoader
import loader.UriDataLoader

import analytics.EventLogger
import appbar.ActionBarHost
import cameracore.CameraLogger
import cameracore.CameraOptions
import cameraengine.CameraEngine
import cameraui.CameraViewCallbacks
import coordinator.CoordinatorLayoutParams
import crashreport.CrashReporter
import crashreport.TaskUtils
import crashreport.UncaughtExceptionTask
import crashwatch.UncaughtExceptionListener
import deps.Dependency
import emoji.TextViewHelper
import encoding.JsonEncoderConfig
import encoding.JsonEncoderContext
import holders.FieldHolder
import insetspadding.InsetsPaddingListener
import media.StreamingSource
import menu.MenuModel
import menu.MenuModelCallback
import menu.MenuPresenterListener
import meta.MetaNativeAdMapper
import migration.SchemaMigration
import names.NameTable
import nav.ActivityRoute
import nav.ParentLookup
import nav.RouteController
import nav.RouteDestination
import nav.RouteOptions
import navutil.GraphUtils
import padding.RelativePadding
import pangle.PangleAppOpenAd
import provider.InstanceProvider
import reader.ByteReader
import reader.EndOfDataException
import registry.RegistryEntry
import app.task.TaskRunnable
import sequences.SequenceUtils
import source.WrappedSource

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.util.Log
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomappbar.BottomAppBar
import com.otaliastudios.cameraview.CameraView

import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.io.Writer
import java.nio.ByteBuffer
import java.util.LinkedHashMap
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.TimeoutException

// Multi-purpose handler: `kind` selects the role of an instance, `target` holds the object it works on
class MultiTypeHandler :
    MenuPresenterListener, ViewAnimationCallback, InsetsPaddingListener, InstanceProvider, ByteConverter,
    ExtractorFactory, FetcherFactory, ByteReader, MediaViewListener, PAGAppOpenAdInteractionListener,
    TimeSyncCallback, UncaughtExceptionListener, MenuModelCallback, SuccessContinuation<Any?, Any?> {

    /**
     * Set once per instance; among the methods below, only createLoader reads it again, and there
     * 15 selects the resource-backed loader.
     */
    @JvmField
    var kind: Int

    /**
     * Holds whatever object the active role casts to; it is null only when kind 28 is passed to
     * the Int constructor or when a caller passes null explicitly.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 9, 10 and 22 get fresh empty containers and 28 gets null. Every other kind, such
        // as 0 or 15, gets an insets builder chosen by API level: one for 30 and up, one for 29,
        // and a legacy one below that.
        target = when (kind) {
            9 -> NameTable()
            10 -> LinkedHashMap<Any?, Any?>()
            22 -> SparseArray<Any?>()
            28 -> null
            else -> if (Build.VERSION.SDK_INT >= 30) InsetsBuilderApi30()
                    else if (Build.VERSION.SDK_INT >= 29) InsetsBuilderApi29()
                    else LegacyInsetsBuilder()
        }
    }

    /**
     * Kind 8 wraps the given source, just as 20 and 25 do for the two constructors below.
     */
    constructor(source: WrappedSource) : this(source, 8)

    constructor(drmComponent: com.google.android.exoplayer2.drm.b_2) : this(drmComponent, 20)

    constructor(type: Class<*>) : this(type, 25)

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(view: TextView) {
        kind = 7
        com.bumptech.glide.d_2.d(view, "textView cannot be null")
        // Kind 7 stores a TextViewHelper built around the view that was just passed to the check
        // call.
        target = TextViewHelper(view)
    }

    /**
     * The target must be a map from start version to a TreeMap keyed by end version. For example,
     * migrations 1→3 and then 1→2 leave map[1] ordered as {2, 3}. A later migration with the same
     * start and end replaces the earlier one after a warning.
     */
    fun addMigrations(vararg migrations: SchemaMigration) {
        for (migration in migrations) {
            @Suppress("UNCHECKED_CAST")
            val map = target as MutableMap<Int, TreeMap<Int, SchemaMigration>>
            var entries = map[migration.startVersion]
            if (entries == null) {
                entries = TreeMap()
                map[migration.startVersion] = entries
            }
            if (entries.containsKey(migration.endVersion)) {
                Log.w("ROOM", "Overriding migration ${entries[migration.endVersion]} with $migration")
            }
            entries[migration.endVersion] = migration
        }
    }

    /**
     * ByteBuffer.wrap shares the array without copying, so later writes to bs show through the
     * returned buffer.
     */
    override fun wrapBytes(bs: ByteArray): Any = ByteBuffer.wrap(bs)

    @Throws(IOException::class)
    override fun skip(total: Long): Long {
        // A negative request skips nothing and touches the stream not at all.
        if (total < 0) return 0L

        var remaining = total
        while (remaining > 0) {
            val skipped = (target as InputStream).skip(remaining)

            // A skip of zero or less can be a stall rather than the end, so reading one byte tells
            // them apart. For example, with total 10, skips of 4 and then 0, one byte read and
            // then -1, the remaining count goes 10→6→5 and the method returns 5.
            if (skipped <= 0) {
                val current = (target as InputStream).read()
                if (current == -1) break // EOF
                remaining--
            } else {
                remaining -= skipped
            }
        }

        return total - remaining
    }

    /**
     * Returns 0..255; end of stream is reported by exception rather than by -1.
     */
    override fun readUnsignedByte(): Short {
        val read = (target as InputStream).read()
        if (read == -1) { // EOF
            throw EndOfDataException()
        }
        return read.toShort()
    }

    override fun readUnsignedShort(): Int {
        // Kotlin evaluates the left operand first, so the first byte is the high byte: bytes 0x12
        // then 0x34 yield 0x1234 (4660).
        return (readUnsignedByte().toInt() shl 8) or readUnsignedByte().toInt()
    }

    /**
     * Reads until length bytes arrive or the stream ends, and a short count is returned as is. It
     * throws only when the stream ends before any byte is read; a length of 0 returns 0 without
     * reading, because count starts at 0.
     */
    override fun readFully(length: Int, bs: ByteArray): Int {
        var n = 0
        var count = 0
        while (n < length) {
            count = (target as InputStream).read(bs, n, length - n)
            if (count == -1) break
            n += count
        }
        if (n == 0 && count == -1) throw EndOfDataException()
        return n
    }

    /**
     * The holder's seven slots map in order to AssembledService's constructor arguments; a slot of
     * the wrong type fails its cast.
     */
    override fun createConfig(): Any {
        val holder = target as FieldHolder
        return AssembledService(
            holder.first as Dependency, holder.second as Dependency, holder.third as Dependency,
            holder.fourth as Dependency, holder.fifth as ServicePart, holder.sixth as ServiceOption,
            holder.seventh as RegistryEntry
        )
    }

    override fun applyCoordinatorInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layout = target as CoordinatorLayout
        var dispatched = insets

        // When the insets equal the ones already stored, nothing is recomputed, no layout is
        // requested, and the input insets are returned.
        if (!Objects.equals(layout.p, insets)) {
            layout.p = insets

            layout.q = insets.getSystemWindowInsetTop() > 0
            // Drawing is skipped only when the top inset is zero and the layout has no background.
            layout.setWillNotDraw(!layout.q && layout.background == null)

            val impl = insets.impl
            // Already-consumed insets are not offered to any child, and dispatched stays equal to
            // the input.
            if (!impl.isConsumed()) {
                var i = 0
                val childCount = layout.childCount
                // Each fitting child's behavior gets the insets in turn; the loop stops once one
                // consumes them
                while (i < childCount) {
                    val childAt = layout.getChildAt(i)
                    val behavior = (childAt.layoutParams as CoordinatorLayoutParams).behavior
                    if (childAt.fitsSystemWindows && behavior != null) {
                        dispatched = behavior.onApplyWindowInsets(layout, childAt, dispatched)
                        if (dispatched.impl.isConsumed()) {
                            break
                        }
                    }
                    i++
                }
            }
            layout.requestLayout()
        }

        return dispatched
    }

    override fun createLoader(factory: DecoderInput): DataLoader {
        return when (kind) {
            15 -> ResourceDataLoader(target as Resources, DefaultLoader.instance)
            else -> UriDataLoader(this)
        }
    }

    /**
     * Matches wrapBytes, which produces ByteBuffer values.
     */
    override fun getDataClass(): Class<*> = ByteBuffer::class.java

    override fun buildFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.o_2(target as ContentResolver, uri, 1)
    }

    fun syncTime() {
        val source = target as StreamingSource
        // Reading initialized and offsetMs under the same lock keeps the pair consistent. Before
        // initialization, the constant below is used instead.
        val offset = synchronized(RuntimeFlags.lock) {
            if (RuntimeFlags.initialized) RuntimeFlags.offsetMs else -9223372036854775807L
        }
        source.timeOffsetMs = offset
        // The refresh comes after the assignment so that it sees the new offset.
        source.refresh(true)
    }

    override fun onNavigationItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        // Without a listener on the target, the method returns false and does no logging or
        // navigation.
        val listener = (target as com.google.android.material.navigation.d_2).g
        if (listener != null) {
            val selection = listener as androidx.fragment.app.c_2
            val navigationBarView = selection.c as com.google.android.material.navigation.d_2
            val navController = selection.d as RouteController
            val itemId = item.itemId
            // Only these two item ids are logged; the value 8 is passed unchanged to EventLogger.
            if (itemId == 2131362797) {
                EventLogger.log(navigationBarView.context, "click_trending", null, 8)
            } else if (itemId == 2131362800) {
                EventLogger.log(navigationBarView.context, "click_my_videos", null, 8)
            }
            // Throws NullPointerException when there is no current destination or it has no parent
            // graph.
            val graph = navController.currentDestination!!.parent!!
            val enterAnim: Int
            val exitAnim: Int
            val popEnterAnim: Int
            val popExitAnim: Int
            // One of two animation sets is chosen, depending on whether the item's node in the
            // graph is an ActivityRoute.
            if (graph.findNode(item.itemId, true) is ActivityRoute) {
                enterAnim = 2130772016
                exitAnim = 2130772017
                popEnterAnim = 2130772018
                popExitAnim = 2130772019
            } else {
                enterAnim = 2130837538
                exitAnim = 2130837539
                popEnterAnim = 2130837540
                popExitAnim = 2130837541
            }
            // Primary-category items pop back to the graph's start destination
            val popUpToId: Int
            val saveState: Boolean
            // An order with no bits in 0x30000, such as 5, pops to the start destination and saves
            // state. An order such as 0x10000 masks to nonzero, which gives popUpToId -1 and no
            // state saving.
            if ((item.order and 0x30000) == 0) {
                popUpToId = GraphUtils.findStartDestination(navController.graph).id
                saveState = true
            } else {
                popUpToId = -1
                saveState = false
            }
            val options = RouteOptions(
                true, true, popUpToId, false, saveState, enterAnim, exitAnim, popEnterAnim, popExitAnim
            )
            try {
                navController.navigate(item.itemId, null, options)
                val current = navController.currentDestination
                if (current != null) {
                    val selectedId = item.itemId
                    // False once the selected destination is part of the current hierarchy
                    val iterator = SequenceUtils.generate(ParentLookup.instance, current).iterator()
                    while (iterator.hasNext()) {
                        if ((iterator.next() as RouteDestination).id == selectedId) {
                            return false
                        }
                    }
                }
                return true
            } catch (e: IllegalArgumentException) {
                Log.i(
                    "NavigationUI",
                    "Ignoring onNavDestinationSelected for MenuItem " +
                        NameTable.displayName(item.itemId, navController.context) +
                        " as it cannot be found from the current destination " +
                        navController.currentDestination,
                    e
                )
                return true
            }
        }
        return false
    }

    override fun applyBottomAppBarInsets(
        view: View,
        insets: WindowInsetsCompat,
        initialPadding: RelativePadding,
    ): WindowInsetsCompat {
        val c = target as BottomAppBar
        // Each side is recorded only when its flag on the bar is set. A change in the bottom inset
        // alone never triggers the cancel-and-update step below.
        if (c.i0) c.p0 = insets.getSystemWindowInsetBottom()

        val paddingLeftDirty = if (c.j0) {
            val dirty = c.r0 != insets.getSystemWindowInsetLeft()
            c.r0 = insets.getSystemWindowInsetLeft()
            dirty
        } else false

        val paddingRightDirty = if (c.k0) {
            val dirty = c.q0 != insets.getSystemWindowInsetRight()
            c.q0 = insets.getSystemWindowInsetRight()
            dirty
        } else false

        // Only a changed left or right value cancels W and V and reruns H and G. The insets are
        // returned unconsumed in every case.
        if (paddingLeftDirty || paddingRightDirty) {
            c.W?.cancel()
            c.V?.cancel()
            c.H()
            c.G()
        }

        return insets
    }

    override fun onAdClicked() {
        // Each ad event below is forwarded only when a callback is set; a missing callback is
        // silently ignored.
        if ((target as PangleAppOpenAd).adCallback != null) {
            (target as PangleAppOpenAd).adCallback.reportAdClicked()
        }
    }

    override fun onAdDismissed() {
        if ((target as PangleAppOpenAd).adCallback != null) {
            (target as PangleAppOpenAd).adCallback.onAdClosed()
        }
    }

    override fun onAdShowed() {
        // The open notification is sent before the impression report.
        if ((target as PangleAppOpenAd).adCallback != null) {
            (target as PangleAppOpenAd).adCallback.onAdOpened()
            (target as PangleAppOpenAd).adCallback.reportAdImpression()
        }
    }

    /**
     * The menu is closed the same way whatever allClosing says.
     */
    override fun setMenu(menu: MenuModel, allClosing: Boolean) {
        (target as ActionBarHost).closeMenu(menu)
    }

    override fun onComplete(mediaView: MediaView) {
        // Of the media events, only completion is forwarded; the other overrides below do nothing.
        if ((target as MetaNativeAdMapper).adCallback != null) {
            (target as MetaNativeAdMapper).adCallback.onVideoComplete()
        }
    }
    override fun onEnterFullscreen(mediaView: MediaView) {}
    override fun onExitFullscreen(mediaView: MediaView) {}
    override fun onFullscreenBackground(mediaView: MediaView) {}
    override fun onFullscreenForeground(mediaView: MediaView) {}
    override fun onPause(mediaView: MediaView) {}
    override fun onPlay(mediaView: MediaView) {}
    override fun onVolumeChange(mediaView: MediaView, volume: Float) {}

    @Throws(IOException::class)
    fun writeJson(`object`: Any?, writer: Writer) {
        // Each call builds a fresh encoder context from the config's encoders and null-handling
        // setting, so no encoding state carries over between calls.
        val config = target as JsonEncoderConfig

        val jsonWriter = JsonEncoderContext(
            writer, config.objectEncoders, config.valueEncoders, config.defaultEncoder, config.ignoreNulls
        )

        jsonWriter.add(`object`)

        // The context is closed before the underlying writer is flushed, so the buffered output
        // reaches writer before the method returns.
        jsonWriter.close()
        jsonWriter.jsonWriter.flush()
    }

    fun toJson(`object`: Any?): String {
        val stringWriter = StringWriter()
        try {
            writeJson(`object`, stringWriter)
        } catch (ignored: IOException) {}
        return stringWriter.toString()
    }

    override fun openMenu(menu: MenuModel): Boolean {
        // Returns true even when the window has no callback to notify.
        val winCallback = (target as ActionBarHost).window.callback
        winCallback?.onMenuOpened(108, menu)
        return true
    }

    override fun onMenuClosed(menu: MenuModel) {}

    override fun then(result: Any?): Task<Any?> {
        val options = result as CameraOptions?
        if (options == null) {
            throw RuntimeException("Null options!")
        }

        val callbacks = (target as CameraEngine).callback as CameraViewCallbacks
        (callbacks.logger as CameraLogger).log(1, "dispatchOnCameraOpened", options)
        (callbacks.cameraView as CameraView).l.post(TaskRunnable(28, callbacks, options))

        return Tasks.forResult(null)
    }

    fun handleUncaughtException(settings: DirectoryUtils?, thread: Thread?, e: Throwable?) {
        val reporter = target as CrashReporter
        // Locking the reporter makes concurrent crashes on several threads run one at a time. A
        // null thread throws NullPointerException before any logging happens.
        synchronized(reporter) {
            val message = "Handling uncaught exception \"" + e + "\" from thread " + thread!!.name
            // Level 3 is Log.DEBUG, so this message appears only when debug logging is enabled for
            // the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val task = reporter.backgroundWorker.submit(
                UncaughtExceptionTask(reporter, currentTimeMillis, e, thread, settings)
            )

            try {
                // Blocks the crashing thread until the background task finishes; timeouts and
                // other failures are logged, not rethrown.
                TaskUtils.await(task)
            } catch (ex: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (ex: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", ex)
            }
        }
    }
}
