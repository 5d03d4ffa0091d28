// Stand-in for the bundled ad SDK, which can't be had here: the views of its in-app browser.
package ad.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WebViewHolder {
    public ProgressBar progressBar;
    public View idleView;
    public TextView titleView;
}
