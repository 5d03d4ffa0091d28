package app.ui2

import androidx.navigation.AnimBuilder
import androidx.navigation.NavOptionsBuilder

object DefaultNavOptions {
    /**
     * ANIM_BUILDER is read only when this lambda runs, so declaring it later is fine.
     */
    @JvmField
    val NAV_OPTIONS_BUILDER: NavOptionsBuilder.() -> Unit = {
        anim(ANIM_BUILDER)
    }

    @JvmField
    val ANIM_BUILDER: AnimBuilder.() -> Unit = {
        enter = 2130772027
        exit = 2130772028
        popEnter = 2130772026
        popExit = 2130772029
    }
}
