package app.task

import androidx.fragment.app.Fragment
import app.quiz.listeners.PreviewRecordedVideoArgs
import app.quiz.listeners.ShareVideoFragmentArgs
import app.quiz.listeners.VideoViewFragmentArgs
import app.support.navigateBack
import app.support.safeNavigate
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.Video
import com.melvalia.filter.quiz.choicegames.effect.data.model.VideoLocal
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.PreviewRecordedVideo

/**
 * A screen's step after its interstitial or scan: 10 opens one of My videos in the preview, 11 the
 * share screen on the saved clip (its path) in the preview's place, 15 the preview pager on a trending video.
 */
class FragmentAction(private val id: Int, private val fragment: Fragment, private val arg: Any?) : Runnable {
    /**
     * Unlisted ids do nothing. Each id expects its own arg type, and any other type throws
     * ClassCastException.
     */
    override fun run() {
        when (id) {
            10 -> fragment.safeNavigate(
                R.id.previewRecordedVideo, PreviewRecordedVideoArgs((arg as VideoLocal).path, fromMyVideo = true).toBundle()
            )
            11 -> {
                // The preview is popped first, so the share screen takes its place on the back
                // stack instead of sitting above it.
                fragment.navigateBack()
                // The fragment must be a PreviewRecordedVideo. A missing videoId is passed as an
                // empty string.
                fragment.safeNavigate(
                    R.id.shareVideoFragment, ShareVideoFragmentArgs(arg as String, (fragment as PreviewRecordedVideo).videoId.orEmpty()).toBundle()
                )
            }
            15 -> fragment.safeNavigate(R.id.videoViewFragment, VideoViewFragmentArgs(arg as Video).toBundle())
        }
    }
}
