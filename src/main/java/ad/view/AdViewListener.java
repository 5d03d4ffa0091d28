/*
 * Contract for binding an ad dialog's layout, toggling visibility and releasing.
 */
package ad.view;

import android.widget.FrameLayout;

public interface AdViewListener {
    void bindLayout(AdDialog dialog, FrameLayout frameLayout);

    void release();

    void setAdVisibility(boolean visible);
}
