package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.LayoutBinding;
import common.IncludedLayoutBinding;

import com.veltelix.ads.NativeAdView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds the views of the home screen, including two separate bindings of the same included layout.
 */
public final class HomeScreenBinding implements LayoutBinding {

    public final ConstraintLayout root;

    public final LinearLayout linearLayout;

    public final FrameLayout firstFrame;

    public final FrameLayout secondFrame;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final IncludedLayoutBinding firstInclude;

    public final IncludedLayoutBinding secondInclude;

    public final NativeAdView nativeAdView;

    public final MaterialToolbar toolbar;

    public final FrameLayout thirdFrame;

    /**
     * The three FrameLayouts are passed first, second and third, but the third comes last after
     * the toolbar.
     */
    public HomeScreenBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, FrameLayout frameLayout, FrameLayout frameLayout2, ImageView imageView, ImageView imageView2, IncludedLayoutBinding includedLayoutBinding, IncludedLayoutBinding includedLayoutBinding2, NativeAdView nativeAdView, MaterialToolbar materialToolbar, FrameLayout frameLayout3) {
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
}
