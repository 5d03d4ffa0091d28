/*
 * Holds one untyped payload in value, and the integer kind records which role was chosen at
 * construction. Each constructor fills value with one concrete object: a queue or map, a
 * MergedPeriod, an engine component, a content-info wrapper, a named store or a binding. Each
 * interface override and helper method casts value to the single type it expects and does not
 * check kind, so a caller may only use the methods that match the constructor it used; otherwise a
 * ClassCastException follows. The session-state methods share a HashMap in value and synchronize
 * on the holder. The companion helpers build cache file names, which writeToCacheFile combines
 * with getCacheDir.
 */
package app.holder

import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar

import binding.HolderBinding

import chunk.ChunkStream

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.facebook.FacebookSdk
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.PersistedEvents
import com.facebook.appevents.SessionEventsState
import com.google.android.material.behavior.SwipeDismissBehavior

import config.ConfigValueBuilder

import crashshield.CrashShield

import engine.EngineComponent

import factory.Factory

import identity.DeviceIdentity

import inject.Provider

import inputcontent.ContentInfoApi25

import insets.ApplyInsetsListener
import insets.WindowInsetsData

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Queue

import kotlin.math.max
import kotlin.math.min

import loading.ErrorThrower

import media.MergedPeriod

import menu.MenuCallback
import menu.MenuModel

import nativead.NativeAdAdapter

import org.json.JSONException
import org.json.JSONObject

import pool.PoolKey

import priority.Priority

import scheduling.Flag
import scheduling.SchedulerConfigImpl

import sheet.EdgeToEdgeCallback
import sheet.SheetDialog

import source.ContinueLoadingCallback
import source.LoadableSource
import source.TrackGroupList

import support.ContextHolder
import support.NamedStore

import text.CharTable

import time.Clock

import tracks.TrackGroupEntry

import widgets.ContentInfoHolder
import widgets.ToolbarMenuListener

/**
 * Implements several unrelated callback interfaces; only the overrides whose cast matches the
 * current value can run without throwing.
 */
open class TypedHolder : MenuCallback, ContinueLoadingCallback, PAGNativeAdInteractionListener, Factory, ErrorThrower, ApplyInsetsListener {

    /**
     * 决定此对象承担哪一种角色
     */
    @JvmField
    var kind = 0
    /**
     * Payload whose type depends on the constructor used; it stays null after the (kind, extra)
     * and SwipeDismissBehavior constructors unless a caller assigns it later.
     */
    @JvmField
    var value: Any? = null

    /**
     * The extra argument is ignored; parsePrivacyStandards uses this constructor and then sets
     * value itself.
     */
    constructor(kind:Int, extra:Int) {
        this.kind = kind
    }

    /**
     * Delegates with kind 8 and then assigns the same MergedPeriod again, so value always ends up
     * as the period.
     */
    constructor(holder: MergedPeriod):this(holder,8) {
        this.value = holder
    }

