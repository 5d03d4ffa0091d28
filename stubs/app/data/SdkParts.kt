// Stand-ins for the bundled ad SDK's web bridge, video player, tracking and request types. The SDK is
// not rebuilt: these carry what the code reads and pass work on to Android where the job is plain.
package app.data

import android.content.Context
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.privacy.EventMetadata
import app.state.JsonStateHolder
import kotlinx.coroutines.Job
import network.HttpRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.RandomAccessFile

// The web bridge: JS command names in handleCommand's case order (commands that only post a CommandTask
// are named by that task's action).
enum class NativeCommand(val eventName: String) {
    GET_PARAMETERS("getParameters"), GET_CURRENT_SIZE("getCurrentSize"), GET_SCREEN_SIZE("getScreenSize"),
    GET_CURRENT_POSITION("getCurrentPosition"), GET_DEFAULT_POSITION("getDefaultPosition"),
    GET_ORIENTATION_PROPERTIES("getOrientationProperties"), TASK_8("task8"), REMOVE_CONTENT("removeContent"),
    CUSTOM_AD_REMOVED("customAdRemoved"), RESTORE_PARENT("restoreParent"), OPEN_CUSTOM_DIALOG("openCustomDialog"),
    CHANGE_APP_ORIENTATION("changeAppOrientation"), VIDEO_REPLAY("videoReplay"), TASK_0("task0"), TASK_1("task1"),
    MOVE_BACK("moveBack"), TASK_2("task2"), TASK_3("task3"), TASK_4("task4"), TASK_5("task5"), TASK_6("task6"),
    TASK_7("task7"), REPLAY("replay"), CLOSE("close"), PLAY_VIDEO("playVideo"), PAUSE_VIDEO("pauseVideo"),
    CLOSE_VIDEO("closeVideo"), MUTE_VIDEO("muteVideo"), UNMUTE_VIDEO("unmuteVideo"), TASK_9("task9"),
    TASK_10("task10"), BUFFERING_START("videoBufferStart"), BUFFERING_END("videoBufferEnd"), ON_ERROR("onError");
    companion object { val commands = entries.associateBy { it.eventName } }
}
object CommandSwitchMaps { val nativeCommandMap = IntArray(NativeCommand.entries.size) { it + 1 } }

open class UiThreadPoster {
    private val handler = Handler(Looper.getMainLooper())
    open fun post(task: () -> Any?) { handler.post { task() } }
}
/** A bridge command that carries its JS arguments to the player host; the host is not part of this SDK stand-in. */
class CommandTask(val bridge: NativeBridge, val args: JSONObject?, val action: Int) : () -> Any? { override fun invoke(): Any? = Unit }

object Utils {
    fun createJsonObject(vararg pairs: Pair<String, Any?>) = JSONObject().apply { for ((k, v) in pairs) put(k, v) }
    fun pair(value: Any?, key: String) = key to value
}
interface CustomViewCallback { fun onHideCustomView() }

interface BridgeHost {
    val playbackController: PlaybackController?
    val viewController: HostViewController?
    fun setState(state: Int)
    fun setMode(mode: Int)
}
interface HostViewController { fun hide() }
interface PlaybackController {
    val state: Int
    val gate: Gate
    val dependency: PlaybackDependency
    fun reset(); fun setPlaying(playing: Boolean); fun load(); fun start()
}
interface Gate { fun isOpen(): Boolean }
interface PlaybackDependency { val session: AdSession; val parameterStore: ParameterStore }
interface ParameterStore { val parameters: Map<String, Pair<Any?, Any?>>; val defaults: Map<String, String?> }
interface AdSession {
    val currentWidth: Int; val currentHeight: Int; val screenWidth: Int; val screenHeight: Int
    val rectX: Int; val rectY: Int; val rectWidth: Int; val rectHeight: Int
    val prevX: Int; val prevY: Int; val prevWidth: Int; val prevHeight: Int
    val forceOrientation: Int; val allowOrientationChange: Boolean
    var replayCount: Int; var closeCount: Int; var volume: Float
    fun updateLayout(); fun sendEvent(event: Int)
    companion object {
        fun toRectString(x: Int, y: Int, w: Int, h: Int) =
            Utils.createJsonObject("x" to x, "y" to y, "width" to w, "height" to h).toString()
    }
}
interface NativeVideoPlayer : AdSession {
    val volumeController: VolumeController
    val mediaControl: MediaPlayerControl?
    fun play(); fun close()
}
interface VolumeController { fun refresh(); fun setVolume(volume: Float) }

