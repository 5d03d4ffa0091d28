package app.ui2

import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ads2.LoadResultListener
import shape.EarnedReward

/** A screen's rewarded show: the earned reward runs the unlock; a failure with a message is told to the user. */
class RewardCallback(private val fragment: Fragment, private val onReward: Runnable?) : LoadResultListener() {
    override fun onResult(result: EarnedReward) {
        // With a null onReward, an earned reward changes nothing.
        onReward?.run()
    }

    override fun onFailure(errorMessage: String) {
        // Once the fragment is detached there is no context, so the failure is dropped silently.
        val context = fragment.context ?: return
        // An empty message shows no toast.
        if (errorMessage.isNotEmpty()) Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
    }
}
