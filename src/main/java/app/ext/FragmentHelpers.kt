package app.ext

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.support.logEvent as supportLogEvent

fun Fragment.logEvent(eventName: String, params: Map<String?, Any?>? = null) = supportLogEvent(eventName, params)

/** Opens [id]'s destination; an action keeps its own options (the share screen's pop back to the camera). */
fun Fragment.navigateTo(id: Int, args: Bundle? = null) {
    // A failing navigate, such as an id unknown from the current destination, is printed and
    // ignored.
    try {
        findNavController().navigate(id, args)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/** Leaves the request under its key for the screen it opens (the camera reads "camera_request_select_quiz"), then opens it with it. */
fun Fragment.navigateWithRequest(id: Int, requestKey: String, args: Bundle) {
    // The result is set before navigating so the opened screen finds it, and the same args also go
    // as arguments.
    parentFragmentManager.setFragmentResult(requestKey, args)
    navigateTo(id, args)
}
