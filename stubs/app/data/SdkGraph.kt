// Stand-ins for the bundled ad SDK's dependency graph and the objects it wires. The SDK is not rebuilt:
// the graph's slots are filled by whoever starts the SDK, and the objects keep only what is handed in.
package app.data

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference

interface AndroidComponent
interface ApplicationComponent
interface TrackerComponent
interface PreferencesComponent { fun preferences(): SharedPreferences }

class AppState {
    var application: Application? = null
    lateinit var androidComponent: () -> AndroidComponent
    lateinit var applicationComponent: () -> ApplicationComponent
    lateinit var coreComponent: () -> TrackerComponent
    lateinit var resultHolder: Lazy<Any?>
    lateinit var sdkModules: Lazy<Any?>
    lateinit var componentHolder: Lazy<Any?>
    companion object { fun getApplication(state: AppState) = state.application!! }
}

class SharedPreferencesProvider(val application: Application, val context: Context) : AndroidComponent {
    val base64Wrapper = lazy { Base64Wrapper() }
    lateinit var uiPoster: Lazy<Any?>
    fun uiHandler() = Handler(Looper.getMainLooper())
    fun sharedPreferences(): SharedPreferences = context.getSharedPreferences("sdk_prefs", Context.MODE_PRIVATE)
}

class SdkComponent(vararg deps: Any?) : ApplicationComponent {
    lateinit var adUnitService: () -> Any?
    lateinit var clock: () -> Any?
    lateinit var adSettings: () -> Any?
    lateinit var adBase: () -> Any?
    lateinit var adRequestParams: () -> Any?
    val sdkConfig = AtomicReference<Any?>()
    fun sdkConfig() = sdkConfig
    lateinit var impressionTracker: Lazy<Any?>
    lateinit var adViewState: Lazy<Any?>
    lateinit var adUnitInfo: Lazy<Any?>
    lateinit var adConfigTracker: Lazy<Any?>
    lateinit var sessionOptions: Lazy<Any?>
    lateinit var session: Lazy<Any?>
    lateinit var adLoader: Lazy<Any?>
    lateinit var clickReporter: Lazy<Any?>
}

class SessionListenerProvider(val androidComponent: Lazy<Any?>, val applicationComponent: Lazy<Any?>, val adLoader: Lazy<Any?>) {
    lateinit var sessionListener: () -> SessionListener
}

class ServiceContainer(vararg deps: Any?) { lateinit var adLoader: Lazy<Any?> }

interface AppComponents {
    val adType: Any?
    val applicationComponent: Any?
    val androidComponent: Any?
    val listenerProvider: Any?
    val consent: Any?
    val systemComponent: SystemComponent
    val openMeasurement: OpenMeasurementComponent
    val rewardAdLoadManager: Lazy<Any?>
    val stateTracker: Lazy<Any?>
    val redirectManager: Lazy<Any?>
    val adApiBundle: Lazy<Any?>
    val measurementVideoSession: Lazy<Any?>
    val adUnitLoaderHolder: Lazy<Any?>
    val urlParser: Lazy<Any?>
    val eventTracker: Lazy<Any?>
}
interface SystemComponent { val osInfo: Any? }
interface OpenMeasurementComponent { val manager: Lazy<Any?>; val videoSession: Lazy<Any?> }

class RemoteConfig(val json: JSONObject) { lateinit var eventConfig: TrackingConfig }

/** Builds the SDK at start-up; nothing to build here. */
class ComponentInitializer(vararg deps: Any?) : () -> Any { override fun invoke(): Any = Unit }

// Objects of the graph: built from what is handed in, members only where the code reads them.
open class SdkPart(vararg val deps: Any?)
class NetworkComponent(vararg d: Any?) : SdkPart(*d)
class ResultHolder : SdkPart()
class SdkModules : SdkPart()
class AdLoader : SdkPart()
class ClickHandler(vararg d: Any?) : SdkPart(*d)
class AdRenderer(vararg d: Any?) : SdkPart(*d), PlayerListener {
    var videoDuration = 0L
    var eventSender: EventSender? = null
    var container: WebViewContainer? = null
    var location = ""
    var adTypeName = ""
    fun onVideoProgress(duration: Float, position: Float) {}
}
interface EventSender { fun sendEvent(name: String, data: String, webView: android.webkit.WebView?, location: String, adType: String) }
interface WebViewContainer { fun getWebView(): android.webkit.WebView? }
class AdCoordinatorStub(vararg d: Any?) : SdkPart(*d)
class AdCoordinator(vararg d: Any?) : SdkPart(*d)
class AdDisplayController(vararg d: Any?) : SdkPart(*d)
class StateTracker(vararg d: Any?) : SdkPart(*d)
class AdSessionHolder(vararg d: Any?) : SdkPart(*d)
class AdSettingsHolder(vararg d: Any?) : SdkPart(*d)
class ConfigReader(vararg d: Any?) : SdkPart(*d)
class RewardAdLoadManager : SdkPart()
class ImpressionTracker(val observer: Any?, val scope: Any?, val adAsset: Any?, val sink: Any?)
class AdViewState : SdkPart()
class AdApiBundle : SdkPart()
class AdUnitInfo : SdkPart()
class AdConfigTracker : SdkPart()
class SessionOptions : SdkPart()
class AdUnitSession : SdkPart()
class ClickReporter : SdkPart()
class UrlParser : SdkPart()
class Base64Wrapper : SdkPart()
class UiHandlerHolder(vararg d: Any?) : SdkPart(*d)
class EventLimiter(val limit: Int, val window: Int)
class AdRequestParams(vararg d: Any?) : SdkPart(*d), () -> Any { override fun invoke(): Any = Unit }
class RendererFactory(vararg d: Any?) : SdkPart(*d), () -> Any { override fun invoke(): Any = Unit }
