package ads.core

import adconfig.AdUnit
import adconfig.AdsConfigProvider
import adconfig.PlacementConfig
import app.ads2.AdNetwork
import adload.NativeLoadCallback
import app.ads2.ResultCallback
import app.ads2.RunnableCallback
import ads.admob.AdmobNativeAd
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import veltelix.VeltelixNativeAd
import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.interf.AutoReleaseHandlerObserver
import crash.ExecutionReport
import crash.ExitInfo
import crash.ReportSignal
import crash.ReportedException
import datasource.DataSourceFactory
import datasource.HttpDataSourceFactory
import descriptors.ModuleInfo
import diag.Logger
import erasure.UpperBoundEraser
import errors.OverrideException
import extension.ExtensionStore
import factory.InstanceFactory
import factory.SingleFactory
import loading.PendingLoadCallback
import logging.SilentLogger
import media.DrmConfig
import media.PlaybackItem
import mediation.AdRequestConfig
import mediation.BannerParser
import mediation.ErrorEvent
import mediation.ErrorSink
import mediation.LoadErrors
import mediation.LoadListener
import ad.view.MediationNetwork
import mediation.RequestSettings
import mediation.SectionParser
import module.DiModule
import nativead.NativeAd
import org.json.JSONObject
import parsing.MediationSection
import platform.PlatformUtil
import policy.LoadErrorPolicy
import projection.ProjectionComputer
import registry.InstanceStore
import resolve.JavaComponents
import resolve.TypeParameterResolver
import scope.PropertyStore
import scope.ScopeStore
import stats.StatParser
import storage.StorageHandle
import tasks.DelayedTask
import types.TypeResolver
import util.AdmobState
import util.IntArrays
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap

/**
 * The five untyped fields hold different types depending on which constructor or factory built the
 * instance. Each method casts them to the types it expects, so a method only works on an instance
 * set up for it; otherwise the cast throws ClassCastException.
 */
class NativeAdManager : SectionParser, ErrorSink {
    @JvmField
    var host: Any? = null

    @JvmField
    var config: Any? = null

    @JvmField
    var store: Any? = null

    @JvmField
    var state: Any? = null

    @JvmField
    var extra: Any? = null

    constructor()

    /**
     * Mode 13 wires a container: ScopeStore, InstanceStore, PropertyStore, ExtensionStore and
     * SilentLogger. Modes 4 to 7 leave every field null. Any other mode puts a plain Any in host,
     * which is enough for getDrmManager to lock on.
     */
    constructor(mode: Int) {
        when (mode) {
            4, 5, 6, 7 -> {}
            13 -> {
                host = ScopeStore(this)
                val instanceStore = InstanceStore()
                // The back reference lets loadModules reach this manager's extra as its logger.
                instanceStore.owner = this
                instanceStore.instances = ConcurrentHashMap<String, Any?>()
                instanceStore.eagerInstances = HashMap<Int, Any?>()
                config = instanceStore
                store = PropertyStore(this)
                state = ExtensionStore(this)
                extra = SilentLogger()
            }
            else -> host = Any()
        }
    }

    /**
     * store and state both hold the same lazy value.
     */
    constructor(
        components: JavaComponents,
        typeParameterResolver: TypeParameterResolver,
        delegateForDefaultTypeQualifiers: Lazy<*>
    ) {
        host = components
        config = typeParameterResolver
        store = delegateForDefaultTypeQualifiers
        state = delegateForDefaultTypeQualifiers
        val typeResolver = TypeResolver()
        typeResolver.context = this
        typeResolver.typeParameterResolver = typeParameterResolver
        val projectionComputer = ProjectionComputer()
        typeResolver.projectionComputer = projectionComputer
        // The eraser shares the resolver's projection computer.
        typeResolver.upperBoundEraser = UpperBoundEraser(projectionComputer)
        extra = typeResolver
    }

    /**
     * Needs an instance from create(). The fallback URL is used only when the primary URL is null.
     */
    fun reportError(name: String, message: String) {
        val adConfig = config as AdRequestConfig
        val url = adConfig.primaryUrl
        val event = ErrorEvent(name)
        event.message = message
        event.slotId = (store as RequestSettings).slotId
        event.url = url ?: adConfig.fallbackUrl
        event.send(state as Context)
    }

