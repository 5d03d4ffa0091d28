/*
 * Runnable that, whatever type it was built with, hides the CameraFragment's filter selector by
 * calling hideFilterSelector(true) when it runs.
 */
package app.quiz.listeners

import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraFragment

class CameraActionRunnable(private val fragment: CameraFragment, private val type: Int) : Runnable{
    override fun run() {
        val companion = CameraFragment.unsetValue
        when(type){
            // 0, 1: moved to app/quiz/listeners/CameraActions.kt
            else -> fragment.hideFilterSelector(true)
        }
    }
}
