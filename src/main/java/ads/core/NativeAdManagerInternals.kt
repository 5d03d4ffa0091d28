/*
 * Holds five untyped slots whose meaning depends on which constructor or factory filled them, and
 * methods that each cast the slots to the types their role needs. Mode 13 sets up a dependency
 * container that loadModules fills; the three-argument constructor wires Java type resolution;
 * create fills the mediation parser used by parseMediationSection and reportError; build turns the
 * slots into a crash report; getDrmManager keeps one DRM manager per DRM config. A method called
 * on an instance set up for another role can fail on its casts.
 */
package ads.core

import android.content.Context
import android.text.TextUtils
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
import types.TypeResolver
import util.IntArrays
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap

/** SDK internals (Koin modules, ExoPlayer DRM, mediation parsing, crash reports) that were merged into NativeAdManager. */
class NativeAdManagerInternals : SectionParser, ErrorSink {
    /**
     * host is the ScopeStore in mode 13, JavaComponents from the three-argument constructor, the
     * BannerParser for mediation, a list for crash reports, and the lock getDrmManager
     * synchronizes on.
     */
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
     * Modes 4 to 7 leave every slot null; any mode other than those and 13 only sets host to a
     * fresh object, which is enough for getDrmManager's lock.
     */
    constructor(mode: Int) {
        when (mode) {
            4, 5, 6, 7 -> {}
            13 -> {
                host = ScopeStore(this)
                val instanceStore = InstanceStore()
                // loadModules finds the logger through this owner's extra, so the store must point
                // back here.
                instanceStore.owner = this
                // Registrations go into a concurrent map; eager instances into a plain map keyed
                // by definition hash.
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

    constructor(
        components: JavaComponents,
        typeParameterResolver: TypeParameterResolver,
        delegateForDefaultTypeQualifiers: Lazy<*>
    ) {
        host = components
        config = typeParameterResolver
        // store and state hold the same lazy delegate.
        store = delegateForDefaultTypeQualifiers
        state = delegateForDefaultTypeQualifiers
        val typeResolver = TypeResolver()
        typeResolver.context = this
        typeResolver.typeParameterResolver = typeParameterResolver
        val projectionComputer = ProjectionComputer()
        typeResolver.projectionComputer = projectionComputer
        // The eraser and the resolver share one projection computer.
        typeResolver.upperBoundEraser = UpperBoundEraser(projectionComputer)
        extra = typeResolver
    }

    /**
     * Sends an ErrorEvent with the request's slot id and primaryUrl, or fallbackUrl when
     * primaryUrl is null; callers pass a category such as Bad value and a detail message.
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
     * Entries without name, placementId or adapter are reported and dropped. When the networks
     * array is absent or empty, or no entry survives, the listener hears NO_NETWORKS and null is
     * returned; otherwise the section holds the survivors.
     */
    fun parseMediationSection(json: JSONObject, listener: LoadListener): MediationSection? {
        val networks = json.optJSONArray("networks")
        if (networks != null && networks.length() > 0) {
            val section = MediationSection(13)
            // Defaults to the section's own value; a negative value is reported and the default
            // kept, while 0 is accepted.
            val refreshTimeout = json.optInt("refreshTimeout", section.refreshTimeout)
            if (refreshTimeout >= 0) {
                section.refreshTimeout = refreshTimeout
            } else {
                reportError("Bad value", "refreshTimeout < 0")
            }
            val length = networks.length()
            for (i in 0 until length) {
                // Non-object entries are skipped without a report.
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
                            // Only the network named exactly myTarget gets a banner parsed, and
                            // only when it has a banner object.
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
                            // A timeout of 0 or below is reported and the network keeps its
                            // default.
                            val timeout = networkJson.optInt("timeout", network.timeout)
                            if (timeout > 0) {
                                network.timeout = timeout
                            } else {
                                reportError("Bad value", "timeout <= 0 for $name mediationAdNetwork")
                            }
                            // Read as a double and narrowed to Float; a missing key keeps the
                            // network's default priority.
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
                                    // optString gives the text of numbers and booleans too, so
                                    // every param is stored as a string.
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
                        // Strict greater-than puts a network after every one of equal priority, so
                        // ties keep input order: with 5 and 3 present, a new 3 stops at no index
                        // and is appended, giving 5, 3, 3.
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
     * Returns a report only when both signal, read from state, and binaries, read from extra, are
     * set; the other three may be null. Otherwise it throws naming what is missing, so both absent
     * gives the message Missing required properties: signal binaries.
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

    /**
     * Uses the data source factory in state, or a new HTTP factory with the user agent held in
     * extra.
     */
    fun createDrmManager(drmConfig: DrmConfig): DefaultDrmManager {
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
        // Copies each license request header onto the callback; keys and values must be strings.
        val iterator = drmConfig.licenseRequestHeaders.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            drmCallback.setKeyRequestProperty(entry.key as String, entry.value as String)
        }
        val keyRequestParameters = HashMap<String, String>()
        val drmProvider = FrameworkDrm.DEFAULT_PROVIDER
        val loadErrorPolicy = LoadErrorPolicy()
        val scheme = drmConfig.scheme
        val trackTypes = IntArrays.toArray(drmConfig.forcedSessionTrackTypes)
        for (trackType in trackTypes) {
            var valid = true
            if (trackType != 2 && trackType != 1) {
                valid = false
            }
            com.bumptech.glide.c_2.b(valid)
        }
        // The manager gets its own copy of the track types.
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
        // The offline key set id is copied for the same reason, and left null when the config has
        // none.
        val offlineKeySetId = if (keySetId != null) Arrays.copyOf(keySetId, keySetId.size) else null
        com.bumptech.glide.c_2.e(manager.sessions.isEmpty())
        manager.mode = 0
        manager.offlineKeySetId = offlineKeySetId
        return manager
    }

    /**
     * localConfig must be non-null or !! throws. Below SDK 18 or without a DRM config it returns
     * UNSUPPORTED. Otherwise, under a lock on host, the manager cached in store is reused while
     * the new config equals the one in config, and rebuilt when it differs.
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
     * Flattens the module tree breadth-first into an insertion-ordered set, so a module reached
     * twice is registered once, then adds each mapping and eager instance to the instance store
     * and each module's scopes to the ScopeStore. It needs the mode 13 setup.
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
                // An existing mapping throws OverrideException unless allowOverride is set; then
                // it is logged at level 3 and replaced by the put below.
                if (exists) {
                    if (!allowOverride) {
                        throw OverrideException("Already existing definition for $definition at $mapping", 2)
                    }
                    val logger = (instanceStore.owner as NativeAdManagerInternals).extra as Logger
                    val message = "(+) override index '$mapping' -> '$definition'"
                    if (logger.isAt(3)) {
                        logger.log(3, message)
                    }
                }
                // Every registration, new or overriding, is logged at level 1 when the logger is
                // at that level.
                val logger = (instanceStore.owner as NativeAdManagerInternals).extra as Logger
                val message = "(+) index '$mapping' -> '$definition'"
                if (logger.isAt(1)) {
                    logger.log(1, message)
                }
                @Suppress("UNCHECKED_CAST")
                (instanceStore.instances as MutableMap<String, Any?>).put(mapping, factory)
            }
            val iterator = module.eagerInstances.iterator()
            while (iterator.hasNext()) {
                // Every eager entry must be a SingleFactory. Entries are keyed by the definition's
                // hash, so two definitions with the same hash keep only the later one.
                val factory: InstanceFactory = iterator.next() as SingleFactory
                @Suppress("UNCHECKED_CAST")
                (instanceStore.eagerInstances as HashMap<Int, Any?>).put(factory.definition.hashCode(), factory)
            }
        }
        // Scopes are added only after every mapping from every module is in place.
        val scopeStore = host as ScopeStore
        for (module in flattened) {
            scopeStore.scopeDefinitions.addAll(module.scopes)
        }
    }

    companion object {
        /**
         * Fills a fresh NativeAdManager's slots in the layout parseMediationSection and
         * reportError cast to, with a StatParser over the same config, settings and context in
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
