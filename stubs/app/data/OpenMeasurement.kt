// Stand-ins for the bundled Open Measurement (OMID) SDK's session objects. Measurement itself is not
// rebuilt: events go to the session's web view as script calls, and the SDK's checks throw as OMID's do.
package app.data

import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import app.partner.Partner
import app.state.JsonStateHolder
import kotlinx.coroutines.Job
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.net.URL
import java.util.UUID

typealias VideoAdView = WebView

enum class SessionContextType { HTML, NATIVE }
enum class AdCreativeType { NATIVE_DISPLAY, HTML_DISPLAY, VIDEO, AUDIO }
enum class Quartile { FIRST, MIDPOINT, THIRD }
enum class PlayerState { MINIMIZED, COLLAPSED, NORMAL, EXPANDED, FULLSCREEN }
class VerificationResource(val vendorKey: String?, val url: URL?, val parameters: String?)
class VerificationData(val resourceUrl: String?, val vendorKey: String?, val verificationParameters: String?)
class FriendlyObstruction(val view: View)
object FormatMappings { val ordinalMap = intArrayOf(1, 2, 3, 4, 5) }

class OmSettings(val debugEnabled: Boolean, val verificationScripts: List<VerificationData>?)
class OmConfig(val omSettings: OmSettings?)
interface OpenMeasurementManager {
    val config: java.util.concurrent.atomic.AtomicReference<OmConfig?>
    fun initialize(); fun omidScript(): String; fun isEnabled(): Boolean
    companion object { var current: Partner? = null; fun partner() = current }
}

class SessionPublisher {
    @JvmField var state = 0
    @JvmField var lastUpdateTime = 0L
    @JvmField var sessionId: String? = null
    @JvmField var view: WebView? = null
    var adEvents: AdEvents? = null
    var mediaEvents: AdEvents? = null
    fun getWebView() = view
    fun publishMediaEvent(name: String, data: JSONObject?) =
        ScriptCaller.INSTANCE.callScriptMethod(view, "publishMediaEvent", name, data?.toString(), sessionId)
}
class AdSessionImpl(config: session.SessionConfiguration?, val context: WebAdSession?) {
    val config = config!!
    @JvmField val id = UUID.randomUUID().toString()
    @JvmField val publisher = SessionPublisher().also { it.sessionId = id; it.view = context?.webView }
    var isStarted = false
    var isFinished = false
    /**
     * Only a WebView is kept here, and any other view is silently dropped; OMID's session
     * registers any View as its ad view.
     */
    fun registerAdView(view: View?) { if (view is WebView) publisher.view = view }
    /**
     * Here start only sets the flag, so a later checkStarted passes; OMID's start also announces
     * the session to its web view.
     */
    fun start() { isStarted = true }
}
/** Kind 0 signals the impression; kind 1 the media events of a video session. */
class AdEvents(val adSession: AdSessionImpl, val kind: Int) {
    private fun send(name: String, data: JSONObject? = null) {
        AndroidUtils.checkStarted(adSession)
        adSession.publisher.publishMediaEvent(name, data)
    }
    fun notifyEvent() = send(if (kind == 0) "impression" else "bufferStart")
    fun bufferFinish() = send("bufferFinish")
    /**
     * Here start and volumeChange pass duration and volume through unchecked; OMID's MediaEvents
     * rejects a duration of zero or less, or a volume outside 0 to 1, with
     * IllegalArgumentException.
     */
    fun start(duration: Float, volume: Float) = send("start", JSONObject().put("duration", duration).put("volume", volume))
    fun volumeChange(volume: Float) = send("volumeChange", JSONObject().put("volume", volume))
}
class MeasurementSession { var adSession: AdSessionImpl? = null; var adEvents: AdEvents? = null; var mediaEvents: AdEvents? = null }
class VideoTracker(val session: MeasurementSession, val enabled: Boolean) {
    var firstQuartileSent = false; var midpointSent = false; var thirdQuartileSent = false; var completeSent = false
    fun stop() { session.adSession?.isFinished = true }
    fun mediaEvents(message: String): AdEvents? {
        if (!enabled) return null
        Log.d(LogTags.TAG, message)
        return session.mediaEvents
    }
}
class ViewObserverHolder(val observerRef: WeakReference<ViewTreeObserver>, val preDrawListener: ViewTreeObserver.OnPreDrawListener) {
    var job: Job? = null
    var trackedView: View? = null
}

class SdkState { var active = false }
object AndroidUtils {
    val sdkState = SdkState()
    fun checkNotNull(value: Any?, message: String) { if (value == null) throw IllegalArgumentException(message) }
    fun ensureNotNull(value: Any?, message: String) = checkNotNull(value, message)
    fun checkNotNullOrEmpty(value: String?, message: String) { if (value.isNullOrEmpty()) throw IllegalArgumentException(message) }
    fun checkNotFinished(session: AdSessionImpl) = check(!session.isFinished) { "AdSession is finished" }
    fun verifySession(session: AdSessionImpl) = checkNotFinished(session)
    fun checkStarted(session: AdSessionImpl) = check(session.isStarted) { "AdSession is not started" }
    fun log(tag: String, message: String) = Log.d(tag, message)
    fun logError(tag: String, message: String) = Log.e(tag, message)
    fun logWarning(tag: String, message: String) = Log.w(tag, message)
}
object JsonHelper { fun put(json: JSONObject, key: String, value: Any) { try { json.put(key, value) } catch (e: JSONException) {} } }
object LogTags { const val TAG = "OMSDK" }

// The view-tree walker: each view's state (position and size) goes under its parent's "childViews".
object ViewInfoBuilder {
    @JvmStatic fun areEqual(a: JSONObject?, b: JSONObject?) = a?.toString() == b?.toString()
    @JvmStatic fun build(x: Int, y: Int, width: Int, height: Int) =
        JSONObject().put("x", x).put("y", y).put("width", width).put("height", height)
}
interface ViewVisitor
interface ViewVisitorWrapper {
    fun describeView(view: View?): JSONObject
    fun traverseViewTree(view: View, obj: JSONObject, visitor: ViewVisitor, z: Boolean, z2: Boolean)
}
class ViewVisitorImpl : ViewVisitor {
    val state = JsonStateHolder()
    fun visit(view: View, processor: ViewVisitorWrapper, parent: JSONObject, z: Boolean) {
        val node = processor.describeView(view)
        parent.accumulate("childViews", node)
        processor.traverseViewTree(view, node, this, z, z)
    }
}
