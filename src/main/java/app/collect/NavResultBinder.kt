package app.collect

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Hands a screen's result, under its key, to the screens beside it in the same host (HomeFragment's listener). */
object NavResultBinder {
    /**
     * A null key throws; a null result is delivered as an empty Bundle.
     */
    fun deliverResult(result: Bundle?, fragment: Fragment, key: String?) =
        fragment.parentFragmentManager.setFragmentResult(key!!, result ?: Bundle())
}
