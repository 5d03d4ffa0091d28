// Stand-in for PermissionX's PermissionBuilder under a shrunk name (its rationale dialog step):
// shows the message with the two buttons, which only close it.
package app.requests

import android.app.Activity
import android.app.AlertDialog

class PermissionDialog(private val activity: Activity) {
    /**
     * Ignores task and permissions; nothing is requested again here.
     */
    fun show(task: ChainTask, explain: Boolean, permissions: List<String>, message: String, positive: String, negative: String) {
        AlertDialog.Builder(activity).setMessage(message).setPositiveButton(positive, null).setNegativeButton(negative, null).show()
    }
}
