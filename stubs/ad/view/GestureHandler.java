// Stand-in for the bundled ad SDK, which can't be had here: a view that handles touch events.
package ad.view;

import android.view.MotionEvent;

public interface GestureHandler {
    void handleEvent(MotionEvent event);
}
