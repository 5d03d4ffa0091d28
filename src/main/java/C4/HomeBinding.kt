/*
 * Exposes the home layout's root and three children as fields, looked up once at inflation.
 */
package C4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melvalia.filter.quiz.choicegames.effect.R

/** Binding of fragment_home: the record button, the bottom navigation and the banner slot. */
class HomeBinding(
    private val root: View,
    @JvmField val fab: FloatingActionButton,
    @JvmField val bottomNavigation: BottomNavigationView,
    @JvmField val banner: ViewGroup,
) : ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HomeBinding {
            // Inflates detached, then adds to the parent only when attachToParent is true; a null
            // parent leaves it detached.
            val view = inflater.inflate(R.layout.fragment_home, parent, false).also { if (attachToParent) parent?.addView(it) }
            // The banner is typed as a plain ViewGroup, so any container in the layout satisfies
            // the lookup.
            return HomeBinding(view, view.findViewById(R.id.fab), view.findViewById(R.id.bottom_navigation), view.findViewById(R.id.banner))
        }
    }
}
