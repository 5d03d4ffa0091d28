/*
 * Fragment helpers that show short toasts, log analytics events, collect flows tied to the view
 * lifecycle, and navigate through the controller that BannerData.findNavController returns for the
 * host activity. Each helper that needs a context or activity does nothing while the fragment is
 * detached. Navigation and back-callback helpers print and swallow exceptions instead of throwing.
 * The back-press and flow helpers use viewLifecycleOwner, so they should run only while the
 * fragment's view exists.
 */
@file:JvmName("FragmentUtils")

package app.support

import analytics.AdAnalytics
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.navOptions
import app.collect.BannerData
import app.ui2.ActionClickListener
import app.ui2.BackPressedAction
import app.ui2.DefaultNavOptions
import base.ScreenFragment
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.ShareVideoFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.TrendingFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun showToast(fragment: Fragment, messageId: Int) {
    fragment.context?.let { context ->
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show()
    }
}

fun showToastMessage(fragment: Fragment, message: String?) {
    fragment.context?.let { context ->
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

fun Fragment.logEvent(eventName: String, params: Map<String?, Any?>? = null) {
    this.context?.let { context ->
        AdAnalytics.logEvent(context, eventName, params, 8)
    }
}

fun TrendingFragment.logTabClick(source: String?) {
    this.context?.let { context ->
        AdAnalytics.logEvent(context, "click_tab_bar", null, 8)
        // Three events go out in order: two fixed tab names, then the caller's source.
        AdAnalytics.logEvent(context, "click_tab_home", null, 8)
        AdAnalytics.logEvent(context, source, null, 8)
    }
}

fun <T> Fragment.collectFlowWithLifecycle(flow: Flow<T>, action: suspend (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        // Collection stops when the view drops below STARTED and restarts on return, so action
        // runs only while the view is at least started. It ends for good when the view is
        // destroyed.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { action(it) }
        }
    }
}

fun Fragment.safeNavigate(id: Int, args: Bundle?) {
    this.activity?.let { activity ->
        try {
            BannerData.findNavController(activity).navigate(
                id, args,
                navOptions(DefaultNavOptions.NAV_OPTIONS_BUILDER)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun navigateBackTo(fragment: ShareVideoFragment, id: Int) {
    fragment.activity?.let { activity ->
        try {
            // Passing false keeps the destination id itself on the stack and pops only what lies
            // above it.
            BannerData.findNavController(fragment.requireActivity()).popBackStack(id, false)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}

fun navigateToCamera(fragment: ScreenFragment) {
    fragment.activity?.let { activity ->
        try {
            BannerData.findNavController(activity).navigate(R.id.camera_fragment, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun Fragment.registerBackPressedCallback(action: Runnable) {
    try {
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed. Reading
        // that owner with no view throws, and the catch absorbs it.
        this.activity?.let { activity ->
            activity.onBackPressedDispatcher?.let { dispatcher ->
                dispatcher.addCallback(
                    viewLifecycleOwner,
                    BackPressedAction(action, 0)
                )
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Fragment.navigateBack() {
    this.activity?.let {
        try {
            BannerData.findNavController(requireActivity()).popBackStack()
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }
}

/**
 * Wraps the Kotlin lambda so it can use the Runnable overload.
 */
fun Fragment.handleBackPressed(action: () -> Unit) = registerBackPressedCallback(Runnable(action))

fun Fragment.setNavigationBackListener(action: Runnable?) {
    // Nothing happens when there is no view or no toolbar with this id.
    view?.findViewById<Toolbar?>(R.id.toolbar)
        ?.setNavigationOnClickListener(ActionClickListener(0, action, this))
}