    constructor(value:Any?,kind:Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * 按类型创建内部队列或映射
     */
    constructor(kind:Int) {
        this.kind = kind
        // Kind 15 gives an ArrayDeque with initial capacity 0, kind 17 gives the HashMap that the
        // session-state methods cast to, and any other kind gives a default ArrayDeque, which is
        // the Queue that recycle offers into.
        if(kind == 15) {
            val chars = CharTable.chars
            this.value = ArrayDeque<Any>(0)
        } else if(kind == 17) {
            this.value = HashMap<Any,Any>()
        } else {
            this.value = ArrayDeque<Any>()
        }
    }

    constructor() {
        this.kind = 14
        // Kind 14 passes this holder into the binding, so the binding can reach back to it.
        this.value = HolderBinding(this)
    }

    constructor(context: Context) {
        this.kind = 23
        // The store is opened on the application context rather than on the context passed in.
        this.value = NamedStore(context.applicationContext, "chartboost")
    }

    constructor(uri: Uri, description: ClipDescription, uri2: Uri?) {
        kind = 6
        // On API 25 and later the platform-backed ContentInfoApi25 wraps the URIs; older versions
        // use ContentInfoHolder with the fixed tag 5.
        if (Build.VERSION.SDK_INT >= 25) {
            value = ContentInfoApi25(uri, description, uri2)
        } else {
            value = ContentInfoHolder(uri, description, uri2, 5)
        }
    }

    /**
     * 滑动行为
     */
    constructor(behavior: SwipeDismissBehavior<*>) {
        kind = 25
        // Each min(max(0, x), 1) clamps into [0, 1]; 0.1 and 0.6 already lie in range and stay
        // unchanged. Value stays null because this holder only configures the behavior.
        behavior.f = min(max(0.0f, 0.1f), 1.0f)
        behavior.g = min(max(0.0f, 0.6f), 1.0f)
        behavior.d = 0
    }

    constructor(component: EngineComponent) {
        kind = 4
        value = component
    }

    companion object {
        /**
         * 解析隐私标准
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parsePrivacyStandards(json: JSONObject): TypedHolder {
            // Example: with no privacyStandards key the set keeps its three defaults; with
            // ["gdpr"] it holds four entries; with an empty array it is cleared to empty.
            // getString can throw JSONException.
            val holder = TypedHolder(16, 0)
            val set = HashSet<String>()
            set.add("us_privacy")
            set.add("coppa")
            set.add("lgpd")
            val jsonArray = json.optJSONArray("privacyStandards")
            if (jsonArray != null) {
                for (i in 0 until jsonArray.length()) {
                    set.add(jsonArray.getString(i))
                }
                if (jsonArray.length() == 0) {
                    set.clear()
                }
            }
            holder.value = set
            return holder
        }

        /**
         * 解码图像数据URL
         */
        @JvmStatic
        fun decodeImageDataUrl(dataUrl: String): ByteArrayInputStream {
            // Example: for "data:image/png;base64,AAAA" the metadata is "data:image/png;base64",
            // which passes both checks, and only the text after the first comma is decoded.
            // Invalid base64 makes Base64.decode throw IllegalArgumentException.
            if (!dataUrl.startsWith("data:image")) {
                throw IllegalArgumentException("Not a valid image data URL.")
            }
            val commaIndex = dataUrl.indexOf(',')
            require(commaIndex != -1) { "Missing comma in data URL." }
            val metadata = dataUrl.substring(0, commaIndex)
            require(metadata.endsWith(";base64")) { "Not a base64 image data URL." }
            val decoded: ByteArray = Base64.decode(dataUrl.substring(commaIndex + 1), Base64.DEFAULT)
            return ByteArrayInputStream(decoded)
        }

        /**
         * 构建缓存文件名
         */
        @JvmStatic
        fun buildCacheFileName(url: String, network: AdNetwork, isTemp: Boolean): String {
            // If extension were ".json", a temporary name would end with ".temp.json".
            var extension = network.extension
            if (isTemp) {
                extension = ".temp$extension"
            }
            var fileName = url.replace("\\W+".toRegex(), "")
            // The stripped name may take at most 242 characters minus the extension length; a
            // longer name is replaced by the 32-character hex MD5 digest, or is truncated if MD5
            // is unavailable.
            val maxLength = 242 - extension.length
            if (fileName.length > maxLength) {
                try {
                    val md = MessageDigest.getInstance("MD5")
                    val digest = md.digest(fileName.toByteArray())
                    val sb:StringBuilder = StringBuilder()
                    for (i in digest.indices) {
                        // Formatter turns a Byte under %x into its unsigned value, so each of the
                        // 16 digest bytes yields exactly two hex digits.
                        sb.append(String.format("%02x", digest[i]))
                    }
                    fileName = sb.toString()
                } catch (e: NoSuchAlgorithmException) {
                    // Fallback to sanitized name
                    fileName = fileName.substring(0, maxLength)
                }
            }
            // The fixed 13-character prefix is added after the length check.
            return StringBuilder("lottie_cache_").append(fileName).append(extension).toString()
        }
    }

    final override fun onContinueLoadingRequested(source: LoadableSource) {
        // Passes the merged period itself, not the child source, to the merged period's callback.
        val mergedPeriod = value as MergedPeriod
        mergedPeriod.callback.onContinueLoadingRequested(mergedPeriod)
    }

    /**
     * 将持久化事件加入各会话状态
     */
    @Synchronized
    fun dispatchEvents(events: PersistedEvents?) {
        if (events == null) {
            return
        }
        var entries: Set<Map.Entry<AccessTokenAppIdPair, List<AppEvent>>>? = null
        // Events are read only when CrashShield does not flag the object; any failure goes to
        // handleThrowable.
        if (!CrashShield.isObjectCrashing(events)) {
            try {
                entries = events.events.entries
            } catch (e: Throwable) {
                CrashShield.handleThrowable(events, e)
            }
        }
        for ((key, value1) in entries!!) {
            // Each key's events are appended in order to its state; when no state can be created
            // for a key, that key's events are dropped.
            val state = getOrCreateSessionState(key)
            if (state != null) {
                for (event in value1) {
                    state.addEvent(event)
                }
            }
        }
    }

    /**
     * 菜单项选择回调
     */
    final override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        // Returns true only when the forwarded onMenuItemSelected call through the menu view's
        // listener and toolbar reports the item handled; a null listener gives false.
        val menuView = value as ActionMenuView
        if (menuView.C != null) {
            val listener = menuView.C as ToolbarMenuListener
            if ((listener.toolbar as Toolbar).I.onMenuItemSelected(item)) {
                return true
            }
        }
        return false
    }

