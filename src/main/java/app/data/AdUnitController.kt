/*
 * Ad-choices target for ad units that passes its dependencies up to AdChoicesTarget with
 * AdUnitTypeProvider appended, and keeps uiHandler and sdkConfig as public properties.
 */
package app.data

import android.os.Handler
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

internal class AdUnitController(
  adUnitLoader: AdUnitLoader,
  adUnitRenderer: AdUnitRenderer,
  val uiHandler: Handler,
  val sdkConfig: AtomicReference<Any>,
  backgroundExecutor: ScheduledExecutorService,
  adApiCallbackSender: AdApiCallbackSender,
  session: AdUnitSession,
  base64Wrapper: Base64Wrapper,
  eventTracker: SessionListener
) : AdChoicesTarget(
  adUnitLoader, adUnitRenderer, sdkConfig, backgroundExecutor, adApiCallbackSender, session, base64Wrapper, eventTracker, AdUnitTypeProvider
) {
    /**
     * Any payload sent here is discarded and nothing is processed.
     */
    override fun onMessage(payload: String) {}
}
