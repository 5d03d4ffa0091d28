/*
 * Exposes a lambda that returns the onboarding page list when called.
 */
package app.media.list

import screens.onBoardingPages

object OnboardingFeatures {
    val initializer = { onBoardingPages }
}