class ScriptCaller {
    /** Calls a method of the page's script with string arguments. */
    fun callScriptMethod(webView: WebView?, method: String, vararg args: String?) =
        webView?.evaluateJavascript("$method(${args.joinToString { JSONObject.quote(it) }})", null)
    companion object { @JvmField val INSTANCE = ScriptCaller() }
}
class ChromeClient(val container: View, val bridge: NativeBridge, val scriptCaller: ScriptCaller) : WebChromeClient()
abstract class HtmlBaseView(vararg deps: Any?)
class WebPageClient(val layout: Any?, val kind: Int) : android.webkit.WebViewClient()
interface ListenerRegistry { fun onDownloadEvent(id: String, uri: String, callback: app.callback.ItemCallback) }
interface AdPlayerView
interface CallbackLogger { fun log(message: String) }
interface AdUnitRenderer { val state: RendererState? }
interface RendererState {
    val adUnit: AdUnit
    fun startSession(location: String, duration: Float, volume: Float); fun signalImpression()
}
interface AdUnit { val location: String; val media: AdMedia }
interface AdMedia { val duration: Float; val volume: Float }
interface AdUnitLoader
interface AdApiCallbackSender
object AdUnitTypeProvider
abstract class AdChoicesTarget(vararg deps: Any?) { abstract fun onMessage(payload: String) }

// Impression objects, built positionally from the impression's dependencies.
interface ImpressionDependency {
    val viewProtocol: Any?; val adUnit: Any?; val request: Any?; val adType: Any?; val resolver: Any?
    val impressionCount: Any?; val listener: Any?; val tracker: Any?; val measurement: Any?; val adAsset: Any?
    val signals: Any?; val sink: Any?; val session: Any?; val dispatcher: Any?; val theme: Any?; val loader: Any?
    val webViewContent: Any?; val webType: Any?; val channel: Any?; val measurementSession: Any?; val eventTracker: Any?
}
class ImpressionState(vararg d: Any?) : SdkPart(*d)
class ImpressionView(vararg d: Any?) : SdkPart(*d)
class ImpressionWebSession(val adAsset: Any?, val webView: Any?, val signals: Any?, val sink: Any?, val webType: Any?,
    val listener: Any?, val channel: Any?, val id: Any?, val hostUrl: Any?)
class ViewController(vararg d: Any?) : SdkPart(*d)
class RemoteSettings; class AdModel; class CauRepository; class TimerManager; class FeatureFlags; class SdkPreferences
class Controller(val holder: ControllerHolder)
class AdController; class AdTheme; class WebController; class SdkInitializer; class TokenGenerator
class AdBaseController
object DefaultHolder { val instance = Any() }
object EmptyState { val instance = Any() }
enum class Position { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }
data class Spacing(val left: Int = 0, val top: Int = 0, val right: Int = 0, val bottom: Int = 0)
open class AdFormat(val type: Int, val name: String, val loadPath: String, val showPath: String, val isAuction: Boolean)

// Tracking.
open class Event(val type: Enum<*>, val message: String, val adId: String?, val location: String, val metadata: EventMetadata? = null)
class ErrorEvent(type: Enum<*>, message: String, adId: String?, location: String, metadata: EventMetadata? = null) :
    Event(type, message, adId, location, metadata)
class ImpressionAdSuccess(type: Enum<*>, message: String, adId: String?, location: String, metadata: EventMetadata?) :
    Event(type, message, adId, location, metadata)
