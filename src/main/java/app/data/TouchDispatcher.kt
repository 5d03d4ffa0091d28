/*
 * Routes a view's touch events to one of several handlers, chosen by the fixed kind, after casting
 * target to the type that kind expects. A mismatched target throws ClassCastException, though kind
 * 0 lets a null target through. Returning true marks the event consumed.
 */
package app.data

import android.view.MotionEvent
import android.view.View
import ad.view.GestureHandler
import ad.view.TouchActionFlags
import ad.view.TouchModeFlags
import app.input.TapTracker
import app.touch.ClickHandler
import com.unity3d.ads.adplayer.AndroidWebViewContainer

/** Touch listener shared by several views; [kind] selects how [target] handles the event. */
class TouchDispatcher(val target: Any?, val kind: Int) :
  View.OnTouchListener {
   override fun onTouch(v: View, event: MotionEvent): Boolean {
      when (kind) {
         0 -> {
            val touchable = target as TouchableView?
            if (touchable != null) {
               touchable.gestureDetector.onTouchEvent(event)
            }
            // Only move events are reported as consumed; downs and ups go on to the view.
            return event.getAction() == MotionEvent.ACTION_MOVE
         }
         1 -> {
            val self = target as TapTracker
            if (event.getAction() == MotionEvent.ACTION_UP) {
               val elapsed = System.currentTimeMillis() - self.lastTime
               // An up 120 ms after the previous one keeps tapped true before update runs, while a
               // gap over 300 ms or a negative gap clears it first.
               if (elapsed < 0 || elapsed > 300) {
                  self.tapped = false
               }

               self.update()
               self.tapped = true
               self.lastTime = System.currentTimeMillis()
            }
            return false
         }
         2 -> {
            val self = target as GestureHandler
            TouchActionFlags.value
            self.handleEvent(event)
            return false
         }
         3 -> {
            val self = target as GestureHandler
            TouchModeFlags.value
            self.handleEvent(event)
            return false
         }
         4 -> return AndroidWebViewContainer.handleTouch(target as AndroidWebViewContainer, v, event)
         else -> return ClickHandler.handleTouch(target as ClickHandler, v, event)
      }
   }
}
