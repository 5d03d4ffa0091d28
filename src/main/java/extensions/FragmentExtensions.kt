package extensions

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.support.logEvent as supportLogEvent
import app.support.restartLoader as supportRestartLoader

fun Fragment.logEvent(eventName: String, params: Map<String?, Any?>? = null) = supportLogEvent(eventName, params)

fun restartLoader(fragment: Fragment, id: Int, args: Bundle?) = fragment.supportRestartLoader(id, args)
