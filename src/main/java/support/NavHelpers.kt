package support

import androidx.fragment.app.Fragment
import app.support.destroyLoader as supportDestroyLoader
import app.support.registerBackPressedCallback as supportBackPressed

// The screens' navigation helpers (app/support/FragmentUtils.kt) under the package some screens import them from.
fun Fragment.destroyLoader() = supportDestroyLoader()

fun Fragment.registerBackPressedCallback(action: Runnable) = supportBackPressed(action)
