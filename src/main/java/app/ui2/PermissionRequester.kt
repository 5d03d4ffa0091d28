/*
 * Shows the permission dialog for a list of permissions, using texts from the fragment's string
 * resources. The two methods differ in the boolean passed to show and in their message and
 * positive texts. Both use the same negative text and hand over the scope's chain task.
 */
package app.ui2

import androidx.fragment.app.Fragment
import app.pairs.JsonPair
import app.requests.ChainTask
import app.requests.PermissionDialog
import app.scopes.PermissionScope
import v4.BaseFragment

/**
 * The fragment must be attached when either method runs, because getString reads its resources.
 */
class PermissionRequester(fragment: BaseFragment<*>) {
    @JvmField
    val fragment: Fragment = fragment

    fun requestPermissionsWithRationale(scope: PermissionScope, list: List<String>) {
        val message = fragment.getString(2132017661)
        val positiveText = fragment.getString(2132017660)
        val negativeText = fragment.getString(2132017697)
        (scope.permissionDialog as PermissionDialog).show(
            scope.chainTask as ChainTask, true, list, message, positiveText, negativeText
        )
    }

    fun requestPermissionsWithoutRationale(scope: JsonPair, list: ArrayList<String>) {
        val message = fragment.getString(2132017471)
        val positiveText = fragment.getString(2132017473)
        val negativeText = fragment.getString(2132017697)
        (scope.permissionDialog as PermissionDialog).show(
            scope.chainTask as ChainTask, false, list, message, positiveText, negativeText
        )
    }
}
