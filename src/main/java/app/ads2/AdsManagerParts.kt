package app.ads2

import android.content.Context
import com.google.android.gms.tasks.OnSuccessListener

typealias FullScreenAdManager = InterstitialManager

typealias BannerPreloadManager = BannerPreloader

typealias RewardedAdManager = RewardedAdLoader

/**
 * RewardedAdManager and RewardManager name the same loader.
 */
typealias RewardManager = RewardedAdLoader

typealias RewardInterManager = RewardedInterstitialLoader

typealias RewardedShowCallback = ChainedLoadListener

typealias RewardedAdCallback = LoadResultListener

/** Builds AdsManager's collaborators on first use, by index. */
class ContextLazyInitializer(private val context: Context, private val index: Int) : () -> Any {
    /**
     * An unknown index returns Unit instead of throwing, so the caller's cast is what fails.
     */
    override fun invoke(): Any = when (index) {
        0 -> InterstitialManager(context)
        1 -> BannerPreloader(context)
        // Index 2 builds the analytics logger with the same context.
        2 -> analytics.AnalyticsBuilder(context)
        3 -> RewardedAdLoader(context)
        4 -> RewardedInterstitialLoader(context)
        5 -> PreloadRegistry()
        else -> Unit
    }
}

/** 0: the consent helper, 1: a cache map. */
class LazyInitializer(private val index: Int) : () -> Any {
    /**
     * Any index other than 0 yields a new, empty HashMap.
     */
    override fun invoke(): Any = if (index == 0) ConsentHelper() else HashMap<String, Any>()
}

/** Ads preloaded ahead of their placement, by placement key. */
class PreloadRegistry {
    /**
     * The map is not synchronized, and its values may be null.
     */
    val preloads = HashMap<String, Any?>()
}

/** Runs a Runnable as the success listener of a fetch. */
class SuccessListenerAdapter(private val handler: (Any?) -> Unit, private val kind: Int) : OnSuccessListener<Any?> {
    /**
     * The fetch result is passed to the handler uncast.
     */
    override fun onSuccess(result: Any?) = handler(result)
}



typealias RewardInterLoadListener = CachingLoadListener

typealias LoadResultCallback = RunnableCallback

typealias RewardListener = LoadResultListener

typealias CloseTask = ScheduledCallback

typealias CloseCountdown = AdCountDownTimer

typealias CountdownFragment = NativeAdFragment
