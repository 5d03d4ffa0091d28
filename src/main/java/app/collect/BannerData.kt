package app.collect

import android.app.Activity
import androidx.navigation.Navigation
import com.melvalia.filter.quiz.choicegames.effect.R

/** The main navigation graph's controller, the one hosted in the activity's navHost. */
object BannerData {
    /**
     * Throws if the activity has no navHost view or that view has no NavController.
     */
    @JvmStatic
    fun findNavController(activity: Activity) = Navigation.findNavController(activity, R.id.navHost)
}
