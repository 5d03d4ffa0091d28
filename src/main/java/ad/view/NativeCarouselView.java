/*
 * Hosts a ScrollStopRecyclerView filling the frame, with a CardSnapHelper and a custom linear
 * layout manager, and registers itself as the recycler's move-stop listener. trackVisibleBanners
 * trims its first-to-last position range so that cards less than half visible at either edge drop
 * out. It then fires, through the NativeAdManager set as listener, each remaining card's show stat
 * and orientation URL at most once, recorded in a per-position boolean array. With no listener
 * set, tracking returns at once.
 */
package ad.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import ads.core.NativeAdManager;

import java.util.List;

public final class NativeCarouselView extends FrameLayout implements BannerVisibilityListener, RequestHeaders, ClientInfo {

    public final com.my.target.t0_2 layoutManager;
    public final CardSnapHelper snapHelper;
    /**
     * Must be a NativeAdManager whenever tracking runs, because trackVisibleBanners casts it.
     */
    public CarouselListener listener;
    public final ScrollStopRecyclerView recyclerView;

    public NativeCarouselView(Context context) {
        super(context);
        ScrollStopRecyclerView recycler = new ScrollStopRecyclerView(context, null);
        this.recyclerView = recycler;
        com.my.target.t0_2 manager = new com.my.target.t0_2(0);
        manager.E = this;
        recycler.setLayoutManager(manager);
        this.layoutManager = manager;
        CardSnapHelper snapHelper = new CardSnapHelper();
        this.snapHelper = snapHelper;
        snapHelper.attachToRecyclerView(recycler);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // resizing itself.
        recycler.setHasFixedSize(true);
        recycler.setMoveStopListener(this);
        // -1, -1 is MATCH_PARENT in both dimensions, so the recycler fills the frame.
        addView(recycler, new FrameLayout.LayoutParams(-1, -1));
    }

    
    public final void trackVisibleBanners() {
        if (this.listener == null) {
            return;
        }
        LinearLayoutManager carouselLayoutManager = this.layoutManager;
        int first = carouselLayoutManager.R0();
        int last = carouselLayoutManager.T0();
        if (first < 0 || last < 0) {
            return;
        }
        // an edge item counts only when at least half of it is visible
        if (AdPromoPlayer.getVisibilityPercent(carouselLayoutManager.r(first)) < 50.0f) {
            first++;
        }
        if (AdPromoPlayer.getVisibilityPercent(carouselLayoutManager.r(last)) < 50.0f) {
            last--;
        }
        // Trimming can leave first past last; first 4 and last 4 at 30 percent become 5 and 3, and
        // nothing is tracked.
        if (first > last) {
            return;
        }
        int[] positions;
        // Builds the consecutive positions from first to last; first 2 and last 5, with card 2
        // under half visible, become 3 to 5 and give {3, 4, 5}.
        if (first == last) {
            positions = new int[]{first};
        } else {
            int count = last - first + 1;
            positions = new int[count];
            for (int i = 0; i < count; i++) {
                positions[i] = first;
                first++;
            }
        }
        // The manager's settings, configuration and adapterRegistry are read as the shown-flags
        // array, the slot holding the view, and the list of ads indexed by position.
        final NativeAdManager nativeAdManager = (NativeAdManager) this.listener;
        for (int position : positions) {
            if (position >= 0) {
                boolean[] shown = (boolean[]) nativeAdManager.settings;
                // Positions past the end of the flags array are ignored. Setting the flag before
                // sending makes each card's stats fire at most once for the life of that array.
                if (position < shown.length && !shown[position]) {
                    shown[position] = true;
                    AdSlot adSlot = (AdSlot) nativeAdManager.configuration;
                    AdCreative ad = (AdCreative) ((List) nativeAdManager.adapterRegistry).get(position);
                    View slotView = ((AdSlotView) adSlot).view;
                    Context context = slotView.getContext();
                    // The orientation URL is sent only when the slot view's context reports
                    // landscape or portrait; the show stat is sent either way.
                    String orientationName = AdViewHelper.getOrientationName(context);
                    if (orientationName != null) {
                        TokenUtils.track(context, ad.sharedConfig.getOrientedUrl(orientationName));
                    }
                    TokenUtils.track(context, ad.sharedConfig.getStatUrl("show"));
                }
            }
        }
    }

    public void setAdapter(@NonNull CarouselAdapter adapter) {
        this.recyclerView.setAdapter(adapter);
    }

    public void setListener(@NonNull CarouselListener listener) {
        this.listener = listener;
    }
}
