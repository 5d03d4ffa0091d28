package content

import androidx.fragment.app.Fragment

// The onboarding module's pages for its own items (OnboardingPagerAdapter's second form, which
// nothing in the app builds): an "image" page and an "advertisement" page.
class OnboardingContentFragment : Fragment()

/**
 * Like OnboardingContentFragment, it inflates no view of its own.
 */
class NativeAdsFragment : Fragment()
