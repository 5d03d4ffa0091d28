/*
 * Click listener that hides parts of a NativeAdView. Two flags decide whether view k and the ad
 * view itself are hidden; after that, d() is called and m is hidden. Both mode branches run the
 * same steps, so mode does not change the result.
 */
package ads;

import android.view.View;

import com.veltelix.ads.NativeAdView;

public final class ViewVisibilityClickListener implements View.OnClickListener {

    public final NativeAdView adView;
    public final boolean hideChildView;

    public final boolean hideAdView;

    public final int mode;

    public ViewVisibilityClickListener(NativeAdView nativeAdView, boolean hideChildView, boolean hideAdView, int mode) {
        this.mode = mode;
        this.adView = nativeAdView;
        this.hideChildView = hideChildView;
        this.hideAdView = hideAdView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                boolean hideChild = this.hideChildView;
                boolean hideSelf = this.hideAdView;
                NativeAdView nativeAdView = this.adView;
                if (hideChild) {
                    View view2 = nativeAdView.k;
                    if (view2 != null) {
                        // 8 is View.GONE: the view is hidden and takes no layout space. A null k
                        // is skipped.
                        view2.setVisibility(8);
                    }
                } else {
                    int i = NativeAdView.o;
                }
                if (hideSelf) {
                    // Hiding the ad view does not end the handler; d() and the hiding of m still
                    // follow.
                    nativeAdView.setVisibility(8);
                }
                // d() runs after the optional hides and before m is hidden, whatever the flags
                // are.
                nativeAdView.d();
                nativeAdView.m.setVisibility(8);
                return;
            default:
                boolean hideChild2 = this.hideChildView;
                boolean hideSelf2 = this.hideAdView;
                NativeAdView nativeAdView2 = this.adView;
                if (hideChild2) {
                    View view3 = nativeAdView2.k;
                    if (view3 != null) {
                        view3.setVisibility(8);
                    }
                } else {
                    int i10 = NativeAdView.o;
                }
                if (hideSelf2) {
                    nativeAdView2.setVisibility(8);
                }
                nativeAdView2.d();
                nativeAdView2.m.setVisibility(8);
                return;
        }
    }
}
