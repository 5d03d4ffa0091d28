/*
 * Wraps fragment_splash in a ViewBinding. inflate goes through bind, which casts the root to
 * FrameLayout and finds fl_splash and ll_banner by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.melvalia.filter.quiz.choicegames.effect.R

/** Binding of fragment_splash: the banner container (flSplash) and the banner slot in it. */
class FragmentSplashBinding(private val root: FrameLayout, @JvmField val flSplash: FrameLayout, @JvmField val llBanner: LinearLayout) :
    ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_splash, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * The root must be a FrameLayout, or the cast throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View) = FragmentSplashBinding(view as FrameLayout, view.findViewById(R.id.fl_splash), view.findViewById(R.id.ll_banner))
    }
}
