package ads.extensions

import androidx.fragment.app.Fragment
import app.support.registerBackPressedCallback

/** The back press on the fragment's screen runs the action. */
fun attachFragmentAction(fragment: Fragment, action: Runnable) = fragment.registerBackPressedCallback(action)
