/*
 * Fragment helpers that show interstitial, native, rewarded and banner ads. Each ad helper works
 * only while the fragment has an activity. The first helper to run creates the shared
 * AdsManager.instance, which later calls reuse. A rewarded ad that is not ready gets a blocking
 * loading dialog, and DispatchRunnable finishes the request after the load. showAdOrFallback picks
 * a native ad, a banner or neither from the two placements' enabled flags.
 */
package app.support

import ads.ExecutorTask
import android.app.ProgressDialog
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ads2.AdDisplayTask
import app.ads2.AdsManager
import app.ads2.CallbackRunnable
import app.collect.BannerAdLoader
import app.dispatch2.DispatchRunnable
import app.ui2.RewardCallback
import com.melvalia.filter.quiz.choicegames.effect.R
import base.ScreenFragment
import com.veltelix.ads.NativeAdView

fun Fragment.showInterstitialAd(adUnit: String, runnable: Runnable?) {
    activity?.let { activity ->
        val adAction = CallbackRunnable(runnable ?: Runnable {}, 3)
        if (AdsManager.instance == null) {
            AdsManager.instance = AdsManager(activity)
        }
        val adManager =
            checkNotNull(AdsManager.instance)
        val executorTask = ExecutorTask(adAction, 1)
        // An enabled placement goes through showAd and any other through showDirectAd; both get
        // the same task.
        if (AdsManager.isPlacementEnabled(activity, adUnit)) {
            adManager.getAdLoader().showAd(activity, adUnit, true, executorTask)
        } else {
            adManager.getAdLoader().showDirectAd(activity, adUnit, true, executorTask)
        }
    }
}

fun Fragment.showNativeAd(nativeAdView: NativeAdView?, adUnit: String) {
    this.activity?.let { activity ->
        if (AdsManager.instance == null) {
            AdsManager.instance = AdsManager(activity)
        }
        val adManager =
            checkNotNull(AdsManager.instance)
        adManager.let { manager ->
            if (manager.isPlacementLoaded(adUnit)) {
                manager.loadNativeAd(this, nativeAdView, adUnit)
            } else {
                this.context?.let { context ->
                    val displayTask =
                        AdDisplayTask(
                            manager, this, adUnit, nativeAdView, 0
                        )
                    manager.nativeAdManager.load(context, adUnit, displayTask)
                }
            }
        }
    }
}

fun ScreenFragment.showAdWithProgress(adUnit: String, runnable: Runnable?) {
    this.activity?.let { activity ->
        val rewardCallback =
            RewardCallback(this, runnable)
        if (AdsManager.instance == null) {
            AdsManager.instance = AdsManager(activity)
        }
        val adManager =
            checkNotNull(AdsManager.instance)
        if (adManager.isRewardedReady(adUnit)) {
            adManager.showRewardedAd(activity, adUnit, rewardCallback)
        } else {
            val dialog = ProgressDialog(activity)
            dialog.setMessage(activity.getString(R.string.reward_ad_loading))
            // The dialog can't be cancelled; it stays until DispatchRunnable dismisses it after
            // the load.
            dialog.setCancelable(false)
            dialog.show()
            // Kind 9's argument order is the order in which DispatchRunnable.run casts them, so
            // the two must change together.
            val dispatchRunnable =
                DispatchRunnable(
                    dialog,
                    adManager,
                    adUnit,
                    activity,
                    rewardCallback,
                    9
                )
            adManager.rewardedManagerLazy.value.loadPlacement(
                activity,
                adUnit,
                dispatchRunnable
            )
        }
    }
}

fun Fragment.showBannerAd(
    bannerView: ViewGroup,
    eventLabel: String
) {
    activity?.let {
        BannerAdLoader.showBanner(
            it, bannerView, eventLabel, null
        )
    }
}

fun Fragment.showAdOrFallback(
    primaryEventLabel: String,
    secondaryEventLabel: String,
    bannerView: ViewGroup,
    nativeAdView: NativeAdView?
) {
    // requireActivity throws on a detached fragment, unlike the other helpers here, which simply
    // do nothing without an activity.
    val hasPrimarySource = BannerAdLoader.isAdEnabled(
        requireActivity(), primaryEventLabel
    )

    val hasSecondarySource = BannerAdLoader.isAdEnabled(
        requireActivity(), secondaryEventLabel
    )

    // For example, with both placements enabled the native ad shows and the banner is hidden; with
    // only the primary one enabled, the banner shows.
    when {
        // Case 1: Secondary source exists
        // (Priority to secondary native ad)
        hasSecondarySource -> {
            showNativeAd(nativeAdView, secondaryEventLabel)

            bannerView.visibility = View.GONE
        }

        // Case 2: Primary source exists and Secondary source does NOT exist
        hasPrimarySource -> {
            showBannerAd(bannerView, primaryEventLabel)

            nativeAdView?.visibility = View.GONE
        }

        // Case 3: Both do NOT exist
        else -> {
            nativeAdView?.visibility = View.GONE

            bannerView.visibility = View.GONE
        }
    }
}
