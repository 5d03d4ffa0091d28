/*
 * Builds the views of the camera_time_warp layout in inflate, which inflates it unattached, adds
 * it to parent when attach is true, and looks up each child by id with requireChild. slotFirst is
 * wrapped in a TimeWarpControlsBinding and slotSecond in an IncludedLayoutBinding. The getters
 * expose the fields under their layout ids.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import common.IncludedLayoutBinding;

import com.veltelix.ads.NativeAdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.melvalia.filter.quiz.choicegames.effect.R;

import static utils.FilterViewsKt.requireChild;

/**
 * Holds the views of the time-warp camera screen, including two separate bindings of the same included layout.
 */
public final class CameraTimeWarpBinding implements ViewBinding {

    public final ConstraintLayout root;

    /**
     * Bound to R.id.banner.
     */
    public final LinearLayout linearLayout;

    /**
     * Bound to R.id.groupCamera.
     */
    public final FrameLayout firstFrame;

    /**
     * Bound to R.id.flWatermark.
     */
    public final FrameLayout secondFrame;

    /**
     * Bound to R.id.ivRotateCamera.
     */
    public final ImageView firstImage;

    public final ImageView secondImage;

    public final TimeWarpControlsBinding firstInclude;

    public final IncludedLayoutBinding secondInclude;

    public final NativeAdView nativeAdView;

    public final MaterialToolbar toolbar;

    /**
     * Bound to R.id.frameThird.
     */
    public final FrameLayout thirdFrame;

    /**
     * The parameter order differs from the field order: thirdFrame is the last parameter, and
     * inflate passes frameThird last to match.
     */
    public CameraTimeWarpBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, FrameLayout frameLayout, FrameLayout frameLayout2, ImageView imageView, ImageView imageView2, TimeWarpControlsBinding includedLayoutBinding, IncludedLayoutBinding includedLayoutBinding2, NativeAdView nativeAdView, MaterialToolbar materialToolbar, FrameLayout frameLayout3) {
        this.root = constraintLayout;
        this.linearLayout = linearLayout;
        this.nativeAdView = nativeAdView;
        this.firstFrame = frameLayout;
        this.secondFrame = frameLayout2;
        this.thirdFrame = frameLayout3;
        this.firstImage = imageView;
        this.secondImage = imageView2;
        this.firstInclude = includedLayoutBinding;
        this.secondInclude = includedLayoutBinding2;
        this.toolbar = materialToolbar;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * When attach is true, parent must be non-null, because the root is added to it by hand after
     * being inflated unattached.
     */
    public static CameraTimeWarpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View v = inflater.inflate(R.layout.camera_time_warp, parent, false);
        if (attach) parent.addView(v);
        return new CameraTimeWarpBinding((ConstraintLayout) v, requireChild(v, R.id.banner), requireChild(v, R.id.groupCamera),
            requireChild(v, R.id.flWatermark), requireChild(v, R.id.ivRotateCamera), requireChild(v, R.id.imageSecond),
            new TimeWarpControlsBinding(requireChild(v, R.id.slotFirst)), new IncludedLayoutBinding(requireChild(v, R.id.slotSecond)),
            requireChild(v, R.id.nativeAdView), requireChild(v, R.id.toolbar), requireChild(v, R.id.frameThird));
    }

    // The names the time-warp screen reads these views under (its sound bar as slotSecond and header).
    public LinearLayout getBanner() { return linearLayout; }
    public FrameLayout getGroupCamera() { return firstFrame; }
    public FrameLayout getFlWatermark() { return secondFrame; }
    public ImageView getIvRotateCamera() { return firstImage; }
    public ImageView getImageSecond() { return secondImage; }
    public TimeWarpControlsBinding getSlotFirst() { return firstInclude; }
    public IncludedLayoutBinding getSlotSecond() { return secondInclude; }
    public IncludedLayoutBinding getHeader() { return secondInclude; }
    public FrameLayout getFrameThird() { return thirdFrame; }
}
