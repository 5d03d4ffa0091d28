// Stand-ins for the bundled myTarget SDK's full-screen engines, the ad kinds they show and their
// callback (shrunk names), which can't be had here: no engine is ever ready to show.
package ad.view

import com.my.target.common.MyTargetActivity

abstract class DrmSessionManager : AdMeta()
abstract class VastBanner : AdMeta()
class AdResponse2

interface AdCallback { fun onOpen(); fun onDisplay() }

interface InterstitialEngine : AdPresenter { fun isReady(): Boolean; fun setupWindow(activity: MyTargetActivity) }

class InterstitialAdState(ad: DrmSessionManager, response: AdResponse2?, visible: Boolean, engine: AdCallback) : FullscreenAdEngine(engine) {
    override fun isReadyToShow() = false
}

class InterstitialAdEngineImpl(ad: VastBanner, response: AdResponse2?, engine: AdCallback) : FullscreenAdEngine(engine) {
    override fun isReadyToShow() = false
}

class BannerEngine(ad: PromoCardAdData, engine: AdCallback) : FullscreenAdEngine(engine) {
    override fun isReadyToShow() = false
}
