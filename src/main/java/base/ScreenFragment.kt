package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.support.navigateBack
import prefs.PrefsProvider

/**
 * Root of every screen fragment. The screens came with several base classes, each with its own
 * names for the same steps; all of them are open no-ops here. onCreateView takes the binding from
 * whichever creation hook the screen overrides; onViewCreated runs the view, data, listener and
 * observer hooks in that order.
 */
open class ScreenFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. It is null whenever the fragment has no
     * view.
     */
    var viewBinding: ViewBinding? = null

    /**
     * Built on first use, once per fragment instance. The four accessors below all return this
     * same object.
     */
    val prefs by lazy { PrefsProvider() }
    val appPrefs get() = prefs
    val sharePrefs get() = prefs
    fun prefs() = prefs
    fun premiumManager() = prefs
    /**
     * Each check below reports this same premium flag.
     */
    fun isPremium() = prefs.isPremium()
    fun isNoAdsUser() = isPremium()
    fun isVipUser() = isPremium()
    fun hasWatermark() = isPremium()
    fun hasPurchased() = isPremium()
    fun isNativeEnabled() = isPremium()
    /**
     * A plain Lazy, not a provider-scoped view model. The instance is built on first value and
     * lives only as long as this fragment object.
     */
    val energyViewModelLazy = lazy { core.EnergyViewModel() }

    /**
     * A screen overrides one of these four. The first non-null result wins, in the order they are
     * tried in onCreateView.
     */
    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding? = null
    open fun inflate(inflater: LayoutInflater, container: ViewGroup?): ViewBinding? = null
    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding? = null
    open fun inflateBinding(): ViewBinding? = null

    /**
     * Ads are on unless a screen overrides this.
     */
    open fun isAdEnabled() = true
    open fun initViews() {}
    open fun bindData() {}
    open fun setupViews() {}
    open fun setUpViews() {}
    open fun initView() {}
    open fun bindFeature() {}
    open fun initData() {}
    open fun setupListeners() {}
    open fun setUpListeners() {}
    open fun setClickListeners() {}
    open fun initListeners() {}
    open fun updateCmpVisibility() {}
    open fun observeViewModel() {}
    open fun observeFlow() {}
    open fun observeData() {}
    open fun observeState() {}
    open fun initObservers() {}
    open fun onStopHook() {}
    open fun onPauseHook() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If a screen overrides none of the hooks, the binding is null and no view is returned.
        // Fragment then never calls onViewCreated.
        viewBinding = createBinding(inflater, container) ?: inflate(inflater, container)
            ?: inflateBinding(inflater, container) ?: inflateBinding()
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every hook runs each time a view is created, including when a screen returns from the
        // back stack. A screen overriding both setupViews and setUpViews gets both, in this order.
        initViews(); bindData(); setupViews(); setUpViews(); initView(); bindFeature()
        initData()
        // Listeners are wired after data is set up, and observers come last, so the views and
        // listeners exist before the first emitted value.
        setupListeners(); setUpListeners(); setClickListeners(); initListeners(); updateCmpVisibility()
        observeViewModel(); observeFlow(); observeData(); observeState(); initObservers()
    }

    override fun onPause() {
        super.onPause()
        // The hook runs after the framework's own pause.
        onPauseHook()
    }

    override fun onStop() {
        super.onStop()
        // The hook runs after the framework's own stop.
        onStopHook()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views go while the fragment waits on the back stack.
        viewBinding = null
    }
}

/** The binding typed for the screen; `binding` is for the time the view exists. */
abstract class BindingFragment<VB : ViewBinding> : ScreenFragment() {
    /**
     * Only valid between onCreateView and onDestroyView. Outside that window, read _binding, which
     * can be null.
     */
    @Suppress("UNCHECKED_CAST")
    val binding: VB get() = viewBinding as VB

    @Suppress("UNCHECKED_CAST", "PropertyName")
    val _binding: VB? get() = viewBinding as VB?

    companion object {
        /** The time-warp camera's change-camera dialog, "watch now": leaves the camera for the video it came from. */
        fun updateQuestion(fragment: Fragment) = fragment.navigateBack()
    }
}

abstract class BaseBindingFragment<VB : ViewBinding> : BindingFragment<VB>() {
    /**
     * Comes from binding, so it may be called only while the view exists.
     */
    open fun getRootView(): View = binding.root
}

abstract class BaseFragment<VB : ViewBinding> : BindingFragment<VB>() {
    /**
     * Comes from binding, so it may be called only while the view exists.
     */
    open fun anchorView(): View = binding.root
}
