/*
 * Hosts a full-screen native ad and controls when its close button appears and when the screen
 * closes. onViewCreated shows or loads the ad for the placement key in the arguments, posts timed
 * close-button tasks and registers on EventBus. An OnInterstitialAdDismiss event marks the loader
 * ready, schedules auto-close and starts the countdown once. startCountdown runs a CloseCountdown
 * when countdownTime is positive and otherwise goes to startHideTimer, which shows the close
 * button at once when delayTime is zero. Tapping the close button posts OnFullScreenAdDismiss and
 * finishes the activity.
 */
package app.ads2

import ads.config.AdPlacement
import ads.databinding.NativeAdBinding
import ads.extensions.attachFragmentAction
import ads.request.NativeAdShowTask
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.interf.AutoReleaseHandlerObserver
import com.veltelix.ads.ads.utility.OnFullScreenAdDismiss
import com.veltelix.ads.ads.utility.OnInterstitialAdDismiss
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NativeAdFragment : Fragment(), View.OnClickListener {
    @JvmField var binding: NativeAdBinding? = null
    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Posted from onViewCreated, showCloseTask after 15000 ms and hideCloseTask after 3000 ms, and
     * only hideCloseTask is removed in onPause.
     */
    private val showCloseTask = CloseTask(this, 1)
    private val hideCloseTask = CloseTask(this, 2)

    /**
     * Set by startCountdown so a later interstitial-dismiss event does not start the countdown
     * again.
     */
    var countdownStarted = false
    private var countdownTimer: CountDownTimer? = null
    private var autoCloseTimer: CountDownTimer? = null

    /** Lấy placement config theo BUNDLE_PLACEMENT_KEY, trả về null nếu không có. */
    fun getPlacementConfig(): AdPlacement? {
        val configResult = androidx.work.a_2.e(requireContext()).getConfig()
        val configPlacements = configResult?.placements
        val adPlacementKey = arguments?.getString("BUNDLE_PLACEMENT_KEY")
        // Null when either the placements map or the key is missing, and a key absent from the map
        // also gives null.
        return if (configPlacements != null && adPlacementKey != null)
            configPlacements[adPlacementKey]
        else null
    }

    fun updateCloseButton() {
        binding?.nativeAd?.findViewById<View>(R.id.ad_close)?.setOnClickListener(this)
        binding?.nativeAd?.findViewById<View>(R.id.countdown)?.visibility = View.INVISIBLE
        binding?.nativeAd?.findViewById<View>(R.id.ad_close)?.visibility = View.VISIBLE
    }

    fun scheduleAutoClose() {
        val placementKey = arguments?.getString("BUNDLE_PLACEMENT_KEY") ?: return
        val ctx = context ?: return
        val configResult = androidx.work.a_2.e(ctx).getConfig()
        val configPlacements = configResult?.placements
        // countdownReload is in seconds, and a missing config or placement gives 0, which
        // schedules nothing.
        val delaySeconds = configPlacements?.get(placementKey)?.nativeConfig?.countdownReload ?: 0

        if (delaySeconds > 0) {
            val closeHandler = Handler()
            // Adds 100 ms to the delay, so a countdownReload of 5 posts the task after 5100 ms.
            closeHandler.postDelayed(CloseTask(this, 0), delaySeconds * 1000L + 100L)
            lifecycle.addObserver(AutoReleaseHandlerObserver(closeHandler))
        }
    }

    /** Bắt đầu đếm ngược để hiển thị nút đóng. */
    fun startCountdown() {
        if (isDetached || context == null) { return }
        // Set before the config lookup, so even when no placement is found the countdown counts as
        // started.
        countdownStarted = true
        
        val placement = getPlacementConfig() ?: return
        val countdownSeconds = placement.nativeConfig?.countdownTime ?: 0

        if (countdownSeconds > 0) {
            countdownTimer?.cancel()
            // One extra second is added, so a countdownTime of 5 gives a 6000 ms timer, and any
            // earlier timer is cancelled first.
            countdownTimer = CloseCountdown(
                this, (countdownSeconds + 1) * 1000L,
                0
            ).apply { start() }
        } else {
            startHideTimer()
        }
    }

    /** Ẩn nút đóng và đếm ngược trong thời gian delay, không có delay thì hiện nút đóng. */
    fun startHideTimer() {
        if (isDetached || context == null) { return }
        
        val placement = getPlacementConfig()
        // delayTime is in seconds, and a missing placement gives 0, which shows the close button
        // at once.
        val delaySeconds = placement?.nativeConfig?.delayTime ?: 0

        if (delaySeconds > 0) {
            autoCloseTimer?.cancel()
            binding?.nativeAd?.findViewById<View>(R.id.ad_close)?.visibility = View.INVISIBLE
            // The close button stays hidden while this timer runs, so a delayTime of 3 gives a
            // 3000 ms CloseCountdown.
            autoCloseTimer = CloseCountdown(this, delaySeconds * 1000L, 1).apply { start() }
            binding!!.nativeAd.findViewById<View>(R.id.countdown)?.visibility = View.INVISIBLE
        } else {
            updateCloseButton()
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.ad_close) {
            // FullscreenAdPresenter subscribes to this event and reports the ad closed to its
            // listener.
            EventBus.getDefault().post(OnFullScreenAdDismiss()) //báo ra ngoài
            activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_native_fullscreen, container, false)
        // Throws when the inflated layout lacks the nativeAd view, naming the missing resource.
        val nativeAdView = com.bumptech.glide.c_2.h(R.id.nativeAd, view) as NativeAdView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.nativeAd)
            )
        val layout = view as ConstraintLayout
        binding = NativeAdBinding(layout, nativeAdView)
        return layout
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the ready flag that onMessageEvent sets on the loader.
        AdsManager.getInstance(requireContext()).getAdLoader().isReady = false
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(hideCloseTask)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnInterstitialAdDismiss?) {
        val ctx = context ?: return

        // An interstitial dismissal marks the loader ready and schedules auto-close again from the
        // current config.
        AdsManager.getInstance(ctx).getAdLoader().isReady = true
        scheduleAutoClose()

        if (!countdownStarted) { startCountdown() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)

        val adPlacementKey = arguments?.getString("BUNDLE_PLACEMENT_KEY")
        // Without a placement key nothing can be shown, so the screen reports dismissal and closes
        // at once.
        if (adPlacementKey == null) {
            EventBus.getDefault().post(OnFullScreenAdDismiss())
            activity?.finish()
            return
        }

        val adsManager = AdsManager.getInstance(requireContext())
        // An already loaded placement is shown directly, and otherwise it is loaded through
        // nativeAdManager with a NativeAdShowTask as its callback.
        if (adsManager.isPlacementLoaded(adPlacementKey)) {
            adsManager.loadNativeAd(this, binding!!.nativeAd, adPlacementKey)
        } else {
            adsManager.nativeAdManager.load(
               requireContext(),
                adPlacementKey,
                NativeAdShowTask(adsManager, this, adPlacementKey, 15)
            )
        }

        scheduleAutoClose()
        handler.postDelayed(showCloseTask, 15000)
        handler.postDelayed(hideCloseTask, 3000)

        attachFragmentAction(this, com.applovin.impl.sdk.IgnoreBackAction(1))
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
