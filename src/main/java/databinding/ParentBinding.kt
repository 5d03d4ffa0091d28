/*
 * Inflates parent with no parent view and keeps its FrameLayout root as the only view.
 */
package databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.melvalia.filter.quiz.choicegames.effect.R

/** Binding of parent, the onboarding module's empty host screen. */
class ParentBinding(private val root: FrameLayout) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * A root that isn't a FrameLayout makes this cast throw.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ParentBinding(inflater.inflate(R.layout.parent, null, false) as FrameLayout)
    }
}
