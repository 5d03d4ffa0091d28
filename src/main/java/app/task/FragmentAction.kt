package app.task

import androidx.fragment.app.Fragment
import app.quiz.listeners.VideoViewFragmentArgs
import app.support.restartLoader
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.Video

/** A screen's step after its interstitial; 15 opens the preview pager on a trending video. */
class FragmentAction(private val id: Int, private val fragment: Fragment, private val arg: Any?) : Runnable {
    override fun run() {
        when (id) {
            15 -> fragment.restartLoader(R.id.videoViewFragment, VideoViewFragmentArgs(arg as Video).toBundle())
        }
    }
}
