/*
 * inflate inflates the language layout with no parent and hands it to bind. Because there is no
 * parent, the root's layout_ attributes in the XML aren't applied; whoever adds the view supplies
 * its layout params.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.melvalia.filter.quiz.choicegames.effect.R
import com.veltelix.ads.NativeAdView

/** Binding of language, the onboarding module's language screen: header title, list, native ad slot, Next. */
class LanguageBinding(
    private val root: View,
    @JvmField val header: Header,
    @JvmField val languageList: RecyclerView,
    @JvmField val nativeAd: NativeAdView,
    @JvmField val nextButton: Button,
) : ViewBinding {
    override fun getRoot() = root

    /**
     * title is looked up from the screen's root, not from inside header, so Header only groups the
     * two views.
     */
    class Header(private val root: View, @JvmField val title: TextView) : ViewBinding {
        override fun getRoot() = root
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.language, null, false))

        /**
         * bind makes no cast, so the root may be any view type.
         */
        @JvmStatic
        fun bind(view: View) = LanguageBinding(
            view, Header(view.findViewById(R.id.header), view.findViewById(R.id.title)), view.findViewById(R.id.language_list),
            view.findViewById(R.id.native_ad), view.findViewById(R.id.next_button),
        )
    }
}
