/*
 * Sends a result back and leaves the screen. The result goes to the parent fragment manager under
 * key id2; then the back stack pops to id, keeping it, or by one step. Nothing happens without an
 * activity and a parent fragment, and any exception is printed.
 */
package app.support

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.collect.BannerData
import app.collect.NavResultBinder

fun Fragment.navigateWithResult(id: Int?, id2: String?, result: Bundle?) {
    if (this.activity != null && this.parentFragment != null && this.activity != null) {
        try {
            val loaderManager = BannerData.findNavController(this.requireActivity())

            NavResultBinder.deliverResult(result, this, id2)

            if (id != null) {
                loaderManager.popBackStack(id, false)
            } else {
                loaderManager.popBackStack()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
