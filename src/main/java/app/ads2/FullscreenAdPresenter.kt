package app.ads2

import ads.callback.AdShowCallback
import ads.callback.InterstitialAdvertisement
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.veltelix.ads.ads.FullscreenNativeActivity
import com.veltelix.ads.ads.utility.OnFullScreenAdDismiss
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows a native ad as a fullscreen interstitial. It is always ready, and it reports closing
 * through EventBus.
 */
class FullscreenAdPresenter(
    private val context: Context,
    private val placementKey: String
) : InterstitialAdvertisement {

    private var listener: AdShowCallback? = null

    override fun prepare(activity: Activity, callback: InterstitialLoadCallback): InterstitialAdvertisement {
        // Fullscreen Native không cần prepare cụ thể, luôn sẵn sàng
        callback.onLoaded(this)
        return this
    }

    override fun show(activity: Activity, listener: AdShowCallback) {
        // Each show registers this object. The listener is cleared and the object unregistered
        // only when a dismiss event arrives.
        this.listener = listener

        // Đăng ký nhận sự kiện khi người dùng đóng màn hình
        EventBus.getDefault().register(this)

        // Mở Activity chứa Native Fullscreen
        val hostActivity = activity as androidx.fragment.app.FragmentActivity
        val bundle = Bundle()
        bundle.putString("BUNDLE_PLACEMENT_KEY", placementKey)
        val intent = Intent(activity, FullscreenNativeActivity::class.java)
        intent.putExtras(bundle)
        hostActivity.startActivity(intent)
        hostActivity.overridePendingTransition(0, 0)
    }

    /**
     * Nhận sự kiện từ FullscreenNativeActivity khi user đóng màn hình
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnFullScreenAdDismiss?) {
        // A null event is ignored, so the subscription stays active.
        if (event != null) {
            // Báo lại manager “khung quảng cáo đã đóng”
            listener?.onAdClosed(AdNetwork.ADMOB)
            this.listener = null
            EventBus.getDefault().unregister(this)
        }
    }
}
