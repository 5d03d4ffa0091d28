package app.support

import androidx.fragment.app.Fragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.TrendingFragment

/** The screens' helpers under the name their Kotlin callers give (FragmentUtils.kt's facade name). */
object FragmentUtilsKt {
    /**
     * Both only forward to the extension functions of the same name, passing the fragment as
     * receiver.
     */
    fun logEvent(fragment: Fragment, eventName: String, params: Map<String?, Any?>?) = fragment.logEvent(eventName, params)
    fun logTabClick(fragment: TrendingFragment, source: String?) = fragment.logTabClick(source)
}
