// Stand-in for Unity Ads' web-view container and its touch handler (`a` in the shrunk SDK): it leaves every
// touch to the view.
package com.unity3d.ads.adplayer

import android.view.MotionEvent
import android.view.View

class AndroidWebViewContainer {
    companion object {
        @JvmStatic fun handleTouch(container: AndroidWebViewContainer, view: View, event: MotionEvent) = false
    }
}
