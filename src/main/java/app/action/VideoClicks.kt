/*
 * Routes list, page and pick events from several screens, with caseId choosing both the type
 * target is cast to and what arg must be. Cases log analytics events, set the tracking source, or
 * pass follow-up work as a FragmentAction to an interstitial or the UI thread. Others return a
 * quiz pick to the camera screen as a fragment result. Any caseId other than 10 to 13 falls
 * through to onVideoClicked.
 */
package app.action

import app.analytics.TrackingScreen
import app.ext.logEvent
import app.ext.navigateTo
import app.ext.navigateWithRequest
import app.ext.showInterstitialAd
import ext.navigateBack
import app.quiz.listeners.CameraFragmentArgs
import app.quiz.listeners.TrendingFragment
import app.quiz.listeners.TypeFilterFragment
import app.support.showNativeAd
import app.task.FragmentAction
import com.melvalia.filter.quiz.choicegames.camera.module.data.QuizPackage
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.Video
import com.melvalia.filter.quiz.choicegames.effect.data.model.VideoLocal
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.MyVideoFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.OnBoardingFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.PreviewRecordedVideo
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.ShareVideoFragment

/**
 * The app branches of the merged DispatchLambda.kt: a tap on one of My videos (case 10), an
 * onboarding page (11), the saved clip's scan (12), a quiz pick (13), a suggested (14) or trending (16) video.
 */
class DispatchLambda(val target: Any?, val caseId: Int) : (Any?) -> Any? {

    /**
     * Case 14 treats target as the share screen; every other caseId treats it as TrendingFragment.
     */
    fun onVideoClicked(video: Video) {
        when (caseId) {
            14 -> {
                val shareVideoFragment = target as ShareVideoFragment
                shareVideoFragment.logEvent("click_recommend_challenge", null)
                // The extra trend event is logged only when the current source is _trending. Its
                // video_id is the share screen's own package id, not the tapped video's.
                if (TrackingScreen.source == "_trending") {
                    shareVideoFragment.logEvent(
                        "click_recommend_challenge_trend",
                        mapOf("video_id" to shareVideoFragment.quizPackageId)
                    )
                }
                // The timewarp package opens its own screen; every other package opens the camera
                // with a selection request carrying the video's package id.
                if (video.quizPackageId == "timewarp") {
                    shareVideoFragment.navigateTo(R.id.action_share_video_fragment_to_video_timewarp_fragment)
                } else {
                    // Uses the same request key that case 13 sets as a fragment result.
                    shareVideoFragment.navigateWithRequest(
                        R.id.action_share_video_fragment_to_camera_fragment,
                        "camera_request_select_quiz",
                        CameraFragmentArgs(video.quizPackageId).toBundle()
                    )
                }
            }

            else -> {
                val fragment = target as TrendingFragment
                fragment.logEvent("click_detailed_challenge", mapOf("video_id" to video.quizPackageName))
                // The second event name is the base name plus the current source suffix, e.g.
                // click_detailed_challenge_trending with the default source.
                fragment.logEvent(
                    "click_detailed_challenge" + TrackingScreen.source,
                    mapOf("video_id" to video.quizPackageName)
                )
                // The tapped video travels inside FragmentAction kind 15, handed to
                // showInterstitialAd under the full_trending placement.
                fragment.showInterstitialAd("full_trending", FragmentAction(15, fragment, video))
            }
        }
    }

    override fun invoke(arg: Any?): Any? {
        when (caseId) {
            10 -> {
                val video = arg as VideoLocal
                val frag = target as MyVideoFragment
                // Set before logging, so screens reached from here that build names from
                // TrackingScreen.source see my_video.
                TrackingScreen.source = "my_video"
                frag.logEvent("click_detailed_my_video", null)
                frag.showInterstitialAd("full_video", FragmentAction(10, frag, video))
            }

            11 -> {
                // arg is the new page index. updatePage runs for every index, while only pages 0
                // to 2 log an event.
                val position = (arg as Number).toInt()
                val onBoardingFragment = target as OnBoardingFragment
                onBoardingFragment.updatePage(position)
                if (position == 0) {
                    onBoardingFragment.logEvent("osv_ob1", null)
                } else if (position == 1) {
                    onBoardingFragment.logEvent("osv_ob2", null)
                } else if (position == 2) {
                    // The third page also shows the onboarding native ad, and binding must be set
                    // here or this line throws.
                    val binding = onBoardingFragment.binding!!
                    onBoardingFragment.showNativeAd(binding.nativeAdView, "native_onboard")
                    onBoardingFragment.logEvent("osv_ob3", null)
                }
            }

            12 -> {
                val previewRecordedVideo = target as PreviewRecordedVideo
                // The scan reports the saved clip's path; nothing runs when the fragment has no activity.
                previewRecordedVideo.activity?.runOnUiThread(FragmentAction(11, previewRecordedVideo, arg))
            }

            13 -> {
                val quizPackage = arg as QuizPackage
                val fragment = target as TypeFilterFragment
                // The result goes to the fragment manager of the parent's parent. If either is
                // missing, nothing is sent, yet navigateBack still runs.
                fragment.parentFragment?.parentFragmentManager?.setFragmentResult(
                    "camera_request_select_quiz", CameraFragmentArgs(quizPackage.id).toBundle()
                )

                fragment.navigateBack()
            }

            else -> onVideoClicked(arg as Video)
        }
        return Unit
    }
}
