/*
 * One-shot layout listener that, once the measured view has a size, adds up to two
 * PositionOverlayView strips to the ad view. Values up to 4 go to a top strip, and values 5 to 8
 * go to a bottom strip. Each strip is a quarter of the measured height and replaces any earlier
 * strip with the same id. Both strips pass the pref_show_native_view_bound preference, false by
 * default, as their last argument.
 */
package ads;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.veltelix.ads.NativeAdView;

import ads.config.AppContextHolder;

import overlay.PositionOverlayView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NativeAdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final List positions;

    public final NativeAdView adView;
    public final NativeAdView measuredView;

    public NativeAdLayoutListener(NativeAdView nativeAdView, NativeAdView nativeAdView2, List list) {
        this.adView = nativeAdView;
        this.measuredView = nativeAdView2;
        this.positions = list;
    }

    @Override
    public final void onGlobalLayout() {
        View view;
        View view2 = this.measuredView;
        // Removing itself first makes this run only on the first layout pass after registration.
        view2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int height = view2.getHeight();
        int width = view2.getWidth();
        // A zero height falls back to the parent's height and width, but only when the parent is a
        // View; otherwise the zero size is kept.
        if (height == 0) {
            ViewParent parent = view2.getParent();
            if (parent != null && (parent instanceof View)) {
                View view3 = (View) parent;
                height = view3.getHeight();
                width = view3.getWidth();
            }
        }
        List list = this.positions;
        NativeAdView nativeAdView = this.adView;
        int i = NativeAdView.o;
        ArrayList arrayList = new ArrayList();
        for (Object next : list) {
            // Any value up to 4, including zero or negatives, goes to the top strip; values above
            // 8 pass neither filter and are dropped.
            if (((Integer) next).intValue() <= 4) {
                arrayList.add(next);
            }
        }
        // The old top strip is removed only when a new one will replace it, so an empty top list
        // leaves an earlier strip in place.
        if (!arrayList.isEmpty() && (view = nativeAdView.findViewById(17895697)) != null) {
            nativeAdView.removeView(view);
        }
        if (!arrayList.isEmpty()) {
            PositionOverlayView topOverlay = new PositionOverlayView(nativeAdView.getContext());
            topOverlay.setId(17895697);
            topOverlay.showPositions(arrayList, Arrays.asList(new Integer[]{1, 2, 3, 4}), ((SharedPreferences) new AppContextHolder(nativeAdView.getContext()).preferences.getValue()).getBoolean("pref_show_native_view_bound", false));
            // Example: a measured height of 400 gives a 100-pixel-high strip at the measured
            // width.
            nativeAdView.addView(topOverlay, new LinearLayout.LayoutParams(width, height / 4));
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object next2 : list) {
            int intValue = ((Number) next2).intValue();
            if (intValue > 4 && intValue <= 8) {
                arrayList2.add(next2);
            }
        }
        if (!arrayList2.isEmpty()) {
            // Positions 5-8 go to the bottom overlay, shifted down to 1-4
            ArrayList arrayList3 = new ArrayList();
            for (Object next3 : arrayList2) {
                // Example: positions [6, 8] become [2, 4], passed together with the fixed list 5
                // to 8.
                arrayList3.add(Integer.valueOf(((Number) next3).intValue() - 4));
            }
            View findViewById = nativeAdView.findViewById(35791394);
            if (findViewById != null) {
                nativeAdView.removeView(findViewById);
            }
            PositionOverlayView bottomOverlay = new PositionOverlayView(nativeAdView.getContext());
            bottomOverlay.setId(35791394);
            bottomOverlay.showPositions(arrayList3, Arrays.asList(new Integer[]{5, 6, 7, 8}), ((SharedPreferences) new AppContextHolder(nativeAdView.getContext()).preferences.getValue()).getBoolean("pref_show_native_view_bound", false));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height / 4);
            // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL (80 + 1), placing this strip at the
            // bottom centre.
            layoutParams.gravity = 81;
            bottomOverlay.setLayoutParams(layoutParams);
            nativeAdView.addView(bottomOverlay);
        }
    }
}
