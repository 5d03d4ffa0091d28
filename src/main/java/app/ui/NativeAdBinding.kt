/*
 * Inflates native_ad_page and exposes its native ad view and its shimmer view as fields, with the
 * inflated root as the binding's root.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.melvalia.filter.quiz.choicegames.effect.R
import com.veltelix.ads.NativeAdView

/** Binding of native_ad_page: a native slot and the shimmer shown while it loads. */
class NativeAdBinding(private val root: View, @JvmField val nativeAdView: NativeAdView, @JvmField val shimmer: Shimmer) : ViewBinding {
    override fun getRoot() = root

    class Shimmer(@JvmField val shimmerView: View)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NativeAdBinding {
            // Inflates detached and adds the view itself only when asked, so attachToParent with a
            // null parent leaves it unattached; the view is returned either way.
            val view = inflater.inflate(R.layout.native_ad_page, parent, false).also { if (attachToParent) parent?.addView(it) }
            return NativeAdBinding(view, view.findViewById(R.id.native_ad_view), Shimmer(view.findViewById(R.id.shimmer_view)))
        }
    }
}