    /**
     * Builds a scheduler config from the Clock that the Provider in value supplies. DEFAULT waits
     * 30 000 ms, HIGHEST waits 1 000 ms and VERY_LOW waits 86 400 000 ms and also requires
     * DEVICE_IDLE; all three allow at most 86 400 000 ms of delay.
     */
    final override fun get(): Any {
        val provider = value as Provider
        val clock = provider.get() as Clock?
        val configs = HashMap<Any, Any>()
        val defaultPriority = Priority.DEFAULT
        val defaultConfig = ConfigValueBuilder()
        val defaultFlags = Collections.emptySet<Flag>()
        if (defaultFlags == null) {
            throw NullPointerException("Null flags")
        }
        defaultConfig.flags = defaultFlags
        defaultConfig.delta = 30 * 1000L
        defaultConfig.maxAllowedDelay = 24 * 60 * 60 * 1000L
        configs[defaultPriority] = defaultConfig.build()
        val highestPriority = Priority.HIGHEST
        val highestConfig = ConfigValueBuilder()
        val highestFlags = Collections.emptySet<Flag>()
        if (highestFlags == null) {
            throw NullPointerException("Null flags")
        }
        highestConfig.flags = highestFlags
        highestConfig.delta = 1 * 1000L
        highestConfig.maxAllowedDelay = 24 * 60 * 60 * 1000L
        configs[highestPriority] = highestConfig.build()
        val veryLowPriority = Priority.VERY_LOW
        val veryLowConfig = ConfigValueBuilder()
        val veryLowFlags = Collections.emptySet<Flag>()
        if (veryLowFlags == null) {
            throw NullPointerException("Null flags")
        }
        veryLowConfig.flags = veryLowFlags
        veryLowConfig.delta = 24 * 60 * 60 * 1000L
        veryLowConfig.maxAllowedDelay = 24 * 60 * 60 * 1000L
        val set = HashSet<Flag>()
        set.add(Flag.DEVICE_IDLE)
        val idleFlags = Collections.unmodifiableSet(set)
        if (idleFlags == null) {
            throw NullPointerException("Null flags")
        }
        // Replaces the empty flag set given just above, so VERY_LOW jobs need the device to be
        // idle.
        veryLowConfig.flags = idleFlags
        configs[veryLowPriority] = veryLowConfig.build()
        if (clock == null) {
            throw NullPointerException("missing required property: clock")
        }
        // Throws if Priority declares more constants than the three configured here.
        if (configs.keys.size < Priority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        HashMap<Any, Any>()
        return SchedulerConfigImpl(clock, configs)
    }

    @Synchronized
    fun getSessionState(accessTokenAppIdPair: AccessTokenAppIdPair): SessionEventsState? {
        return (value as HashMap<*, *>)[accessTokenAppIdPair] as SessionEventsState?
    }

    @Synchronized
    fun countEvents(): Int {
        var count = 0
        // Sums the accumulated event counts while locking each state in turn; a state that
        // CrashShield flags, or whose read throws, adds 0.
        for (sessionEventsState: SessionEventsState in (value as HashMap<AccessTokenAppIdPair, SessionEventsState>).values) {
            var size = 0
            synchronized(sessionEventsState) {
                if (!CrashShield.isObjectCrashing(sessionEventsState)) {
                    try {
                        size = sessionEventsState.accumulatedEvents.size
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(sessionEventsState, e)
                    }
                }
            }
            count += size
        }
        return count
    }

    /**
     * 获取或创建会话状态
     */
    @Synchronized
    fun getOrCreateSessionState(accessTokenAppId: AccessTokenAppIdPair?): SessionEventsState? {
        // On a miss, a state is created only when attribution identifiers are available; otherwise
        // null is returned and nothing is stored, so a later call tries again.
        var state: SessionEventsState? = (value as HashMap<AccessTokenAppIdPair?, SessionEventsState>)[accessTokenAppId]
        // 如果不存在，则立即创建
        if (state == null) {
            val context = FacebookSdk.getApplicationContext()
            val currentAccessToken = DeviceIdentity.getAttributionIdentifiers(context)
            // 创建会话数据集合
            if (null != currentAccessToken) {
                val anonymousAppDeviceGUID = DeviceIdentity.getAnonymousAppDeviceGUID(context)
                state = SessionEventsState(currentAccessToken, anonymousAppDeviceGUID)
            }
        }
        if (state == null) {
            return null
        }

        (value as HashMap<AccessTokenAppIdPair?, SessionEventsState>)[accessTokenAppId] = state
        return state
    }

    @Synchronized
    fun getStateKeys() : Set<*> {
        // Returns the map's live key view rather than a copy, so later additions appear in it.
        return (value as HashMap<*, *>).keys
    }

    /**
     * 待准备数量归零时合并各子周期的轨道组并通知回调
     */
    fun releaseTasks() {
        val mergedPeriod = value as MergedPeriod
        // Only the call that brings pendingCount to zero or below continues; with two children,
        // the first call leaves 1 and returns, and the second merges.
        mergedPeriod.pendingCount--
        val remainingTasks = mergedPeriod.pendingCount
        if (remainingTasks > 0) {
            return
        }
        var totalDependentTasks = 0
        for (task in mergedPeriod.children) {
            task.assertPrepared()
            // Example: children holding 2 and 3 groups give an array of 5, filled with the first
            // child's groups and then the second's.
            totalDependentTasks += task.trackGroups.length
        }
        val clampedDependencies = arrayOfNulls<TrackGroupEntry>(totalDependentTasks)
        var index = 0
        for (task in mergedPeriod.children) {
            task.assertPrepared()
            for (j in 0 until task.trackGroups.length) {
                task.assertPrepared()
                clampedDependencies[index++] = task.trackGroups.get(j)
            }
        }
        // Sets trackGroups before notifying, so onPrepared sees the merged list.
        mergedPeriod.trackGroups = TrackGroupList(*clampedDependencies)
        mergedPeriod.callback.onPrepared(mergedPeriod)
    }

    /**
     * 检索程序应用程序的缓存目录。
     */
    fun getCacheDir(): File {
        val contextHolder = value as ContextHolder
        val context = contextHolder.context as Context
        val cacheDir = File(context.cacheDir, "lottie_network_cache")
        // A plain file with the directory's name is deleted first so that mkdirs can create the
        // directory; the results of both calls are ignored.
        if (cacheDir.isFile) {
            cacheDir.delete()
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    final override fun maybeThrowError() {
        val chunkStream = value as ChunkStream
        // Errors from the loader are rethrown before the stream's own stored fatal error.
        chunkStream.loader.maybeThrowError()
        val e = chunkStream.fatalError
        if (e != null) {
            throw e
        }
    }

    @Synchronized
    fun recycle(event: PoolKey) {
        // Clears both fields before pooling so the queued key holds no references; the lock guards
        // the shared queue.
        event.first = null
        event.second = null
        (value as Queue<PoolKey>).offer(event)
    }

    @Throws(IOException::class)
    fun writeToCacheFile(url: String?, inputStream: InputStream, network: AdNetwork): File {
        // Throws NullPointerException on a null url; the temporary name keeps a partly written
        // file apart from the final name.
        val fileName = buildCacheFileName(url!!, network, true)
        val extCacheDir = getCacheDir()
        val file = File(extCacheDir, fileName)

        // Both use blocks close their streams even when a read or write throws; data is copied in
        // 1024-byte chunks until read returns -1.
        inputStream.use {
            FileOutputStream(file).use { fos:FileOutputStream ->
                val buffer = ByteArray(1024)
                var length: Int
                while ((inputStream.read(buffer).also { c ->  length = c}) != -1) {
                    fos.write(buffer, 0, length)
                }
                fos.flush()
            }
        }
        return file
    }

    final override fun onAdClicked() {
        val adapter = value as NativeAdAdapter
        // The click is reported only when the adapter has a callback; onAdShowed does the same for
        // impressions.
        if(adapter.adCallback != null) {
            adapter.adCallback.reportAdClicked()
        }
    }

    final override fun onAdDismissed() {

    }

    final override fun onAdShowed() {
        val adapter = value as NativeAdAdapter
        if(adapter.adCallback != null) {
            adapter.adCallback.reportAdImpression()
        }
    }

    final override fun onApplyWindowInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        val dialog = value as SheetDialog
        val bottomSheetBehavior = dialog.edgeToEdgeCallback
        // The previous edge-to-edge callback is removed before being replaced, so the behavior's
        // list keeps at most one.
        if (bottomSheetBehavior != null) {
            val list = dialog.behavior.W as ArrayList<Any>
            list.remove(bottomSheetBehavior)
        }
        val callbackDialog = value as SheetDialog
        // A new callback is built from the current insets and then bound to the dialog window.
        callbackDialog.edgeToEdgeCallback = EdgeToEdgeCallback(callbackDialog.container, insets)
        val windowDialog = value as SheetDialog
        windowDialog.edgeToEdgeCallback.setWindow(windowDialog.window)
        val listenerDialog = value as SheetDialog
        val bottomSheetBehavior2 = listenerDialog.behavior
        val callback = listenerDialog.edgeToEdgeCallback
        val list = bottomSheetBehavior2.W as ArrayList<Any>
        // The contains check prevents adding the same callback twice; the insets are returned
        // unchanged.
        if (!list.contains(callback)) {
            list.add(callback)
        }
        return insets
    }

    final override fun onMenuModeChange(menu: MenuModel) {
        // The mode change is forwarded only when the menu view holds a callback.
        val callback = (value as ActionMenuView).x
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    final override fun toString(): String {
        var value = super.toString()
        // Only kind 28 treats value as a Field and uses its description; every other kind keeps
        // Object's default text.
        when(kind) {
            28 -> {
                value = (this.value as Field).toString()
            }
        }
        return value
    }

}
