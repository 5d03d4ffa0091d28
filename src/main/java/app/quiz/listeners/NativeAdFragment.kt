/*
 * Shows a native ad in a fragment, using the placement key from the arguments or "native_list"
 * when none is given. If the shared ads manager already has that placement loaded, the ad is bound
 * at once. Otherwise a shimmer placeholder is shown and a load starts, with a callback that
 * receives this fragment.
 */
package app.quiz.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads2.AdsManager
import app.base.BaseFragment
import app.common.NativeAdRunnable
import app.ui.NativeAdBinding

class NativeAdFragment : BaseFragment<NativeAdBinding>() {

    companion object {
        const val startIndex = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NativeAdBinding {
        return NativeAdBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()
        // Returns without setting anything up when the fragment is not attached to an activity.
        val activity = activity ?: return
        val keyAd = arguments?.getString("arg_native_key") ?: "native_list"
        // Creates the shared manager on first use so that later fragments reuse it.
        if (AdsManager.instance == null) {
            AdsManager.instance = AdsManager(activity)
        }
        val appLovinAdsManager = AdsManager.instance!!
        if (appLovinAdsManager.isPlacementLoaded(keyAd)) {
            appLovinAdsManager
                .loadNativeAd(this, binding.nativeAdView, keyAd)
            binding.nativeAdView.visibility = View.VISIBLE
            binding.shimmer.shimmerView.visibility = View.GONE
        } else {
            binding.nativeAdView.visibility = View.GONE
            binding.shimmer.shimmerView.visibility = View.VISIBLE
            appLovinAdsManager.nativeAdManager.loadAd(activity, keyAd, NativeAdRunnable<NativeAdFragment>(
                this, appLovinAdsManager, keyAd
            ))
        }
    }
}
