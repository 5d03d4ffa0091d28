package app.ui2

import app.callbacks.L_2
import app.callbacks.d_2

object NavOptionsBuilder {
    /**
     * ANIM_BUILDER is read only when this lambda runs, so declaring it later is fine.
     */
    @JvmField
    val NAV_OPTIONS_BUILDER: L_2.() -> Unit = {
        a(ANIM_BUILDER)
    }

    @JvmField
    val ANIM_BUILDER: d_2.() -> Unit = {
        a = 2130772027
        b = 2130772028
        c = 2130772026
        d = 2130772029
    }
}
