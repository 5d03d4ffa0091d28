/*
 * Runnable that, when run, enables the ad view's TextView field j if it is set; a null j is
 * skipped without error.
 */
package ads;

import android.widget.TextView;

import com.veltelix.ads.NativeAdView;

public final class EnableTextRunnable implements Runnable {

    public final int mode;

    public final NativeAdView adView;

    public EnableTextRunnable(NativeAdView nativeAdView, int i) {
        this.mode = i;
        this.adView = nativeAdView;
    }

    @Override
    public final void run() {
        int i = this.mode;
        NativeAdView nativeAdView = this.adView;
        // Both branches do the same work, so any mode value, including values other than 0, gives
        // the same result.
        switch (i) {
            case 0:
                TextView textView = nativeAdView.j;
                if (textView != null) {
                    textView.setEnabled(true);
                    return;
                }
                return;
            default:
                TextView textView2 = nativeAdView.j;
                if (textView2 != null) {
                    textView2.setEnabled(true);
                    return;
                }
                return;
        }
    }
}
