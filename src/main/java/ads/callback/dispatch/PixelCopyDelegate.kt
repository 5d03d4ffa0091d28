/*
 * Forwards each PixelCopy finish callback to m9_2.a, together with the stored state, helper and
 * result code.
 */
package ads.callback.dispatch

import android.view.PixelCopy
import com.inmobi.media.m9_2
import kotlin.jvm.internal.x_2

class PixelCopyDelegate(val state: x_2, val helper: m9_2) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(pixelCopyResult: Int) {
        m9_2.a(state, helper, pixelCopyResult)
    }
}
