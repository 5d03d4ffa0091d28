package support

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.melvalia.filter.quiz.choicegames.effect.R
import app.support.destroyLoader as supportDestroyLoader
import app.support.logEvent as supportLogEvent
import app.support.registerBackPressedCallback as supportBackPressed
import app.support.restartLoader as supportRestartLoader

// The navigation and log helpers of app/support under the package some screens import them from.
fun Fragment.logEvent(eventName: String, params: Map<String?, Any?>? = null) = supportLogEvent(eventName, params)

fun Fragment.restartLoader(id: Int, args: Bundle?) = supportRestartLoader(id, args)

fun Fragment.destroyLoader() = supportDestroyLoader()

fun Fragment.registerBackPressedCallback(action: Runnable) = supportBackPressed(action)

/** The toolbar's back arrow runs the action, or with none steps back as the back key does. */
fun Fragment.setNavigationBackListener(action: Runnable?) {
    view?.findViewById<Toolbar?>(R.id.toolbar)?.setNavigationOnClickListener {
        action?.run() ?: requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
