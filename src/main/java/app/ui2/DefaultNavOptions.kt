/*
 * Shared navigation options that slide screens in and out horizontally.
 */
package app.ui2

import androidx.navigation.AnimBuilder
import androidx.navigation.NavOptionsBuilder
import com.melvalia.filter.quiz.choicegames.effect.R

object DefaultNavOptions {
    /**
     * ANIM_BUILDER is read only when this lambda runs, after both fields are set, so declaring it
     * later causes no null.
     */
    @JvmField
    val NAV_OPTIONS_BUILDER: NavOptionsBuilder.() -> Unit = {
        anim(ANIM_BUILDER)
    }

    @JvmField
    val ANIM_BUILDER: AnimBuilder.() -> Unit = {
        enter = R.anim.slide_in_right
        exit = R.anim.slide_out_left
        popEnter = R.anim.slide_in_left
        popExit = R.anim.slide_out_right
    }
}
