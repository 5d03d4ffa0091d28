/*
 * Serves pager pages as fragments from one of three backing shapes held in items and chosen by
 * kind. The first constructor stores an AsyncListDiffer of VideoAds diffed with ItemDiffCallback
 * mode 6 when kind is 2, and otherwise a Lazy over ChoiceListSupplier.trendingTypes; the second
 * stores a given TypeTrending list as kind 1. getItemCount, createFragment and submitList cast
 * items to the shape their kind expects, so a mismatch fails with ClassCastException.
 */
package app.media.list

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.quiz.listeners.NativeAdFragment
import app.quiz.listeners.TrendingFragment2
import app.quiz.listeners.TypeFilterFragment
import app.quiz.listeners.VideoDetailFragment
import com.melvalia.filter.quiz.choicegames.effect.data.model.TypeTrending
import com.melvalia.filter.quiz.choicegames.effect.data.model.VideoAds
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.TrendingFragment

class TrendingPagerAdapter : FragmentStateAdapter {

    var items: Any
    val kind: Int
    var pendingData: Any? = null

    constructor(fragment: Fragment, kind: Int) : super(fragment) {
        this.kind = kind
        // The differ reports list changes through AdapterListUpdateCallback given this adapter;
        // the Lazy runs the supplier on first value access and reuses that list afterwards.
        this.items = if (kind == 2) {
            AsyncListDiffer(
                AdapterListUpdateCallback(this),
                AsyncDifferConfig.Builder(ItemDiffCallback<VideoAds>(6)).build()
            )
        } else lazy(ChoiceListSupplier.Companion.trendingTypes)
    }

    constructor(fragment: TrendingFragment, listTypeTrending: List<TypeTrending>) : super(fragment) {
        this.kind = 1
        this.items = listTypeTrending
    }

    /**
     * Only valid for kind 2; the differ diffs the new list asynchronously before the pager sees
     * it.
     */
    fun submitList(list: List<VideoAds>) = (items as AsyncListDiffer<VideoAds>).submitList(list)

    override fun getItemCount(): Int {
        return when (kind) {
            0 -> {
                (items as Lazy<List<TypeTrending>>).value.size
            }

            1 -> {
                (items as List<TypeTrending>).size
            }

            else -> {
                (items as AsyncListDiffer<VideoAds>).currentList.size
            }
        }
    }

    override fun createFragment(position: Int): Fragment {
        when (kind) {
            0 -> {
                // The chosen TypeTrending's resName travels to the page under type_filter.
                val resName = (items as Lazy<List<TypeTrending>>).value[position].resName
                val bundle = Bundle()
                bundle.putString("type_filter", resName)
                val fragment = TypeFilterFragment()
                fragment.arguments = bundle
                return fragment
            }

            1 -> {
                val resName = (items as List<TypeTrending>)[position].resName
                val bundle = Bundle()
                bundle.putString("type_trending", resName)
                val fragment = TrendingFragment2()
                fragment.arguments = bundle
                return fragment
            }

            else -> {
                val data = (items as AsyncListDiffer<VideoAds>).currentList[position]
                // A video entry must carry video and an ad entry nativeKey; the !! throws
                // NullPointerException when the matching field is null.
                return if (data.isVideo) {
                    val video = data.video!!
                    val fragment = VideoDetailFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("arg_video_data", video)
                    fragment.arguments = bundle
                    fragment
                } else {
                    val nativeKey = data.nativeKey!!
                    val fragment = NativeAdFragment()
                    val bundle = Bundle()
                    bundle.putString("arg_native_key", nativeKey)
                    fragment.arguments = bundle
                    fragment
                }
            }
        }
    }
}
