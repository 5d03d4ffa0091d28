/*
 * Fragment bases built on base.BindingFragment, plus an alias for base.ScreenFragment, so screens
 * in package v4 can use these names. Each base's content accessor defaults to the binding's root.
 */
package v4

import android.view.View
import androidx.fragment.app.Fragment
import app.support.navigateBack
import androidx.viewbinding.ViewBinding
import base.BindingFragment

typealias ScreenFragment = base.ScreenFragment

abstract class BaseBindingFragment<VB : ViewBinding> : BindingFragment<VB>() {
    /**
     * contentView and getRootView both start as binding.root, and overriding one leaves the other
     * unchanged.
     */
    open val contentView: View get() = binding.root
    open fun getRootView(): View = binding.root
}

abstract class BaseFragment<VB : ViewBinding> : BindingFragment<VB>() {
    companion object {
        /** Leaves the screen for the one before it. */
        fun finishFragment(fragment: Fragment) = fragment.navigateBack()
    }
}

abstract class ViewBindingFragment<VB : ViewBinding> : BaseFragment<VB>() {
    open fun getContentView(): View = binding.root
}
