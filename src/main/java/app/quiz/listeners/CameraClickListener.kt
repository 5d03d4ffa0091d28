/*
 * Click listener that switches on a fixed action code. Codes 0 and 1 both toggle sound through
 * onSoundClicked, and any other code builds and shows the how-to-play help dialog.
 */
package app.quiz.listeners

import android.view.View
import app.fragment.HelpDialog
import app.support.showDialog
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.ContentTextDialog
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraFragment

class CameraClickListener(private val fragment: CameraFragment, private val action: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        val companion = CameraFragment.unsetValue
        when (action) {
            0 -> fragment.onSoundClicked()
            1 -> fragment.onSoundClicked()
            else -> {
                // Fragment.getString resolves through the fragment's context, so a click after the
                // fragment is detached throws IllegalStateException here.
                val title = fragment.getString(R.string.how_to_play)
                val desc = fragment.getString(R.string.how_to_play_content)
                val negativeText = fragment.getString(R.string.not_show_again)
                val positiveText = fragment.getString(R.string.i_got_it)
                // Both the positive and the negative button navigate to nav_home_screen, so the
                // two choices end on the same destination.
                fragment.showDialog(HelpDialog
                        .newInstance(ContentTextDialog(
                            R.drawable.theme_edutainment_description,
                            title,
                            desc,
                            positiveText,
                            negativeText
                        ), positive = { fragment.navAction(R.id.nav_home_screen) }, negative = { fragment.navAction(R.id.nav_home_screen) })
                )
            }
        }
    }
}
