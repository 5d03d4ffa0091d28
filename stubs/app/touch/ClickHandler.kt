// Stand-in for an ad SDK's click handler (shrunk name): it leaves every touch to the view.
package app.touch

import android.view.MotionEvent
import android.view.View

class ClickHandler {
    companion object {
        @JvmStatic fun handleTouch(handler: ClickHandler, view: View, event: MotionEvent) = false
    }
}
