// Stand-in for Unity Ads' web-view container and its touch handler (shrunk name `a`): it leaves every
// touch to the view.
package com.unity3d.ads.adplayer

import android.view.MotionEvent
import android.view.View

class AndroidWebViewContainer {
    companion object {
        @JvmStatic fun a(container: AndroidWebViewContainer, view: View, event: MotionEvent) = false
    }
}
