/*
 * Builds a ViewController by passing all nine dependencies straight to its constructor in declared
 * order, adding no logic of its own.
 */
package app.data

import android.os.Handler
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

object ViewControllerFactory {
    fun createController(
        remoteSettings: RemoteSettings,
        adModel: AdModel,
        handler: Handler,
        consentRef: AtomicReference<Any>,
        executor: ScheduledExecutorService,
        cauRepository: CauRepository,
        timerManager: TimerManager,
        featureFlags: FeatureFlags,
        sdkPrefs: SdkPreferences
    ): ViewController {
        // Each call creates a new controller, and nothing is cached here.
        return ViewController(remoteSettings, adModel, handler, consentRef, executor, cauRepository, timerManager, featureFlags, sdkPrefs)
    }
}
