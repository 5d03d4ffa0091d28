/*
 * Handles clicks on the trending screen, picked by mode: mode 0 navigates by a destination id,
 * mode 1 opens a help dialog, and any other mode logs an event with an empty name.
 */
package app.quiz.listeners

import android.view.View
import app.action.InflaterInitializer
import app.collect.ConfigStore
import app.event.ClickHelper
import app.fragment.HelpDialog
import app.support.FragmentUtilsKt
import app.ui.TrendingScreenBinding
import com.melvalia.filter.quiz.choicegames.effect.data.model.ContentTextDialog
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.TrendingFragment

class TrendingClickListener(private val fragment: TrendingFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                FragmentUtilsKt.safeNavigate(fragment, 2131362955, null)
            }
            1 -> {
                // Throws if the fragment's binding is null.
                val binding2 = fragment.binding!! as TrendingScreenBinding
                val toolbarLayout = binding2.toolbarLayout
                // recordUnlockCount fills the format argument of two of the four strings.
                val recordUnlockCount = ConfigStore.getConfig().recordUnlockCount
                val string = fragment.getString(2132017732)
                val string2 = fragment.getString(2132017368, recordUnlockCount)
                val string3 = fragment.getString(2132017866)
                val string4 = fragment.getString(2132017875, recordUnlockCount)
                // The strings go into the dialog in the order string, string2, string4, string3,
                // not the order in which they were fetched.
                val dialog = ContentTextDialog(2131231373, string, string2, string4, string3)
                FragmentUtilsKt.showDialog(
                    fragment,
                    HelpDialog.newInstance(
                        dialog,
                        InflaterInitializer(fragment, 12),
                        ClickHelper(2, fragment, toolbarLayout)
                    )
                )
            }

            else -> {
                FragmentUtilsKt.logEvent(fragment, "", null)
            }
        }
    }
}
