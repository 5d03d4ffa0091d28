package app.ui2

import androidx.navigation.AnimBuilder as d_2
import androidx.navigation.NavOptionsBuilder as L_2

object NavOptionsBuilder {
    /**
     * ANIM_BUILDER is read only when this lambda runs, so declaring it later is fine.
     */
    @JvmField
    val NAV_OPTIONS_BUILDER: L_2.() -> Unit = {
        anim(ANIM_BUILDER)
    }

    @JvmField
    val ANIM_BUILDER: d_2.() -> Unit = {
        enter = 2130772027
        exit = 2130772028
        popEnter = 2130772026
        popExit = 2130772029
    }
}
