package app.quiz.listeners

import app.support.restartDefaultLoader
import app.support.restartLoader
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.MyVideoFragment

/**
 * action 0 restarts with the fixed id and no args; any other value restarts the default loader.
 */
class MyVideoFragmentAction(val fragment: MyVideoFragment, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                fragment.restartLoader(R.id.settingFragment, null)
            }
            else -> restartDefaultLoader(fragment)
        }

    }
}
