/*
 * Supplies ViewPager2 pages from one of two sources chosen by the constructor. The one-argument
 * form sets type 0 and keeps a lazy value that is read as enum entries. The two-argument form sets
 * type 1 and keeps the caller's list. Both createFragment and getItemCount branch on type and cast
 * items to match, so type and the shape of items must stay paired. Each page is a new fragment
 * whose arguments Bundle carries its item.
 */
package app.media.list

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.quiz.listeners.FeatureOnBoardingFragment
import com.melvalia.filter.quiz.choicegames.effect.data.model.FeatureOnBoarding
import com.norridor.data.model.OnboardingItem
import content.NativeAdsFragment
import content.OnboardingContentFragment
import kotlin.enums.EnumEntries

class OnboardingPagerAdapter : FragmentStateAdapter {

    /**
     * 0 means items is a Lazy yielding EnumEntries; any other value means items is a List.
     */
    private val type: Int
    private val items: Any

    constructor(fragment: Fragment) : super(fragment) {
        type = 0
        // Nothing is resolved here; the first createFragment or getItemCount call runs the
        // initializer.
        items = lazy(OnboardingFeatures.initializer)
    }

    constructor(
        fragment: Fragment,
        onBoardingItems: List<Any>
    ) : super(fragment) {
        type = 1
        items = onBoardingItems
    }

    override fun createFragment(position: Int): Fragment {
        return when(type) {
            0 -> {
                // Forces the lazy value; position must be within the entries' size.
                val item = ((items as Lazy<*>).value as EnumEntries<*>).get(position) as FeatureOnBoarding
                val fragment = FeatureOnBoardingFragment()
                val bundle = Bundle()
                bundle.putParcelable("feature", item)
                fragment.arguments = bundle
                fragment
            }
            else -> {
                // Each list element must be an OnboardingItem, or this cast throws
                // ClassCastException.
                val item = (items as List<*>)[position] as OnboardingItem
                // "advertisement" gets a NativeAdsFragment that carries only the layout resource,
                // while "image" and every other type string get an OnboardingContentFragment with
                // the whole item.
                when(item.type) {
                    "image" -> {
                        val fragment = OnboardingContentFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("ONBOARDING_ITEM", item)
                        fragment.arguments = bundle
                        fragment
                    }
                    "advertisement" -> {
                        val nativeAdsLayout = item.nativeAdsLayoutRes
                        val fragment = NativeAdsFragment()
                        val bundle = Bundle()
                        bundle.putInt("BUNDLE_NATIVE_RES ", nativeAdsLayout)
                        fragment.arguments = bundle
                        fragment
                    }
                    else -> {
                        val fragment = OnboardingContentFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("ONBOARDING_ITEM", item)
                        fragment.arguments = bundle
                        fragment
                    }
                }

            }
        }

    }

    override fun getItemCount(): Int {
        return when(type) {
            0 -> ((items as Lazy<*>).value as EnumEntries<*>).size
            else -> (items as List<*>).size
        }
    }


}