    /**
     * Returns null and reports NO_NETWORKS when "networks" is missing or empty, or when every
     * entry is rejected. Entries without a name, placementId or adapter are reported and skipped.
     * Entries that are not objects are skipped silently.
     */
    fun parseMediationSection(json: JSONObject, listener: LoadListener): MediationSection? {
        val networks = json.optJSONArray("networks")
        if (networks != null && networks.length() > 0) {
            val section = MediationSection(13)
            val refreshTimeout = json.optInt("refreshTimeout", section.refreshTimeout)
            // Zero is accepted. A negative value is reported and the section's default is kept.
            if (refreshTimeout >= 0) {
                section.refreshTimeout = refreshTimeout
            } else {
                reportError("Bad value", "refreshTimeout < 0")
            }
            val length = networks.length()
            for (i in 0 until length) {
                val networkJson = networks.optJSONObject(i) ?: continue
                val name = networkJson.optString("name")
                val network: MediationNetwork?
                if (TextUtils.isEmpty(name)) {
                    reportError("Required field", "no name in mediationAdNetwork")
                    network = null
                } else {
                    val placementId = networkJson.optString("placementId")
                    if (TextUtils.isEmpty(placementId)) {
                        reportError("Required field", "no placementId for $name mediationAdNetwork")
                        network = null
                    } else {
                        val adapter = networkJson.optString("adapter")
                        if (!TextUtils.isEmpty(adapter)) {
                            network = MediationNetwork(name, placementId, adapter)
                            // A banner block is parsed only for the network named "myTarget".
                            if ("myTarget" == name) {
                                val bannerJson = networkJson.optJSONObject("banner")
                                if (bannerJson != null) {
                                    network.banner = (host as BannerParser).parseBanner(
                                        bannerJson,
                                        config as AdRequestConfig,
                                        store as RequestSettings,
                                        listener,
                                        state as Context
                                    )
                                }
                            }
                            val payload = networkJson.optString("payload")
                            if (!TextUtils.isEmpty(payload)) {
                                network.payload = payload
                            }
                            val timeout = networkJson.optInt("timeout", network.timeout)
                            // The timeout must be positive; otherwise it is reported and the
                            // network's default is kept.
                            if (timeout > 0) {
                                network.timeout = timeout
                            } else {
                                reportError("Bad value", "timeout <= 0 for $name mediationAdNetwork")
                            }
                            // When "priority" is absent, the network's current priority is kept.
                            network.priority =
                                networkJson.optDouble("priority", network.priority.toDouble()).toFloat()
                            val params = networkJson.optJSONObject("params")
                            if (params != null) {
                                val keys = params.keys()
                                while (keys.hasNext()) {
                                    val key = keys.next()
                                    if (TextUtils.isEmpty(key)) {
                                        continue
                                    }
                                    // Values are stored in string form, so a JSON number 5 becomes
                                    // "5".
                                    val value = params.optString(key)
                                    if (TextUtils.isEmpty(key)) {
                                        continue
                                    }
                                    val networkParams = network.params
                                    if (value == null) {
                                        networkParams.remove(key)
                                        continue
                                    }
                                    networkParams.put(key, value)
                                }
                            }
                            (extra as StatParser).parse(network.stats, networkJson, name, -1.0f)
                        } else {
                            reportError("Required field", "no adapter for $name mediationAdNetwork")
                            network = null
                        }
                    }
                }
                // The network is inserted before the first one with a strictly lower priority, so
                // equal priorities keep input order. For example, [5, 3] plus 4 gives [5, 4, 3],
                // and [5, 3] plus 3 appends after the existing 3.
                if (network != null) {
                    // Keep networks ordered by descending priority
                    val sectionNetworks = section.networks
                    val size = sectionNetworks.size
                    var index = 0
                    while (true) {
                        if (index >= size) {
                            sectionNetworks.add(network)
                            break
                        }
                        if (network.priority > sectionNetworks[index].priority) {
                            sectionNetworks.add(index, network)
                            break
                        }
                        index++
                    }
                }
            }
            if (section.networks.isNotEmpty()) {
                return section
            }
            listener.onError(LoadErrors.NO_NETWORKS)
            return null
        }
        listener.onError(LoadErrors.NO_NETWORKS)
        return null
    }

