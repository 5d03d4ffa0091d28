package app.ads.adapter

import accessibility.ResourceCallback
import adconfig.Placement
import androidx.work.AdHelper
import app.dispatch.TaskRunner
import app.ads.ExoHolder
import app.data.ViewInfoBuilder
import app.data.ViewVisitor
import app.data.ViewVisitorImpl
import app.data.ViewVisitorWrapper
import app.task.ViewCallback
import app.holder.TypedHolder
import appdelegate.ViewInsetsApplier
import audio.AudioCallback
import binding.BindingCallback
import breadcrumbs.AnalyticsSink
import crash.BreadcrumbReceiver
import crash.BreadcrumbTask
import callbacks.ListenerCallback
import digest.DigestHolder
import drawable.GlideRls
import encoding.DecoderCallback
import encoding.WebAdListener
import engine.ResourceHandle
import eventbus.ListenerEntry
import events.EventListener
import exoextractor.AdSlotHolder
import exoid3.ExoId3Parser
import extract.PeekableInput
import fontprovider.FontEntry
import frame.FrameHolder
import id3.Id3Parser
import image.ImageCallback
import loader.DecoderInput
import loader.DecoderOutput
import loader.HolderLoader
import loader.ObjectHolder
import media.AudioAttributesApi29
import media.AudioAttributesApi32
import media.AudioSettings
import media.MetadataOutput
import ads.core.NativeAdManager
import pager.PagerAccessibility
import pangle.RewardedAdHolder
import pangleutil.PangleErrors
import pool.BufferPool
import provider.InstanceProvider
import ready.ReadyCallback
import reward.AdError2
import transcode.EventCallback
import util.ByteScanner
import util.Platform
import viewcompat.WindowInsetsCompat
import viewcompat.WindowInsetsHelper
import viewcompat.ContentCallback
import viewcompat.ViewAnimationCallback
import viewstate.ViewStateCallback
import listener.Listener
import com.google.gson.JsonIOException
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.android.material.button.MaterialButtonToggleGroup
import android.content.ClipData
import android.content.Context
import android.content.res.Resources
import android.media.AudioAttributes
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.ContentInfo
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.Metadata
import androidx.viewpager2.widget.ViewPager2
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.EnumSet
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONException
import org.json.JSONObject

/**
 * Pairs one untyped value with an integer kind, and each interface method casts value to the type
 * it needs, so an instance serves only the methods that match how it was built; a call meant for
 * another kind fails with ClassCastException.
 */
