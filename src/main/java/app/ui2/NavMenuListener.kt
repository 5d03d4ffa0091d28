/*
 * Checks the menu items that match each new navigation destination, holding the menu's view only
 * weakly. Once that view is gone, the listener removes itself from navController.p, so later
 * changes no longer reach it.
 */
package app.ui2

import com.google.android.material.navigation.d_2
import java.lang.ref.WeakReference
import app.callbacks.E_2
import app.callbacks.I_2
import app.callbacks.x_2

class NavMenuListener(
    viewRef: WeakReference<d_2>,
    navController: I_2
) {
    @JvmField
    val viewRef: WeakReference<d_2> = viewRef

    @JvmField
    val navController: x_2 = navController

    fun onChanged(controller: x_2, destination: E_2) {
        val navigationView = viewRef.get()

        if (navigationView == null) {
            navController.p.remove(this)
            return
        }

        if (destination is t1.e_2) {
            return
        }

        val menu = navigationView.menu
        // The inner break leaves only the loop over entries, so the scan goes on to later items
        // and more than one item can end up checked.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val id = item.itemId
            // 目的地或其任一上级的 id 与菜单项一致时选中该项
            for (entry in hc.m_2.F(t1.b_2.m, destination)) {
                if ((entry as E_2).j == id) {
                    item.isChecked = true
                    break
                }
            }
        }
    }
}
