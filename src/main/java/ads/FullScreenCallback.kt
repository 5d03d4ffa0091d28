/*
 * Routes full-screen ad events from the SDK to one of four targets chosen by kind: the app open
 * manager, an admob interstitial, a rewarded-ad result listener, or a mediation interstitial
 * listener. The constructors fix kind, context and target once. Each event handler then casts
 * target and context according to kind, so a mismatched pairing fails with a ClassCastException at
 * the first event that casts it. Any kind other than 0, 1 or 2 is handled as the mediation case.
 */
package ads

import android.app.Activity
import android.util.Log
import ads.admob.AdmobInterstitialAd
import ads.analytics.AdAnalytics
import app.ads2.AdNetwork
import app.ads2.LoadResultListener
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.mediation.MediationInterstitialListener

// kind: 0 app open ad, 1 interstitial, 2 rewarded, 3 mediation adapter
class FullScreenCallback : FullScreenContentCallback {
    val kind: Int
    val context: Any?
    val target: Any?

    constructor(kind: Int, activity: Activity?, target: Any?) : super() {
        this.kind = kind
        this.context = activity
        this.target = target
    }

    /**
     * Kind 1 keeps the interstitial as target and the activity as context, which impression
     * logging uses.
     */
    constructor(interstitialAd: AdmobInterstitialAd, activity: Activity) : super() {
        kind = 1
        target = interstitialAd
        context = activity
    }

    /**
     * Kind 3 reverses the roles: context holds the adapter and target holds the listener it
     * notifies.
     */
    constructor(adapter: AbstractAdViewAdapter, listener: MediationInterstitialListener) : super() {
        kind = 3
        context = adapter
        target = listener
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> {
                // Set only once the SDK reports the ad on screen, so showAdIfAvailable refuses to
                // show again until dismissal or failure resets it.
                AppOpenAdManager.isShowing = true
                (target as AppOpenAdManager).listener?.onShown(AdNetwork.ADMOB)
            }

            1 -> {
                val self = target as AdmobInterstitialAd
                Log.d("AdmobInterstitial", "AdmobInterstitialAdvertisement onAdShowedFullScreenContent ${self.unitId}")
                super.onAdShowedFullScreenContent()
                self.showCallback?.onShown(AdNetwork.ADMOB)
                // Dropped after showing, so the same interstitial is not shown twice.
                self.interstitialAd = null
            }

            2 -> {
                super.onAdShowedFullScreenContent()
            }

            else -> {
                val self = target as MediationInterstitialListener
                // Opening is reported to the mediation listener, together with the adapter held in
                // context.
                self.onAdOpened(context as AbstractAdViewAdapter)
            }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> {
                val self = target as AppOpenAdManager
                // Cleared before loadAd, so isAdAvailable is false and loadFromList requests a
                // fresh ad instead of reusing the dismissed one.
                self.appOpenAd = null
                AppOpenAdManager.isShowing = false
                self.adUnitId?.also {
                    self.loadAd(it, null)
                }
                self.listener?.onDismissed(AdNetwork.ADMOB)
            }

            1 -> {
                val self = target as AdmobInterstitialAd
                Log.d("AdmobInterstitial", "AdmobInterstitialAdvertisement onAdDismissedFullScreenContent ${self.unitId}")
                super.onAdDismissedFullScreenContent()
                self.showCallback?.onDismissed(AdNetwork.ADMOB)
            }

            2 -> {
                super.onAdDismissedFullScreenContent()
                // target may be null for kind 2, and then nothing is reported. With no reward,
                // the dismissal is passed on as a failure.
                val loadResultListener = target as LoadResultListener?
                if (loadResultListener != null) {
                    val reward = loadResultListener.result
                    if (reward != null) loadResultListener.onResult(reward) else loadResultListener.onFailure(
                        ""
                    )
                }
            }

            else -> {
                val self = target as MediationInterstitialListener
                self.onAdClosed(context as AbstractAdViewAdapter)
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        when (kind) {
            0 -> {
                val self = target as AppOpenAdManager
                self.listener?.onFailedToShow(error.message)
                // Unlike dismissal, this keeps the ad and starts no reload. A later
                // showAdIfAvailable may try the same ad again while it is under four hours old.
                AppOpenAdManager.isShowing = false
            }

            1 -> {
                val self = target as AdmobInterstitialAd
                Log.d("AdmobInterstitial", "AdmobInterstitialAdvertisement onAdFailedToShowFullScreenContent ${self.unitId}")
                super.onAdFailedToShowFullScreenContent(error)
                self.showCallback?.onFailedToShow(error.message)
            }

            2 -> {
                super.onAdFailedToShowFullScreenContent(error)
                (target as LoadResultListener?)?.onFailure(error.message)
            }

            else -> {
                // The mediation case passes no show failure on to its listener.
                super.onAdFailedToShowFullScreenContent(error)
            }
        }
    }

    override fun onAdImpression() {
        when (kind) {
            0 -> {
                // Context is cast as nullable here, so an app open ad shown with no activity logs
                // no event. Kinds 1 and 2 cast it as a non-null Activity.
                super.onAdImpression()
                (context as Activity?)?.also {
                    val event = "ad_impression_" + "open"
                    AdAnalytics.logEvent(
                        activity = it,
                        eventName = event
                    )
                    Log.d("TAG::", "AdImpression logAdImpression: $event")
                }
            }

            1 -> {
                super.onAdImpression()
                val activity = context as Activity
                val event = "ad_impression_" + "interstitial"
                AdAnalytics.logEvent(
                    activity = activity,
                    eventName = event,
                )

                Log.d("TAG::", "AdImpression logAdImpression: $event")
            }

            2 -> {
                super.onAdImpression()
                val activity = context as Activity
                val event = "ad_impression_" + "rewarded"
                AdAnalytics.logEvent(
                    activity = activity,
                    eventName = event
                )
                Log.d("TAG::", "AdImpression logAdImpression: $event")
            }

            else -> {
                // Mediation impressions are not logged.
                super.onAdImpression()
            }
        }
    }
}
