/*
 * Forwards player progress callbacks to the progress view of one of three fragments, chosen by
 * action: 0 for PreviewRecordedVideo, 1 for ShareVideoFragment, and any other value for
 * VideoDetailFragment.
 */
package app.quiz.listeners

import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.PreviewRecordedVideo
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.ShareVideoFragment

class VideoProgressListener(val fragment:Any, val action:Int) : (Boolean, Long, Boolean) -> Unit {
    override fun invoke(isPlaying: Boolean, progress: Long, isFinish: Boolean) {
        updateProgress(progress, isPlaying, isFinish)
    }
    /**
     * Arguments arrive as (isPlaying, progress, isFinish) and are reordered here so that position
     * comes first; action must match the held fragment's real type, or the cast throws.
     */
    fun updateProgress(position:Long, isPlaying:Boolean, isFinish:Boolean){
        when(action){
            0 -> {
                (fragment as PreviewRecordedVideo).binding!!.progress.updateProgress(position, isPlaying, isFinish)
            }
            1 -> {
                (fragment as ShareVideoFragment).binding!!.progress.updateProgress(position, isPlaying, isFinish)
            }
            else -> {
                (fragment as VideoDetailFragment).binding!!.progress.updateProgress(position, isPlaying, isFinish)
            }
        }
    }
}
