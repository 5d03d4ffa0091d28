/*
 * Applies a list of trending types to the fragment's pager and tabs: it skips the initial
 * placeholder list, creates or refreshes the pager adapter, then builds tab titles and attaches a
 * new TabLayoutMediator. An empty list stands for every TypeTrending entry.
 */
package app.quiz.listeners

import androidx.fragment.app.c_2
import app.media.list.TrendingPagerAdapter
import app.ui.TrendingScreenBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.melvalia.filter.quiz.choicegames.effect.data.model.TypeRemote
import com.melvalia.filter.quiz.choicegames.effect.data.model.TypeTrending
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.TrendingFragment
import quiz.video.TrendingViewModel

class TrendingTypesCollector(private val fragment: TrendingFragment) {
    suspend fun collect(types: List<TypeRemote>) {
        // The check uses ==, so any list equal in content to INITIAL_TYPES is skipped as well.
        if (types == TrendingViewModel.INITIAL_TYPES) {
            return
        }
        val host = fragment
        // A fragment that is not added, or is detached, ignores the update.
        if (host.isAdded && !host.isDetached) {
            val typesTrending: List<TypeTrending> =
                if (!types.isEmpty()) types.map { it.typeTrending } else TypeTrending.entries
            val binding =
                host.binding!! as TrendingScreenBinding
            // The first call creates the adapter, and later calls reuse it.
            if (binding.viewPager.adapter == null) {
                host.pagerAdapter = TrendingPagerAdapter(host, typesTrending)
                val binding2 =
                    host.binding!! as TrendingScreenBinding
                val trendingPagerAdapter = host.pagerAdapter
                binding2.viewPager.adapter = trendingPagerAdapter
                val binding3 =
                    host.binding!! as TrendingScreenBinding
                // Keeps three pages on each side of the current one built off screen.
                binding3.viewPager.offscreenPageLimit =
                    3
            } else {
                val trendingPagerAdapter2 = host.pagerAdapter
                // If pagerAdapter is null here, the new types are not applied to the pager.
                if (trendingPagerAdapter2 != null) {
                    trendingPagerAdapter2.items = typesTrending
                    trendingPagerAdapter2.notifyDataSetChanged()
                }
            }
            // Tab titles are built from a fresh mapping of the received types
            val titleTypes: List<TypeTrending> =
                if (types.isEmpty()) TypeTrending.entries else types.map { it.typeTrending }
            // Titles become empty strings when there is no context, still one per type, so the tab
            // count matches the pages.
            val titles = titleTypes.map { host.context?.getString(it.displayName) ?: "" }
            val tabBinding = host.binding!! as TrendingScreenBinding
            val pagerBinding = host.binding!! as TrendingScreenBinding
            val tabConfig = c_2(
                26,
                titles,
                host
            )
            // A new mediator is attached on every call that reaches here.
            TabLayoutMediator(tabBinding.tabLayout, pagerBinding.viewPager, tabConfig).attach()
        }
    }
}
