package navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.support.safeNavigate
import app.support.setNavigationBackListener

/** The settings screen's names for the app.support navigation helpers. */
object FragmentNavigation {
    fun navigate(fragment: Fragment, id: Int, args: Bundle?) = fragment.safeNavigate(id, args)

    /**
     * action may be null here, unlike the Runnable taken by the extensions-package version.
     */
    fun setupBackNavigation(fragment: Fragment, action: Runnable?) = fragment.setNavigationBackListener(action)
}
