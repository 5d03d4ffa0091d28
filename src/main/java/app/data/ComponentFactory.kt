/*
 * Builds one ad-related component per call, chosen by the index fixed at construction. Because it
 * is a Function0, it can be handed to lazy(...) like the factories used in ComponentHolder. Each
 * branch reaches into AppComponents, casts its subcomponents to concrete types and reads Lazy
 * values, which creates those dependencies on first access. Every branch except index 2 constructs
 * a new object. A dependency whose type does not match its cast throws ClassCastException.
 */
package app.data

import app.codec.PayloadDecoder

// Builds the ad-type component selected by index from the shared component graph.
internal class ComponentFactory(private val components: AppComponents, private val index: Int) : Function0<Any?> {
    /**
     * Indices 0 to 11 select specific components; any other value, including a negative one, falls
     * through to the AdCoordinator branch.
     */
    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                val adType = components.adType
                val sdkCo = components.applicationComponent as SdkComponent
                val adUnitService = sdkCo.adUnitService()
                val rewarded = components.rewardAdLoadManager.value as RewardAdLoadManager
                val clock = sdkCo.clock()
                // A new PayloadDecoder is constructed on every call, wrapping the Base64Wrapper
                // read from the Android-side provider's base64Wrapper value.
                val decoder = PayloadDecoder((components.androidComponent as SharedPreferencesProvider).base64Wrapper.value as Base64Wrapper)
                val state = components.stateTracker.value as StateTracker
                val openMeasure = components.openMeasurement.manager.value as OpenMeasurementManager
                ClickHandler(adType, adUnitService, rewarded, clock, decoder, state, openMeasure, (components.listenerProvider as SessionListenerProvider).sessionListener())
            }
            // The SdkComponent cast is done twice here, once for adUnitService() and once into
            // sdkComponent, but both refer to the same applicationComponent.
            1 -> {
                val config = (components.applicationComponent as SdkComponent).adUnitService()
                val sdkComponent = components.applicationComponent as SdkComponent
                val impression = sdkComponent.impressionTracker.value as ImpressionTracker
                val banner = components.redirectManager.value as RedirectManager
                val renderState = sdkComponent.adViewState.value as AdViewState
                val clock = sdkComponent.clock()
                val bridge = sdkComponent.adSettings()
                val measurement = components.openMeasurement.manager.value as OpenMeasurementManager
                val videoBinder = components.adApiBundle.value as AdApiBundle
                val videoSession = components.measurementVideoSession.value as MeasurementVideoSession
                val osInfo = components.systemComponent.osInfo
                AdRenderer(config, impression, banner, renderState, components.adType, clock, bridge, components.consent, measurement, videoBinder, videoSession, osInfo, (components.listenerProvider as SessionListenerProvider).sessionListener())
            }
            // Returns the existing openMeasurement.videoSession value rather than building one, so
            // repeated calls yield whatever that lazy holds; index 1 and the default branch use
            // the separate measurementVideoSession field instead.
            2 -> components.openMeasurement.videoSession.value as MeasurementVideoSession
            // The stub coordinator needs only a clock, ad settings and a session listener, and
            // takes no Android context.
            3 -> {
                val clock = (components.applicationComponent as SdkComponent).clock()
                val api = (components.applicationComponent as SdkComponent).adSettings()
                val listener = (components.listenerProvider as SessionListenerProvider).sessionListener()
                AdCoordinatorStub(clock, api, listener)
            }
            4 -> {
                val tracker = ((components.applicationComponent as SdkComponent).impressionTracker.value) as ImpressionTracker
                val config = components.applicationComponent
                // After this cast, config is smart-cast to SdkComponent, which is why adBase() can
                // be called on it on the next line without another cast.
                val provider = (config as SdkComponent).adUnitInfo.value as AdUnitInfo
                val adBase = config.adBase()
                val mainHandler = (components.androidComponent as SharedPreferencesProvider).uiHandler()
                val adType = components.adType
                AdDisplayController(tracker, provider, adBase, mainHandler, adType)
            }
            5 -> EventTracker((components.listenerProvider as SessionListenerProvider).sessionListener())
            6 -> {
                val uiPoster = (components.androidComponent as SharedPreferencesProvider).uiPoster.value as UiThreadPoster
                // adUnitLoaderHolder's value is cast to UrlParser; any other type held there
                // throws ClassCastException.
                val urlParser = components.adUnitLoaderHolder.value as UrlParser
                NativeBridge(uiPoster, urlParser)
            }
            // Builds a new StateTracker each call, whereas branches 0 and 8 read the shared
            // components.stateTracker value.
            7 -> StateTracker((components.androidComponent as SharedPreferencesProvider).base64Wrapper.value as Base64Wrapper)
            8 -> {
                val config = components.adType
                val tracker = (components.applicationComponent as SdkComponent).impressionTracker.value as ImpressionTracker
                val state = components.stateTracker.value as StateTracker
                val listener = (components.listenerProvider as SessionListenerProvider).sessionListener()
                AdSessionHolder(config, tracker, state, listener)
            }
            // Gathers eleven dependencies, including the SharedPreferences instance and the
            // sdkConfig() reference itself rather than a value read from it.
            9 -> {
                val ctx = (components.androidComponent as SharedPreferencesProvider).context
                val sdkComponent = components.applicationComponent as SdkComponent
                val config = sdkComponent.adConfigTracker.value as AdConfigTracker
                val adRequestParams = sdkComponent.adRequestParams()
                val configReference = sdkComponent.sdkConfig()
                val pref = (components.androidComponent as SharedPreferencesProvider).sharedPreferences()
                val adUnit = sdkComponent.adUnitInfo.value as AdUnitInfo
                val controller = sdkComponent.sessionOptions.value as SessionOptions
                val session = sdkComponent.session.value as AdUnitSession
                val adLoader = sdkComponent.adLoader.value as AdLoader
                val clickReporter = sdkComponent.clickReporter.value as ClickReporter
                val consent = components.consent
                AdSettingsHolder(ctx, config, adRequestParams, configReference, pref, adUnit, controller, session, adLoader, consent, clickReporter)
            }
            10 -> ConfigReader((components.listenerProvider as SessionListenerProvider).sessionListener())
            // Reads components.urlParser, a field separate from the adUnitLoaderHolder read by
            // index 6.
            11 -> RedirectManager(components.urlParser.value as UrlParser)
            else -> AdCoordinator((components.androidComponent as SharedPreferencesProvider).context, (components.androidComponent as SharedPreferencesProvider).uiPoster.value as UiThreadPoster, (components.applicationComponent as SdkComponent).adUnitService(), components.eventTracker.value as EventTracker, (components.applicationComponent as SdkComponent).adBase(), components.consent, (components.applicationComponent as SdkComponent).clock(), components.measurementVideoSession.value as MeasurementVideoSession, (components.listenerProvider as SessionListenerProvider).sessionListener())
        }
    }
}
