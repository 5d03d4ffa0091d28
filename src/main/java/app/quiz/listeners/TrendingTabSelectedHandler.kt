/*
 * Maps a trending tab position to analytics: mode 0 logs an "osv_" event and sets
 * TrackingScreen.source, while other modes log a "click_tab_" event through logTabClick. Both
 * branches use the same position order, 1 music through 8 battle.
 */
package app.quiz.listeners

import app.analytics.TrackingScreen
import app.support.FragmentUtilsKt
import com.google.android.material.tabs.TabLayout
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.TrendingFragment

/**
 * Two tab handlers in one. Mode 0 takes a raw position number. Any other mode takes a TabLayout.Tab.
 */
class TrendingTabSelectedHandler(private val fragment: TrendingFragment, private val mode: Int) :
    Function1<Any?, Any?> {
    /**
     * The result is Unit on every path, so callers cannot tell whether anything was logged.
     */
    override fun invoke(p1: Any?): Any? {
        // A null tab counts as position 0. Like positions outside 1..8, it logs nothing.
        return if (mode != 0) when ((p1 as TabLayout.Tab?)?.position ?: 0) {
            // Example: a tab at position 1 logs "click_tab_music", where the matching mode 0 call
            // would log "osv_music_tab" instead.
            1 -> {
                FragmentUtilsKt.logTabClick(fragment, "click_tab_music")
                Unit
            }

            // Positions 2 to 8 follow the same pattern, each with its own fixed event name.
            2 -> {
                FragmentUtilsKt.logTabClick(fragment, "click_tab_math")
                Unit
            }

            3 -> {
                FragmentUtilsKt.logTabClick(fragment, "click_tab_spelling")
                Unit
            }

            4 -> {
                FragmentUtilsKt.logTabClick(fragment, "click_tab_emoji")
                Unit
            }

            5 -> {
                FragmentUtilsKt.logTabClick(fragment, "click_tab_timewarp")
                Unit
            }

            6 -> {
                FragmentUtilsKt.logTabClick(fragment, "click_tab_logo")
                Unit
            }

            7 -> {
                FragmentUtilsKt.logTabClick(fragment, "click_tab_coloring")
                Unit
            }

            8 -> {
                FragmentUtilsKt.logTabClick(fragment, "click_tab_battle")
                Unit
            }

            else -> Unit
        } else {
            // Here p1 must be a Number. Null or a tab throws.
            val str: String? = when ((p1 as Number).toInt()) {
                // Position 0 is the only case that sets a source without logging an event.
                0 -> "_trending"
                // Example: position 1 logs "osv_music_tab" and then sets TrackingScreen.source to
                // "_music".
                1 -> {
                    FragmentUtilsKt.logEvent(fragment, "osv_music_tab", null)
                    "_music"
                }

                2 -> {
                    FragmentUtilsKt.logEvent(fragment, "osv_math_tab", null)
                    "_math"
                }

                3 -> {
                    FragmentUtilsKt.logEvent(fragment, "osv_spelling_tab", null)
                    "_spelling"
                }

                4 -> {
                    FragmentUtilsKt.logEvent(fragment, "osv_emoji_tab", null)
                    "_emoji"
                }

                5 -> {
                    FragmentUtilsKt.logEvent(fragment, "osv_timewarp_tab", null)
                    "_timewarp"
                }

                6 -> {
                    FragmentUtilsKt.logEvent(fragment, "osv_logo_tab", null)
                    "_logo"
                }

                7 -> {
                    FragmentUtilsKt.logEvent(fragment, "osv_coloring_tab", null)
                    "_coloring"
                }

                8 -> {
                    // In each case the event is logged before TrackingScreen.source changes below.
                    FragmentUtilsKt.logEvent(fragment, "osv_battle_tab", null)
                    "_battle"
                }

                else -> null
            }
            // Positions outside 0..8 give null, which leaves the previous TrackingScreen.source in
            // place.
            if (str != null) TrackingScreen.source = str
            Unit
        }
    }
}
