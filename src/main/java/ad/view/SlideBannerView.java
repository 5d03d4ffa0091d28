/*
 * A bottom-anchored panel: a ListView sits above a thin gray divider and an optional close button,
 * all sharing one width capped at maxWidth and centered horizontally. onMeasure sizes the children
 * from the space available, and onLayout stacks them upward from the bottom padding, so measuring
 * must come before layout. bindLayout adds the panel to a dialog container and slides the list up
 * into place. release tells the weakly held listener, at most once, that the current banner was
 * removed.
 */
package ad.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ad.banner.Banner;
import ui.Dimens;

public final class SlideBannerView extends FrameLayout implements AdViewListener {

    /**
     * A copy of the caller's list, so later changes to that list do not reach this view.
     */
    public final ArrayList banners;
    /**
     * Held weakly so this view does not keep the listener alive; get() may return null.
     */
    public final WeakReference listenerRef;
    /**
     * release acts only while this is non-null and then nulls it, so later calls do nothing.
     */
    public WeakReference bannerRef;
    public ImageButton closeButton;
    public final int dividerHeight;
    public final View divider;
    public Banner currentBanner = null;
    public final ListView listView;
    public final int maxWidth;

    public SlideBannerView(Context context, List banners, WeakReference listener) {
        super(context);
        this.banners = new ArrayList(banners);
        this.listenerRef = listener;
        this.maxWidth = (int) Dimens.dimension(context, 1, 500.0f);
        this.dividerHeight = (int) Dimens.dimension(context, 1, 0.5f);
        ListView list = new ListView(context);
        this.listView = list;
        list.setDivider(null);
        addView(list);
        View dividerView = new View(context);
        this.divider = dividerView;
        // OR-ing with 0xff000000 forces full alpha, so the divider is an opaque gray.
        dividerView.setBackgroundColor(0xffb1b1b1 | 0xff000000);
        addView(dividerView);
    }

    @Override 
    public final void bindLayout(AdDialog dialog, FrameLayout container) {
        // -1, -1 is MATCH_PARENT, so the panel covers the whole container.
        container.addView(this, -1, -1);
        // Starts the list 512 pixels below its final position and moves it up over 300 ms;
        // fillAfter keeps it at the end position once the animation finishes.
        Animation animation = new TranslateAnimation(0.0f, 0.0f, 512.0f, 0.0f);
        animation.setDuration(300L);
        animation.setFillAfter(true);
        this.listView.startAnimation(animation);
    }

    @Override 
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        View view = this.listView;
        int width = view.getMeasuredWidth();
        // Centers the list by its measured width but never left of the left padding; r 1080 and
        // width 800 give 140.
        int listLeft = Math.max((r - width) / 2, getPaddingLeft());
        View button = this.closeButton;
        if (button != null) {
            button.layout(listLeft, b - getPaddingBottom() - this.closeButton.getMeasuredHeight(), listLeft + this.closeButton.getMeasuredWidth(), b - getPaddingBottom());
        }
        View dividerView = this.divider;
        // The divider sits directly on top of the close button when there is one, otherwise on the
        // bottom padding, and the list sits directly on the divider.
        int dividerBottom = button != null ? button.getTop() : b - getPaddingBottom();
        dividerView.layout(listLeft, dividerBottom - dividerView.getMeasuredHeight(), listLeft + dividerView.getMeasuredWidth(), dividerBottom);
        view.layout(listLeft, dividerView.getTop() - view.getMeasuredHeight(), listLeft + view.getMeasuredWidth(), dividerView.getTop());
    }

    @Override 
    public final void onMeasure(int widthSpec, int heightSpec) {
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        // Width is capped at maxWidth before padding is removed, and every child gets this exact
        // width.
        int availableWidth = Math.min(widthSize, this.maxWidth) - getPaddingLeft() - getPaddingRight();
        int availableHeight = heightSize - getPaddingTop() - getPaddingBottom();
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.EXACTLY);
        View button = this.closeButton;
        if (button != null) {
            button.measure(widthMeasureSpec, availableHeight);
        }
        View dividerView = this.divider;
        int dividerHeightSpec = this.dividerHeight;
        dividerView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(dividerHeightSpec, View.MeasureSpec.EXACTLY));
        ListView listView = this.listView;
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the list may be shorter than the height
        // left after the divider and the button. The button is measured first so its height is
        // known here. A height of 2000 with no padding, a 2-pixel divider and a 150-pixel button
        // caps the list at 1848.
        listView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(availableHeight - dividerHeightSpec - (button != null ? button.getMeasuredHeight() : 0), Integer.MIN_VALUE));
        // The panel always takes the full size offered, whatever its children use.
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override 
    public final void setAdVisibility(boolean visible) {
    }

    @Override 
    public final void release() {
        Reference weakReference = this.bannerRef;
        if (weakReference != null) {
            weakReference.clear();
            this.bannerRef = null;
            AdActionListener adActionListener = (AdActionListener) this.listenerRef.get();
            if (adActionListener != null) {
                Banner banner = this.currentBanner;
                if (banner != null) {
                    adActionListener.onBannerRemoved(banner);
                }
            }
        }
    }
}
