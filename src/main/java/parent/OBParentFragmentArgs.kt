/*
 * Carries the onboarding config between navigation destinations as a single Parcelable bundle
 * entry under "onboardingConfig". It also defines the onboarding start modes.
 */
package parent

import android.os.Bundle
import androidx.navigation.NavArgs
import com.norridor.data.model.OnboardingConfig

enum class StartMode { LANGUAGE, ONBOARDING, NO_CONFIG }

data class OBParentFragmentArgs(val onboardingConfig: OnboardingConfig) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelable("onboardingConfig", onboardingConfig) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OBParentFragmentArgs {
            // Set so the Parcelable's class can be found when the bundle is unparcelled.
            bundle.classLoader = OnboardingConfig::class.java.classLoader
            // An absent or null entry makes requireNotNull throw IllegalArgumentException.
            @Suppress("DEPRECATION")
            return OBParentFragmentArgs(requireNotNull(bundle.getParcelable<OnboardingConfig>("onboardingConfig")))
        }
    }
}
