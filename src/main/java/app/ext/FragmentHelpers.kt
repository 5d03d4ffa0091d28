package app.ext

import androidx.fragment.app.Fragment
import app.support.logEvent as supportLogEvent

fun Fragment.logEvent(eventName: String, params: Map<String?, Any?>? = null) = supportLogEvent(eventName, params)
