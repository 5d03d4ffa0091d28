/*
 * Runs one of two navigations for MyVideoFragment when executed: action 0 opens
 * R.id.settingFragment through safeNavigate with no arguments, and every other action value calls
 * navigateToCamera.
 */
package app.quiz.listeners

import app.support.navigateToCamera
import app.support.safeNavigate
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.MyVideoFragment

class MyVideoFragmentAction(val fragment: MyVideoFragment, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                fragment.safeNavigate(R.id.settingFragment, null)
            }
            else -> navigateToCamera(fragment)
        }

    }
}
