/*
 * Runs one of two splash-screen steps, picked by mode: mode 0 decides whether to load the splash
 * banner ad, and any other mode moves on through showOnboardingOrNext.
 */
package app.quiz.listeners

import android.view.View
import androidx.work.a_2
import ads.config.AdPlacement
import app.collect.BannerAdLoader
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.SplashFragment

class FragmentCallback(private val fragment: SplashFragment, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val activity = fragment.activity
                // With no attached activity, mode 0 does nothing at all.
                if (activity != null) {
                    val adsEnabled = a_2.e(activity).isEnabled()
                    val config = a_2.e(activity).getConfig()
                    var bannerEnabled = false
                    // The banner counts as enabled only when the config, its placements map and a
                    // "banner_splash" entry all exist and that entry is enabled.
                    if (config != null) {
                        val map = config.placements
                        if (map != null) {
                            val placement = map["banner_splash"] as AdPlacement?
                            if (placement != null && placement.enable) {
                                bannerEnabled = true
                            }
                        }
                    }
                    if (adsEnabled && bannerEnabled) {
                        val llBanner = fragment.binding.llBanner
                        BannerAdLoader.loadBanner(activity, llBanner, "banner_splash", null)
                    } else {
                        // When ads are off or the placement is not enabled, flSplash is hidden
                        // instead of loading anything.
                        val flSplash = fragment.binding.flSplash
                        flSplash.visibility = View.GONE
                    }
                }
            }

            else -> {
                fragment.showOnboardingOrNext()
            }
        }
    }
}
