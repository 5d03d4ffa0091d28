package app.action

import app.analytics.TrackingScreen
import app.ext.logEvent
import app.ext.showInterstitialAd
import app.quiz.listeners.TrendingFragment
import app.task.FragmentAction
import com.melvalia.filter.quiz.choicegames.effect.data.model.Video

/** The trending-video branch (case 16) of the merged DispatchLambda.kt: a tap on a trending video. */
class DispatchLambda(val target: Any?, val caseId: Int) : (Any?) -> Any? {

    fun onVideoClicked(video: Video) {
        val fragment = target as TrendingFragment
        fragment.logEvent("click_detailed_challenge", mapOf("video_id" to video.quizPackageName))
        fragment.logEvent(
            "click_detailed_challenge" + TrackingScreen.source,
            mapOf("video_id" to video.quizPackageName)
        )
        // Navigation happens in the FragmentAction that runs after the interstitial, not
        // here.
        fragment.showInterstitialAd("full_trending", FragmentAction(15, fragment, video))
    }

    override fun invoke(arg: Any?): Any? {
        onVideoClicked(arg as Video)
        return Unit
    }
}
