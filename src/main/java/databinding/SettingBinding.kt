/*
 * inflate forwards to bind, which casts the root to LinearLayout and looks up the back icon, five
 * text rows and the two row groups llCmp and llExit by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.melvalia.filter.quiz.choicegames.effect.R

/** Binding of setting: the settings rows and the back icon. */
class SettingBinding(
    private val root: LinearLayout, @JvmField val ivBack: ImageView, @JvmField val tvShare: TextView,
    @JvmField val tvMoreApp: TextView, @JvmField val tvRateUs: TextView, @JvmField val tvPrivacyPolicy: TextView,
    @JvmField val tvAboutUs: TextView, @JvmField val llCmp: LinearLayout, @JvmField val llExit: LinearLayout,
) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * The view is added to parent only when attachToParent is true and parent isn't null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.setting, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(view: View) = SettingBinding(
            view as LinearLayout, view.findViewById(R.id.iv_back), view.findViewById(R.id.tv_share),
            view.findViewById(R.id.tv_more_app), view.findViewById(R.id.tv_rate_us), view.findViewById(R.id.tv_privacy_policy),
            view.findViewById(R.id.tv_about_us), view.findViewById(R.id.ll_cmp), view.findViewById(R.id.ll_exit),
        )
    }
}
