/*
 * inflate delegates to bind, which needs a ConstraintLayout root and looks every view up by id.
 * bind alone can wrap a language_app view that was inflated elsewhere.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.melvalia.filter.quiz.choicegames.effect.R
import com.veltelix.ads.NativeAdView

/** Binding of language_app, the app's language picker: toolbar with Done, ad slots, list. */
class LanguageAppBinding(
    private val root: ConstraintLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val ivDone: ImageView,
    @JvmField val banner: FrameLayout,
    @JvmField val nativeAdView: NativeAdView,
    @JvmField val rvLanguage: RecyclerView,
) : ViewBinding {
    override fun getRoot() = root

    companion object {
        /**
         * The view is added to parent only when attachToParent is true and parent isn't null;
         * otherwise the caller attaches it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.language_app, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * A root of any type other than ConstraintLayout makes the cast throw.
         */
        @JvmStatic
        fun bind(view: View) = LanguageAppBinding(
            view as ConstraintLayout, view.findViewById(R.id.toolbar), view.findViewById(R.id.iv_done), view.findViewById(R.id.banner),
            view.findViewById(R.id.native_ad_view), view.findViewById(R.id.rv_language),
        )
    }
}
