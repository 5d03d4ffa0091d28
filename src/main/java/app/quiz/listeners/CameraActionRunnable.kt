package app.quiz.listeners

import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraFragment

class CameraActionRunnable(private val fragment: CameraFragment, private val type: Int) : Runnable{
    override fun run() {
        val companion = CameraFragment.unsetValue
        // Types 0 and 1 both go back; any other hides the filter selector.
        when(type){
            1 -> fragment.onBackClick()
            0 -> fragment.onBackClick()
            else -> fragment.hideFilterSelector(true)
        }
    }
}
