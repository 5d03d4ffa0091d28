package navigation

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions

object DrmSchemes {
    @JvmStatic
    fun buildNavOptions(block: NavOptionsBuilder.() -> Unit) = navOptions(block)
}
