/*
 * Acts as a two-argument function whose work depends on mode: 0 handles a result bundle, 1 fills
 * an array, and any other value compares the arguments with the stored pair. The first and second
 * values are cast to a different type in each mode, so a wrong pair for a mode fails with
 * ClassCastException.
 */
package app.quiz.listeners

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.extensions.selectTab
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.HomeFragment
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

// mode picks one of three unrelated callbacks sharing this class
class HomeNavigationHandler(
    private val mode: Int,
    private val first: Any,
    private val second: Any
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (mode) {
            0 -> {
                val key = p1 as String
                val bundle = p2 as Bundle
                val showTrending = bundle.getBoolean("args_show_trending")
                // Tabs switch only when the bundle flag is true and the nav controller is showing
                // myVideoFragment. Otherwise nothing happens and Unit is returned.
                if (showTrending) {
                    val navHostFragment = first as NavHostFragment
                    if (navHostFragment.navController.currentDestination?.id == R.id.myVideoFragment) {
                        val fragment = second as HomeFragment
                        fragment.binding.bottomNavigation.selectTab(
                            navHostFragment.navController,
                            R.id.trendingFragment
                        )
                    }
                }
                Unit
            }
            1 -> {
                val key = p1 as Unit
                val value = p2 as CoroutineContext.Element
                val screenState = first as Array<CoroutineContext?>
                val counter = second as Ref.IntRef
                // Writes at the counter's index and then increments it, so calls fill slots 0, 1,
                // 2 in order. The array needs a slot for every call.
                screenState[counter.element++] = value
                Unit
            }
            else -> {
                val state = p1
                val other = p2
                return state == first && other == second
            }
        }
    }
}
