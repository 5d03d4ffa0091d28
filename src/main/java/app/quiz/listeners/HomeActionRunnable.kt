/*
 * Runs one of three home-screen steps on a fragment, chosen by the action code given at
 * construction: show a content dialog, show an interstitial ad, or navigate to the camera.
 */
package app.quiz.listeners

import android.os.Bundle
import dialog.ContentDialogFragment
import app.support.navigateToCamera
import app.support.showDialog
import com.melvalia.filter.quiz.choicegames.effect.data.model.ContentDialog
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.HomeFragment

class HomeActionRunnable(private val fragment: HomeFragment, private val action: Int)
    : Runnable {
    override fun run() {
        when(action) {
            ACTION_SHOW_DIALOG -> {
                // The three integer arguments go into the dialog model as they stand, and the
                // model is put into the fragment's arguments under the "contentDialog" key before
                // it is shown.
                val dialog = ContentDialog(title = 2132017767, positiveButton = 2132017798,
                    negativeButton = 2132017882)
                val dialogFragment = ContentDialogFragment()
                val bundle = Bundle()
                bundle.putParcelable("contentDialog", dialog)
                dialogFragment.arguments = bundle
                fragment.showDialog(dialogFragment)
            }
            // Code 1 shows the interstitial, and any other code, such as 2 or -1, navigates to the
            // camera.
            ACTION_SHOW_AD -> fragment.showInterstitialAd()
            else -> navigateToCamera(fragment)
        }
    }

    companion object {
        const val ACTION_SHOW_DIALOG = 0
        const val ACTION_SHOW_AD = 1
    }

}
