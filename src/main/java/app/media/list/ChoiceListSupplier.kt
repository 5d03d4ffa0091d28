/*
 * Builds the option lists for pagers on demand: kind 0 yields a new mutable list of every
 * TypeTrending entry except ALL and TIME_WARP, and any other kind yields all FeatureOnBoarding
 * entries.
 */
package app.media.list

import com.melvalia.filter.quiz.choicegames.effect.data.model.FeatureOnBoarding
import com.melvalia.filter.quiz.choicegames.effect.data.model.TypeTrending

class ChoiceListSupplier(val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val items = TypeTrending.entries.toMutableList()
                items.remove(TypeTrending.ALL)
                items.remove(TypeTrending.TIME_WARP)
                items
            }

            else -> FeatureOnBoarding.entries
        }
    }

    companion object {
        val trendingTypes = ChoiceListSupplier(0)
        val featureOnBoardingItems = ChoiceListSupplier(1)
    }
}
