/*
 * Binding for quiz_filters whose lookups run in the property initializers, through requireChild,
 * while the constructor runs. The toolbar and the energy group are searched for only within
 * layoutToolbar's root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.melvalia.filter.quiz.choicegames.effect.R
import utils.requireChild

/** Binding of quiz_filters: the toolbar (with its energy group), a tab per package type over their pages, the banner. */
class QuizFiltersBinding(private val view: View) : ViewBinding {
    /**
     * Its lookups search only inside the layoutToolbar view, not the whole screen.
     */
    val layoutToolbar = LayoutToolbar(view.requireChild(R.id.layoutToolbar))
    val tabLayout: TabLayout = view.requireChild(R.id.tabLayout)
    val viewPager: ViewPager2 = view.requireChild(R.id.viewPager)
    val banner: LinearLayout = view.requireChild(R.id.banner)

    /**
     * Returns the view passed to the constructor.
     */
    override fun getRoot() = view

    class LayoutToolbar(val root: View) {
        val toolbar: Toolbar = root.requireChild(R.id.toolbar)
        val llEnergy: LinearLayout = root.requireChild(R.id.llEnergy)
    }

    companion object {
        /**
         * Inflates detached; the view is added to parent only when attach is true and parent is
         * non-null.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            QuizFiltersBinding(inflater.inflate(R.layout.quiz_filters, parent, false).also { if (attach) parent?.addView(it) })
    }
}
