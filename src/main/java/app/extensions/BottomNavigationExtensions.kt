package app.extensions

import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView

/** Selects the tab [id] as a tap on it would: its destination opens in [navController]. */
fun BottomNavigationView.selectTab(navController: NavController, id: Int) {
    // An id missing from the menu is ignored.
    menu.findItem(id)?.let { NavigationUI.onNavDestinationSelected(it, navController) }
}
