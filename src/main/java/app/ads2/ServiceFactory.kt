package app.ads2

import adactivity.AdActivityCallback
import android.content.Context
import providers.AdUnitInfo
import recycler.ItemDiffCallback

/**
 * type selects the object to build, with a new instance on every call; any type outside 0 to 5
 * yields a RewardedInterstitialLoader.
 */
class ServiceFactory(val context: Context, val type: Int) : AdUnitInfo {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                return UserStore(context)
            }
            1 ->{
                return ConsentStore(context)
            }
            2 ->{
                return AnalyticsStore(context)
            }
            3 ->{
                return RewardedAdLoader(context)
            }
            4 ->{
                return ItemDiffCallback(context)
            }
            5 ->{
                return AdActivityCallback(context)
            }
            else -> return RewardedInterstitialLoader(context)
        }
    }
}