    /**
     * signal (state) and binaries (extra) are required; the other three parts may be null. When
     * both are missing, the message is "Missing required properties: signal binaries".
     */
    fun build(): ExecutionReport {
        val signal = state as ReportSignal?
        if (signal != null) {
            val binaries = extra as List<*>?
            if (binaries != null) {
                return ExecutionReport(host as List<*>?, config as ReportedException?, store as ExitInfo?, signal, binaries)
            }
        }
        val builder = StringBuilder()
        if (state == null) {
            builder.append(" signal")
        }
        if (extra == null) {
            builder.append(" binaries")
        }
        throw IllegalStateException("Missing required properties:$builder")
    }

    fun createDrmManager(drmConfig: DrmConfig): DefaultDrmManager {
        // A DataSourceFactory in state is used as is. When it is null, an HTTP factory is built
        // with extra as its user agent.
        var dataSourceFactory = state as DataSourceFactory?
        if (dataSourceFactory == null) {
            val httpFactory = HttpDataSourceFactory()
            dataSourceFactory = httpFactory
            httpFactory.userAgent = extra as String?
        }
        val licenseUri = drmConfig.licenseUri
        val licenseUrl = licenseUri?.toString()
        val forceDefaultLicenseUri = drmConfig.forceDefaultLicenseUri
        val drmCallback = HttpDrmCallback(licenseUrl, forceDefaultLicenseUri, dataSourceFactory)
        val iterator = drmConfig.licenseRequestHeaders.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // Header keys and values must be Strings, or the cast throws.
            drmCallback.setKeyRequestProperty(entry.key as String, entry.value as String)
        }
        val keyRequestParameters = HashMap<String, String>()
        val drmProvider = FrameworkDrm.DEFAULT_PROVIDER
        val loadErrorPolicy = LoadErrorPolicy()
        val scheme = drmConfig.scheme
        val trackTypes = IntArrays.toArray(drmConfig.forcedSessionTrackTypes)
        for (trackType in trackTypes) {
            var valid = true
            // Only track types 1 and 2 count as valid.
            if (trackType != 2 && trackType != 1) {
                valid = false
            }
            com.bumptech.glide.c_2.b(valid)
        }
        val sessionTrackTypes = trackTypes.clone()
        val playClearContentWithoutKey = drmConfig.playClearContentWithoutKey
        val multiSession = drmConfig.multiSession
        val manager = DefaultDrmManager(
            scheme,
            drmProvider,
            drmCallback,
            keyRequestParameters,
            multiSession,
            sessionTrackTypes,
            playClearContentWithoutKey,
            loadErrorPolicy,
            300000L
        )
        val keySetId = drmConfig.keySetId
        // The copy keeps later changes to the config's array from reaching the manager.
        val offlineKeySetId = if (keySetId != null) Arrays.copyOf(keySetId, keySetId.size) else null
        com.bumptech.glide.c_2.e(manager.sessions.isEmpty())
        manager.mode = 0
        manager.offlineKeySetId = offlineKeySetId
        return manager
    }

    /**
     * Keeps one manager for the last DrmConfig seen and rebuilds it only when a different config
     * arrives. The lock is on host, so host must be non-null. Returns UNSUPPORTED when there is no
     * DRM config or SDK_INT is below 18. A null localConfig throws.
     */
    fun getDrmManager(item: PlaybackItem): DrmManager {
        val drmConfig = item.localConfig!!.drmConfig
        if (drmConfig != null && PlatformUtil.SDK_INT >= 18) {
            return synchronized(host!!) {
                if (!PlatformUtil.areEqual(drmConfig, config as DrmConfig?)) {
                    config = drmConfig
                    store = createDrmManager(drmConfig)
                }
                store as DrmManager
            }
        }
        return DrmManager.UNSUPPORTED
    }

    fun getModule(): ModuleInfo {
        return (host as JavaComponents).module
    }

    fun getStorageManager(): StorageHandle {
        return (host as JavaComponents).storageManager
    }

    /**
     * store maps unit keys to loaded ads. A missing placement or unit key looks up "".
     */
    fun hasNativeAd(placementKey: String): Boolean {
        val remoteConfig = androidx.work.a_2.e(host as Context).currentConfig()
        val placements = remoteConfig?.placements
        val placement = placements?.get(placementKey) as PlacementConfig?
        val unitKey = placement?.unitKey
        val key = unitKey ?: ""
        Log.d("TAG::", "getNative: " + (store as Map<*, *>) + " ")
        return (store as Map<*, *>).containsKey(key)
    }

    /**
     * Flattens modules breadth-first: each head is added, and its included modules go to the end
     * of the queue. The set drops repeats, so a module reached twice is registered once.
     */
    fun loadModules(modules: List<DiModule>, allowOverride: Boolean) {
        var flattened: Set<DiModule> = emptySet()
        var toExplore: List<DiModule> = modules
        while (toExplore.isNotEmpty()) {
            val head = toExplore.firstOrNull() ?: error("Flatten - No head element in list")
            toExplore = toExplore.subList(1, toExplore.size)
            val included = head.includedModules
            if (included.isEmpty()) {
                flattened = flattened + head
                continue
            }
            toExplore = toExplore + included
            flattened = flattened + head
        }
        val instanceStore = config as InstanceStore
        for (module in flattened) {
            for (entry in module.mappings.entries) {
                val mapping = entry.key as String
                val factory = entry.value as InstanceFactory
                val exists = (instanceStore.instances as Map<*, *>).containsKey(mapping)
                val definition = factory.definition
                // An existing mapping throws OverrideException unless allowOverride is set. With
                // override, the change is logged at level 3 and the new factory replaces the old
                // one.
                if (exists) {
                    if (!allowOverride) {
                        throw OverrideException("Already existing definition for $definition at $mapping", 2)
                    }
                    val logger = (instanceStore.owner as NativeAdManager).extra as Logger
                    val message = "(+) override index '$mapping' -> '$definition'"
                    if (logger.isAt(3)) {
                        logger.log(3, message)
                    }
                }
                val logger = (instanceStore.owner as NativeAdManager).extra as Logger
                val message = "(+) index '$mapping' -> '$definition'"
                if (logger.isAt(1)) {
                    logger.log(1, message)
                }
                @Suppress("UNCHECKED_CAST")
                (instanceStore.instances as MutableMap<String, Any?>).put(mapping, factory)
            }
            val iterator = module.eagerInstances.iterator()
            while (iterator.hasNext()) {
                // Every eager instance must be a SingleFactory, or the cast throws.
                val factory: InstanceFactory = iterator.next() as SingleFactory
                @Suppress("UNCHECKED_CAST")
                (instanceStore.eagerInstances as HashMap<Int, Any?>).put(factory.definition.hashCode(), factory)
            }
        }
        // Scopes are added only after all mappings of all modules are registered.
        val scopeStore = host as ScopeStore
        for (module in flattened) {
            scopeStore.scopeDefinitions.addAll(module.scopes)
        }
    }

    /**
     * Reports failure through the callback, never by throwing, when ads are disabled or there is
     * no config, the placement is disabled or has no unit key, the unit list is missing or empty,
     * or that unit key is already loading. The NullPointerException only carries the message.
     */
    fun loadNative(context: Context, placementKey: String, callback: ResultCallback?) {
        Log.d("TAG::", "loadNative: $placementKey")
        val adsConfig = (config as AdsConfigProvider).currentConfig()
        if (adsConfig != null && (config as AdsConfigProvider).isAdsEnabled()) {
            val remoteConfig = androidx.work.a_2.e(context).currentConfig()
            var units: List<AdUnit>? = null
            val placements = remoteConfig?.placements
            val placement = placements?.get(placementKey) as PlacementConfig?
            val enabled = placement?.enabled ?: false
            var unitKey = placement?.unitKey
            if (unitKey == null) {
                unitKey = ""
            }
            if (!enabled) {
                callback?.onFailure(NullPointerException("Load native on no ad config"))
                Log.d("TAG::", "loadNative: $placementKey Load native on no ad config")
                return
            }
            if (unitKey.length != 0) {
                val unitLists = adsConfig.units
                if (unitLists != null && unitLists.containsKey(unitKey)) {
                    @Suppress("UNCHECKED_CAST")
                    units = unitLists[unitKey] as List<AdUnit>?
                }
            }
            if (units == null) {
                callback?.onFailure(NullPointerException("Load native on no ad config"))
                Log.d("TAG::", "loadNative: $placementKey Load native on no ad config")
                return
            }
            // The copy keeps later changes to the config's list from affecting this load.
            val unitsCopy = ArrayList<AdUnit>(units)
            if (unitsCopy.isEmpty()) {
                callback?.onFailure(NullPointerException("Load native on no ad config"))
                Log.d("TAG::", "loadNative: $placementKey Load native on no ad config")
                return
            }
            // state is the set of unit keys with a load in flight, which blocks a second
            // concurrent load of the same unit.
            if ((state as Set<*>).contains(unitKey)) {
                Log.d("TAG::", "load: $placementKey has unit $unitKey - Reject loading already in progress ")
                callback?.onFailure(NullPointerException("Reject loading already in progress "))
                return
            }
            loadNativeInternal(context, unitKey, unitsCopy, PendingLoadCallback(this, unitKey, callback))
            return
        }
        callback?.onFailure(NullPointerException("Load native on ad disabled"))
        Log.d("TAG::", "loadNative: $placementKey Load native on ad disabled")
    }

    /**
     * The Runnable is wrapped in RunnableCallback, which is passed to loadNative as its callback.
     */
    fun preloadNative(activity: Context, placementKey: String, runnable: Runnable?) {
        loadNative(activity, placementKey, RunnableCallback(runnable))
    }

    /**
     * Picks the first enabled unit. Only ADMOB and VELTELIX networks give a loader; any other network
     * fails through the callback.
     */
    fun loadNativeInternal(context: Context, unitKey: String, units: List<AdUnit>?, callback: ResultCallback?) {
        var loader: NativeAd? = null
        val unit = units?.firstOrNull { it.enabled }
        if (unit == null) {
            callback?.onFailure(NullPointerException("Ads unit is null"))
            Log.d("TAG::", "loadNativeInternal: $unitKey Ads unit is null")
            return
        }
        val network = androidx.work.d_2.n(unit.network)
        val unitId = unit.unitId
        if (network == AdNetwork.ADMOB) {
            // Throws NullPointerException when AdmobState.instance is null, before any loader is
            // created.
            AdmobState.instance!!
            loader = AdmobNativeAd(unitId)
        } else if (network == AdNetwork.VELTELIX) {
            loader = VeltelixNativeAd(unitId, false)
        }
        if (loader == null) {
            callback?.onFailure(NullPointerException("Ads unit is null"))
            Log.d("TAG::", "loadNativeInternal: $unitKey Ads unit is null")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val loading = state as MutableSet<String>
        // The unit key is marked as loading before load() starts, so a concurrent loadNative for
        // it is rejected.
        if (!loading.contains(unitKey)) {
            loading.add(unitKey)
            Log.d("TAG::", "loadNativeInternal: add $unitKey to loading queue")
        }
        loader.load(context, NativeLoadCallback(callback, unitKey, context, this, units, unit))
    }

    fun scheduleRefresh(
        fragment: Fragment,
        handler: Handler?,
        placement: PlacementConfig,
        placementKey: String,
        view: NativeAdView
    ) {
        val settings = placement.nativeSettings
        // The interval is in seconds; for example, 30 posts the task after 30000 ms. Zero or a
        // missing setting schedules nothing.
        val interval = settings?.refreshInterval ?: 0
        if (interval > 0) {
            // Handler() binds to the calling thread's Looper, so without a handler passed in, this
            // must run on a thread that has one.
            val refreshHandler = handler ?: Handler()
            refreshHandler.postDelayed(
                DelayedTask(this, placementKey, fragment, refreshHandler, view, 4),
                interval * 1000L
            )
            // The observer is given the handler and attached to the fragment's lifecycle.
            fragment.lifecycle.addObserver(AutoReleaseHandlerObserver(refreshHandler))
        }
    }

    /**
     * extra holds the backup placement key, and store maps unit keys to loaded ads. A shown ad is
     * removed from the map and the placement is reloaded, so each loaded ad is shown at most once.
     */
    fun showNativeInternal(
        fragment: Fragment,
        handler: Handler?,
        placementKey: String,
        view: NativeAdView,
        refresh: Boolean
    ) {
        Log.d("TAGZ::", "showNativeInternal: $placementKey")
        val remoteConfig = androidx.work.a_2.e(host as Context).currentConfig()
        val placements = remoteConfig?.placements
        val placement = placements?.get(placementKey) as PlacementConfig?
        val backupEnabled = if (placements != null) {
            (placements[extra as String] as PlacementConfig?)?.enabled ?: false
        } else {
            false
        }
        val enabled = placement?.enabled ?: false
        var unitKey = placement?.unitKey
        var backupUnitKey = ""
        if (unitKey == null) {
            unitKey = ""
        }
        // The backup placement does not reconfigure the view.
        if (placementKey != "native_backup") {
            view.setUpNativeConfig(placement)
        }
        val context = fragment.context ?: return
        @Suppress("UNCHECKED_CAST")
        val loadedAds = store as MutableMap<String, NativeAd?>
        if (!androidx.work.a_2.e(context).isAdsEnabled()) {
            view.visibility = View.GONE
        } else if (!enabled) {
            view.visibility = View.GONE
        } else if (loadedAds.containsKey(unitKey)) {
            val ad = loadedAds[unitKey]
            if (ad != null) {
                view.visibility = View.VISIBLE
                ad.show(view)
                loadedAds.remove(unitKey)
            }
            val reloadContext = fragment.context ?: return
            loadNative(reloadContext, placementKey, null)
            // Refresh is scheduled only when the placement config exists.
            if (refresh) {
                if (placement == null) {
                    return
                }
                scheduleRefresh(fragment, handler, placement, placementKey, view)
            }
        } else {
            // The view is made visible first, then hidden again on every path where the backup ad
            // cannot be shown.
            if (backupEnabled) {
                view.visibility = View.VISIBLE
                val backupKey = extra as String
                if (backupKey.length > 0 && loadedAds.containsKey(backupKey)) {
                    Log.d("TAGZ::", "showNativeBackupInternal: $backupKey")
                    val backupConfig = androidx.work.a_2.e(host as Context).currentConfig()
                    val backupPlacements = backupConfig?.placements
                    val backupPlacement = backupPlacements?.get(backupKey) as PlacementConfig?
                    val backupPlacementEnabled = backupPlacement?.enabled ?: false
                    val backupUnit = backupPlacement?.unitKey
                    if (backupUnit != null) {
                        backupUnitKey = backupUnit
                    }
                    val backupContext = fragment.context
                    if (backupContext != null) {
                        if (!androidx.work.a_2.e(backupContext).isAdsEnabled()) {
                            view.visibility = View.GONE
                        } else if (!backupPlacementEnabled) {
                            view.visibility = View.GONE
                        } else if (loadedAds.containsKey(backupUnitKey)) {
                            val ad = loadedAds[backupUnitKey]
                            if (ad != null) {
                                view.visibility = View.VISIBLE
                                ad.show(view)
                                loadedAds.remove(backupUnitKey)
                            }
                            val reloadContext = fragment.context
                            if (reloadContext != null) {
                                loadNative(reloadContext, backupKey, null)
                                if (refresh) {
                                    // Refresh follows the primary placement's interval, not the
                                    // backup's.
                                    val primaryPlacement = backupPlacements?.get(placementKey) as PlacementConfig?
                                    if (primaryPlacement != null) {
                                        scheduleRefresh(fragment, handler, primaryPlacement, placementKey, view)
                                    }
                                }
                            }
                        } else {
                            view.visibility = View.GONE
                            val reloadContext = fragment.context
                            if (reloadContext != null) {
                                loadNative(reloadContext, backupKey, null)
                            }
                        }
                    }
                }
            } else {
                view.visibility = View.GONE
            }
            // After any fallback, the primary placement is always reloaded.
            val reloadContext = fragment.context ?: return
            loadNative(reloadContext, placementKey, null)
        }
    }

    companion object {
        /**
         * Builds the instance that parseMediationSection and reportError expect: the banner parser
         * in host, the config, settings and context in the next three fields, and a StatParser in
         * extra.
         */
        @JvmStatic
        fun create(
            bannerParser: BannerParser,
            adConfig: AdRequestConfig,
            settings: RequestSettings,
            context: Context
        ): NativeAdManager {
            val manager = NativeAdManager()
            manager.host = bannerParser
            manager.config = adConfig
            manager.store = settings
            manager.state = context
            manager.extra = StatParser(adConfig, settings, context)
            return manager
        }
    }
}
