package app.common

import android.view.View
import app.ads2.AdsManager
import app.ads2.ResultCallback
import app.quiz.listeners.NativeAdFragment

/** The end of a native page's load: the ad shows in place of the shimmer, or the shimmer goes. */
class NativeAdRunnable<T : NativeAdFragment>(private val fragment: T, private val manager: AdsManager, private val key: String) : ResultCallback {
    override fun onSuccess(result: Any?) {
        // The load can finish after the view is gone, and the binding is not touched then.
        if (fragment.view == null) return
        fragment.binding.shimmer.shimmerView.visibility = View.GONE
        fragment.binding.nativeAdView.visibility = View.VISIBLE
        manager.loadNativeAd(fragment, fragment.binding.nativeAdView, key)
    }

    /**
     * A failure only hides the shimmer; the ad view keeps its current visibility.
     */
    override fun onFailure(e: NullPointerException) {
        if (fragment.view != null) fragment.binding.shimmer.shimmerView.visibility = View.GONE
    }
}
