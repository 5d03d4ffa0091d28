/*
 * Carries two navigation arguments into and out of a Bundle under the keys "shouldShowHome" and
 * "trackingEvent", so toBundle and fromBundle must keep these key strings in step.
 */
package app.quiz.listeners

import android.os.Bundle
import androidx.navigation.NavArgs

data class IapFragmentArgs(
        val shouldShowHome: Boolean = false,
        val trackingEvent: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        var result = Bundle()
        result.putBoolean("shouldShowHome", this.shouldShowHome)
        result.putString("trackingEvent", this.trackingEvent)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IapFragmentArgs {
            bundle.setClassLoader(IapFragmentArgs::class.java.classLoader)
            // Absent keys fall back to the same defaults as the constructor, false and null, so a
            // round trip through an empty Bundle equals IapFragmentArgs().
            var shouldShowHome = if (bundle.containsKey("shouldShowHome")) bundle.getBoolean("shouldShowHome") else false
            var trackingEvent: String? = null
            if (bundle.containsKey("trackingEvent")) {
                trackingEvent = bundle.getString("trackingEvent")
            }

            return IapFragmentArgs(shouldShowHome, trackingEvent)
        }
    }
}