class TaggedHolder(
    @JvmField
    var value: Any?,
    @JvmField
    var kind: Int
) : ViewAnimationCallback, ViewCallback, ListenerCallback, ContentCallback, ResourceCallback, AudioCallback, ObjectHolder, DecoderCallback, EventCallback, ViewVisitorWrapper, PAGRewardedAdInteractionListener, ReadyCallback, BindingCallback, ImageCallback, AnalyticsSink, Listener, ViewStateCallback {

    // The kind decides which backing value is created
    constructor(i: Int) : this(value = null, kind = i) {
        this.kind = i
        // Kinds map to working values used below: 9 gives the 10-byte ByteScanner for
        // readId3Metadata, 24 the 10-byte ExoHolder for readExoId3Metadata, 19 the two-int array
        // for describeView, 26 the list for removeListener, 14 the TypedHolder for createAdapter,
        // and 28 leaves value null until handle stores a receiver; any kind not listed, such as 0,
        // gets a SparseArray.
        this.value = when (i) {
            9 -> ByteScanner(10)
            24 -> ExoHolder(10)
            26 -> CopyOnWriteArrayList<Any?>()
            28 -> null
            14 -> TypedHolder(this, 13)
            15 -> HashMap<Any, Any>()
            19 -> IntArray(2)
            20 -> ConcurrentHashMap<Any, Any>()
            else -> SparseArray<Any>()
        }
    }

    constructor(m: MaterialButtonToggleGroup) : this(value = m, kind = 27)

    /**
     * The Int argument is not used; this simply delegates to the single-argument AudioSettings
     * constructor.
     */
    constructor(e: AudioSettings, i: Int) : this(e)

    constructor(nativeManagement: NativeAdManager) : this(value = nativeManagement, kind = 11)

    constructor(c: Resources) : this(c, 17)

    /**
     * Builds platform AudioAttributes from the settings and stores them as value with kind 7.
     */
    constructor(e: AudioSettings) : this(null, 7) {
        val builder = AudioAttributes.Builder()
            .setContentType(e.contentType)
            .setFlags(e.flags)
            .setUsage(e.usage)
        // The capture policy is applied only on SDK 29 or later and spatialization only on 32 or
        // later, so older devices get attributes without those fields.
        if (Platform.sdkInt >= 29) {
            AudioAttributesApi29.setAllowedCapturePolicy(builder, e.allowedCapturePolicy)
        }
        if (Platform.sdkInt >= 32) {
            AudioAttributesApi32.setSpatializationBehavior(builder, e.spatializationBehavior)
        }
        value = builder.build()
    }

    constructor(info: ContentInfo) : this(info, 5)

    /**
     * The next three getters and getContentInfo need a kind 5 holder whose value is a ContentInfo.
     */
    override fun getClip(): ClipData? = (value as ContentInfo).clip


    override fun getFlags(): Int = (value as ContentInfo).flags


    override fun getSource(): Int = (value as ContentInfo).source

    /**
     * These timing methods return fixed values and ignore their arguments.
     */
    override fun getDurationUs(): Long = 0L

    override fun getMinTimeUs(startTime: Long, period: Long): Long = -9223372036854775807L

    override fun getContentInfo(): ContentInfo = value as ContentInfo

    override fun onIntChanged(value: Int) {}

    override fun onIntEvent(key: Int) {}

    override fun onFloatEvent(key: Int, value: Float) {}

    override fun onAdShowed() {
        (value as RewardedAdHolder).callback?.run {
            onAdOpened()
            reportAdImpression()
        }
    }

    override fun onAdDismissed() {
        (value as RewardedAdHolder).callback?.onAdClosed()
    }

    override fun onAdClicked() {
        (value as RewardedAdHolder).callback?.reportAdClicked()
    }

    override fun onUserEarnedReward(rewardItem: PAGRewardItem) {
        // The reward item is passed on wrapped in an AdError2 built with 16 and this holder, not
        // as the raw PAGRewardItem.
        val e2_6 = AdError2(
            16,
            this,
            rewardItem
        )

        (value as RewardedAdHolder).callback?.onUserEarnedReward(e2_6)
    }

    /**
     * A failed reward is only logged under the mediation adapter tag; the callback is not told.
     */
    override fun onUserEarnedRewardFail(code: Int, message: String) {
        val error = PangleErrors.createPangleAdError(code, "Failed to reward user: $message")
        Log.d(PangleMediationAdapter.TAG, error.toString())
    }

    override fun getTimeUs(thread: Long) = 0L

    override fun getPlaybackRate(thread: Long) = 1L

    override fun getStartTime(startTime: Long, period: Long) = period

    override fun getFallbackDuration(startTime: Long, period: Long) = 1L

    override fun getZeroOffset(startTime: Long, period: Long) = 0L

    override fun getZeroPosition(startTime: Long, period: Long) = 0L

    override fun isSelected(obj1: Any?) = (obj1 as FontEntry).selected

    override fun getOrdinal(obj1: Any?) = (obj1 as FontEntry).ordinal

    override fun getSnapshot(id: Long) = value as FrameHolder

    fun removeListener(listener: EventListener) {
        // CopyOnWriteArrayList iterates over a snapshot, so removing inside the loop does not
        // disturb it; every entry holding this exact listener instance (compared by identity) is
        // marked released and removed, duplicates included.
        for (entry in value as CopyOnWriteArrayList<ListenerEntry>) {
            if (entry.listener === listener) {
                entry.released = true
                (value as CopyOnWriteArrayList<ListenerEntry>).remove(entry)
            }
        }
    }

    @Throws(IOException::class)
    fun readExoId3Metadata(
        input: AdSlotHolder,
        mediaAttrs: TaskRunner
    ): com.google.android.exoplayer2.metadata.Metadata? {
        var headerSize = 0

        var metadata: com.google.android.exoplayer2.metadata.Metadata? = null
        while (true) {
            try {
                // Peeks one 10-byte header into the holder's buffer; fewer than 10 bytes left
                // raises EOFException, which ends the scan.
                input.peekFully((value as ExoHolder).data, 0, 10)
            } catch (e: EOFException) {
                break
            }

            (value as ExoHolder).setPosition(0)
            // The first header that does not start with the expected 24-bit marker ends the loop,
            // so only back-to-back tags at the current position are consumed.
            if ((value as ExoHolder).readUnsignedInt24() != 4801587) {
                break
            }

            (value as ExoHolder).skipBytes(3) // Skip major version, minor version and flags
            val framesLength = (value as ExoHolder).readSynchSafeInt()
            // The size read from the header counts only the frames, so the 10 header bytes are
            // added to get the full tag length.
            val tagLength = 10 + framesLength

            // Only the first tag is copied (header plus frames) and decoded; later tags are
            // skipped by moving the peek position past their frames.
            if (metadata == null) {
                val id3Data = ByteArray(tagLength)
                System.arraycopy((value as ExoHolder).data, 0, id3Data, 0, 10)

                input.peekFully(id3Data, 10, framesLength)
                metadata = ExoId3Parser(mediaAttrs).decode(tagLength, id3Data)
            } else {
                // we don't need frames data
                input.advancePeekPosition(framesLength)
            }

            // For two tags with 100 and 50 frame bytes, headerSize ends at 110 + 60 = 170.
            headerSize += tagLength
        }

        // Resetting and then advancing by headerSize leaves the peek position just past all the
        // tags, whether the scan stopped on a mismatch or at end of input.
        input.resetPeekPosition()
        input.advancePeekPosition(headerSize)

        return metadata
    }

    /**
     * Works like readExoId3Metadata, but uses the kind 9 ByteScanner buffer and the media3
     * Id3Parser.
     */
    @Throws(IOException::class)
    fun readId3Metadata(
        input: PeekableInput,
        treatUnsignedIntAsSyncSafe: MetadataOutput?
    ): Metadata? {
        var headerSize = 0

        var metadata: Metadata? = null
        while (true) {
            try {
                input.peekFully((value as ByteScanner).data, 0, 10)
            } catch (e: EOFException) {
                break
            }

            (value as ByteScanner).setPosition(0)
            if ((value as ByteScanner).readUnsignedInt24() != 4801587) {
                break
            }

            (value as ByteScanner).skipBytes(3) // Skip major version, minor version and flags
            val framesLength = (value as ByteScanner).readSynchSafeInt()
            val tagLength = 10 + framesLength

            if (metadata == null) {
                val id3Data = ByteArray(tagLength)
                System.arraycopy((value as ByteScanner).data, 0, id3Data, 0, 10)

                input.peekFully(id3Data, 10, framesLength)
                metadata = Id3Parser(treatUnsignedIntAsSyncSafe).decode(tagLength, id3Data)
            } else {
                // we don't need frames data
                input.advancePeekPosition(framesLength)
            }

            headerSize += tagLength
        }

        input.resetPeekPosition()
        input.advancePeekPosition(headerSize)

        return metadata
    }

    override fun isReady(): Boolean = true

    override fun describeView(view: View?): JSONObject =
        view?.run {
            // Width and height come from the view itself; only the position needs the shared
            // array.
            val (W, Y ) = width to height
            // Writes the screen x and y into the shared two-int array from kind 19, which is read
            // right after; a null view yields an all-zero description.
            getLocationOnScreen(value as IntArray)
            ViewInfoBuilder.build((value as IntArray)[0], (value as IntArray)[1], W, Y )
        } ?: ViewInfoBuilder.build(0, 0, 0, 0)

    override fun traverseViewTree(
        view: View,
        obj: JSONObject,
        q6: ViewVisitor,
        z: Boolean,
        z2: Boolean
    ) {

        // Only a ViewGroup has children, so any other view is left without visiting anything.
        if (view !is ViewGroup) return
        if (z) {
            // Children are visited grouped by their z value, lowest first
            val zToViewListMap = mutableMapOf(
                *(0 until view.childCount).map { view.getChildAt(it) }.groupBy { it.z }.toList().toTypedArray()
            )
            // Keys are sorted ascending and groupBy keeps child order within a group, so children
            // with z 2, 0, 0 are visited as the second, the third, then the first.
            zToViewListMap.keys.sorted().forEach { z: Float ->
                zToViewListMap[z]?.forEach { view: View ->
                    (q6 as ViewVisitorImpl).visit(view, this, obj, z2)
                }
            }
        } else {
            (0 until view.childCount).map { view.getChildAt(it) }.forEach { view: View ->
                (q6 as ViewVisitorImpl).visit(view, this, obj, z2)
            }
        }
    }

    override fun construct(): Any {
        val type = value as Type
        // The type must be parameterized and its first argument a plain Class; a wildcard or type
        // variable is rejected. For EnumSet<Color> the result is an empty EnumSet of Color.
        if (type !is ParameterizedType) throw JsonIOException("Invalid EnumSet type: " + (value as Type).toString())
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) throw JsonIOException("Invalid EnumSet type: " + (value as Type).toString())
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    override fun advancePage(view: View): Boolean {
        val viewPager = view as ViewPager2
        val provider = value as PagerAccessibility
        return true.also {
            // The target is one page past the current item; the move happens only when the pager
            // accepts user input, yet true is returned either way.
            val item = viewPager.currentItem + 1
            val pager = provider.viewPager
            if (pager.isUserInputEnabled) {
                pager.setCurrentItemInternal(item, true)
            }
        }
    }

    override fun handle(event: BreadcrumbReceiver?) {
        // Stores the receiver that logAnalyticsEvent later reads, so events logged before this
        // call are dropped; level 3 is Log.DEBUG.
        value = event
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun writeStreamToFile(
        model: Any,
        file: File,
        options: WebAdListener
    ): Boolean {
        val data = model as InputStream
        // A 64 KiB buffer is taken from the pool and returned to it in the finally block on every
        // path.
        val array = (value as BufferPool).acquire(ByteArray::class.java, 65536) as ByteArray
        var outputStream: OutputStream? = null
        return try {
            outputStream = FileOutputStream(file)
            while (true) {
                val read = data.read(array)
                // read returns -1 at end of stream; each chunk writes only the bytes actually
                // read.
                if (read == -1) break
                outputStream.write(array, 0, read)
            }
            outputStream.close()
            true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
            // Any IOException while opening or copying is logged at debug level and reported as
            // false rather than thrown.
            false
        } finally {
            // The finally block also closes the stream when the copy failed partway; a failure to
            // close there is ignored.
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                }
            }
            (value as BufferPool).release(array)
        }
    }

    override fun get(): Any {
        // The provider must return a Context, and its package name is the result.
        val obj = (value as InstanceProvider<*>).get()
        val context = obj as Context
        val packageName = context.packageName
        return packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    override fun createSha256Digest(): Any =
        try {
            // A missing SHA-256 provider becomes an unchecked RuntimeException.
            DigestHolder(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }

    override fun logAnalyticsEvent(originString: Bundle, paramEvent: String) {
        (value as BreadcrumbReceiver?)?.apply {
            try {
                // The breadcrumb is the event JSON from buildEventJson with a fixed prefix in
                // front.
                val breadcrumbString = "\$A\$:" + TaggedHolder.buildEventJson(originString, paramEvent)
                // The offset is the milliseconds since the core's start time, so an event 1500 ms
                // after start gets offset 1500.
                val offset = System.currentTimeMillis() - core.startTime
                val controller = core.controller
                val task = BreadcrumbTask(controller, offset, breadcrumbString)
                // Recording runs as a task on the controller's background worker, not on the
                // caller's thread.
                controller.backgroundWorker.submit(task)
            } catch (error: JSONException) {
                // A bundle value that JSONObject cannot accept ends in a warning, and no
                // breadcrumb is sent.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun wrapDrawable(drawable: ResourceHandle?, options: WebAdListener): ResourceHandle? {
        val resources = value as Resources
        // A null drawable yields null; otherwise it is wrapped together with the Resources from
        // the Resources constructor.
        return if (drawable != null) {
            GlideRls(resources, drawable)
        } else {
            null
        }
    }

    override fun createAdapter(key: DecoderInput): DecoderOutput {
        val v2_c = (value as TypedHolder)
        // The decoder input is ignored; each call wraps the same kind 14 TypedHolder in a new
        // loader built with 1.
        return HolderLoader(v2_c, 1)
    }

    override fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val markerPadding = windowInsets.getSystemWindowInsetTop()
        // The applier returns the top inset it wants the content to use; for a top of 24 and a
        // result of 0, the insets are rebuilt with top 0.
        val compatInsets = (value as ViewInsetsApplier).updateStatusGuard(windowInsets, null)
        return WindowInsetsHelper.onApplyWindowInsets(
            view,
            if (markerPadding != compatInsets) windowInsets.replaceSystemWindowInsets(
                windowInsets.getSystemWindowInsetLeft(),
                compatInsets,
                windowInsets.getSystemWindowInsetRight(),
                windowInsets.getSystemWindowInsetBottom()
            ) else windowInsets
        )
    }

    override fun toString(): String {
        when (kind) {
            // Only kind 5 holders print their ContentInfo; all other kinds use the default Object
            // format.
            5 -> return "ContentInfoCompat{" + (value as ContentInfo).toString() as String + "}"
        }
        return super.toString()
    }

    companion object {

        @JvmStatic
        fun resolveCachedKey(context: Context, key: String): String? {
            // A missing config, placement or backup name falls through to the generic check.
            val config = AdHelper.getConfigManager(context).getConfig()
            val placement = config?.placements?.get(key) as Placement?
            val backupAction = placement?.nativeBackup

            if (backupAction != null) {
                // The placement's own backup key is returned only when that backup placement
                // exists and is enabled; a disabled or missing one is skipped.
                val backupPlacement = config?.placements?.get(backupAction) as Placement?
                if (backupPlacement?.enable == true) {
                    return backupAction
                }
            }

            // The fixed key native_banner_backup is the last resort, and null is returned when it
            // is also absent or disabled.
            val genericPlacement = config?.placements?.get("native_banner_backup") as Placement?
            if (genericPlacement?.enable == true) {
                return "native_banner_backup"
            }

            return null
        }


        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(parameters: Bundle, eventName: String): String {
            val event = JSONObject()
            val params = JSONObject()
            for (key in parameters.keySet()) {
                // Every bundle key is copied as is, so a bundle with a = 1 and event x gives JSON
                // such as {"name":"x","parameters":{"a":1}}.
                params.put(key, parameters[key])
            }
            event.put("name", eventName)
            event.put("parameters", params)
            return event.toString()
        }
    }
}