class Session; class ClientInfo
interface SessionListener {
    fun Event.withSession(): Event; fun Event.withDevice(): Event; fun Event.withAppInfo(): Event
    fun Session.withUser(): Session; fun ClientInfo.withClientInfo(): ClientInfo
    fun logEvent(type: String, location: String); fun trackEvent(event: Event)
}
interface EventTracker { fun track(event: Event) }
fun EventTracker(listener: SessionListener): EventTracker = object : EventTracker { override fun track(event: Event) = listener.trackEvent(event) }
interface ResultCallback { fun onFailure(message: String); fun onSuccess(message: String) }
interface TrackingCallback
interface RequestLogger
class TrackingEventRecord(val callback: TrackingCallback, val logger: RequestLogger)
enum class MediaType; enum class PlacementType; enum class ErrorCode; enum class LoadState2; enum class CacheState; enum class ShowState
enum class ErrorType { PERSISTENCE_ERROR }
enum class AssetType { SUCCESS, FAILURE }

// Requests.
interface RequestConfig; interface RequestHeaders; interface RequestCallback
abstract class BaseRequest(val url: String, val method: String, val config: RequestConfig, val headers: RequestHeaders,
    val callback: RequestCallback, val logger: RequestLogger) {
    val bodyArray = JSONArray()
    abstract fun buildHttpRequest(): HttpRequestBody
}
class RedirectConfig
class LoadRequest(val url: String, val config: RedirectConfig)
class RedirectException(val redirectUrl: String) : Exception(redirectUrl)
interface Redirector { fun resolve(maxHops: Int, url: String): Result<String> }
interface EventLogger { fun info(message: String); fun error(message: String) }
class RedirectManager(val urlParser: UrlParser) {
    lateinit var redirector: Redirector
    lateinit var loader: (LoadRequest, EventLogger) -> Unit
    fun load(request: LoadRequest, logger: EventLogger) = loader(request, logger)
}
fun appContext(): Context = AppContext.holder.application!!
fun getActiveNetworkInfo(context: Context) =
    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
fun isNetworkAvailable(context: Context) = getActiveNetworkInfo(context)?.isConnected == true

// Video.
class VideoAsset(val filename: String?, val directory: File?, val expectedLength: Long)
class TempFileDownloadHelper { fun getTempFile(dir: File?, name: String?) = if (dir == null || name == null) null else File(dir, "$name.tmp") }
class CacheDirs(val videoDirectory: File?)
class FileCache(val directories: CacheDirs)
class RandomAccessFileWrapper(val file: RandomAccessFile)
interface PlayerListener
interface VideoProgress { fun currentPositionMillis(): Long }
interface VideoPlayer {
    var isReloading: Boolean
    val mediaPlayer: MediaPlayer?
    val playerListener: PlayerListener?
    fun prepareDataSource()
}
interface VideoPlayerController : PlayerListener { val playbackState: PlaybackState }
interface PlaybackState { fun setPlaying(playing: Boolean) }
interface DownloadPolicy { fun timeWindowMillis(): Long; val windowStartMillis: Long }
interface VideoDownloader { val downloadPolicy: DownloadPolicy; var retryJob: Job?; fun startDownload() }
object DownloadLog { const val TAG = "VideoDownloader" }
object ConfigStore { const val TAG = "ConfigStore" }

// View-tree publishing tasks.
abstract class StateTask(@JvmField val holder: JsonStateHolder) : AsyncTask<Any?, Unit, Any?>()
abstract class BasePublishTask(holder: JsonStateHolder, @JvmField val sessionIds: HashSet<*>, @JvmField val state: JSONObject,
    @JvmField val timestamp: Long) : StateTask(holder) {
    open fun handleResult(json: String?) {}
}

// Identity: the App Set ID the SDK fetches once (AppSetIdFetchJob) and keeps.
class IdentityHolder(@JvmField val context: Context) {
    @JvmField val metrics = Any()
    @JvmField val appSetIdRef: Lazy<java.util.concurrent.atomic.AtomicReference<String?>> = lazy { java.util.concurrent.atomic.AtomicReference<String?>() }
    @JvmField var fetchJob: Job? = null
    fun readCachedId(context: Context): String? = appSetIdRef.value.get()
}
class AppSetIdListener(private val owner: IdentityHolder, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(info: Any?): Any? { owner.appSetIdRef.value.set((info as com.google.android.gms.appset.AppSetIdInfo).id); return Unit }
}
