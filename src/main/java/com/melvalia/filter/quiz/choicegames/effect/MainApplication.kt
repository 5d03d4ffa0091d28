/*
 * Builds the app's process-wide services once, when the process starts. It creates the media cache
 * and its helpers, then starts the subscription SDK, fills the ads holders, and starts analytics,
 * attribution and ad-revenue tracking. Koin dependency injection starts last. The companion's
 * lateinit fields are shared global state, and reading any of them before onCreate has assigned it
 * throws UninitializedPropertyAccessException.
 */
package com.melvalia.filter.quiz.choicegames.effect

import cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

import database.ExoDatabaseProvider

import ads.AdsHolder
import ads.ConfigHolder

import provider.AdsProvider

import ads.config.Configuration

import listener.InitListener

import android.app.Application

import com.appsflyer.AppsFlyerLib
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QEnvironment
import com.qonversion.android.sdk.dto.QLaunchMode

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig

import com.melvalia.filter.quiz.choicegames.effect.di.appModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class MainApplication : Application(), androidx.work.Configuration.Provider {
    /**
     * Builds a new default WorkManager configuration each time the getter is read, with no custom
     * worker factory or executor.
     */
    override val workManagerConfiguration get() = androidx.work.Configuration.Builder().build()

    companion object {
        lateinit var simpleCache: SimpleCache
        lateinit var leastRecentlyUsedCacheEvictor: LeastRecentlyUsedCacheEvictor
        lateinit var exoDatabaseProvider: ExoDatabaseProvider
        // Set as the first step of onCreate, so code run by the later SDK calls can already reach
        // the Application through it.
        lateinit var instance: MainApplication
    }

    override fun onCreate() {
        super.onCreate()

        instance = this
        leastRecentlyUsedCacheEvictor = LeastRecentlyUsedCacheEvictor()
        exoDatabaseProvider = ExoDatabaseProvider(applicationContext, "exoplayer_internal.db", null, 1)
        // ExoPlayer allows only one SimpleCache per directory at a time, and a second instance on
        // cacheDir would throw. Keeping it in a companion field that is filled once per process
        // keeps it to one instance.
        simpleCache = SimpleCache(
            cacheDir,
            leastRecentlyUsedCacheEvictor,
            exoDatabaseProvider
        )
        val config = QonversionConfig.Builder(
            this,
            "YOUR_QONVERSION_PROJECT_KEY",
            QLaunchMode.SubscriptionManagement
        ).setEnvironment(QEnvironment.Production).build()
        Qonversion.initialize(config)

        AdsHolder.adsProvider = AdsProvider()

        ConfigHolder.configuration = Configuration().apply {
            debug = false
        }

        val config2 = AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build()
        AppMetrica.activate(applicationContext, config2)

        // AppsFlyer must be initialised with the key and listener before start is called on the
        // next line.
        AppsFlyerLib.getInstance().init(
            "YOUR_APPSFLYER_DEV_KEY",
            InitListener(false),
            this
        )
        AppsFlyerLib.getInstance().start(this)
        AppsFlyerLib.getInstance().setDebugLog(false)
        AppsFlyerAdRevenue.initialize(AppsFlyerAdRevenue.Builder(this).build())

        // Koin can be started only once per process, and a second startKoin throws. It is started
        // after every SDK above is set up.
        startKoin {
            androidContext(this@MainApplication)
            modules(appModule)
        }
    }
}
