/*
 * Sends an ad's show statistics once the visibility check passes. When shouldTrack accepts the
 * visible flag, onShowTracked sends the dynamic stat URLs for the context's stat key (if there is
 * one) and the base show URLs. It then notifies the player's listener unless already killed, and
 * kills itself. kill also drops sharedConfig, while reset only zeroes the visible time counted so
 * far.
 */
package ad.view;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import app.collect.DebugLog;
import app.collect.EdgeTreatment;
import app.stat.SharedConfig;

public final class ShowStatTracker extends CountdownFragment {
    public SharedConfig sharedConfig;

    @Override
    public final void onShowTracked(float ratio, View view, final boolean visible) {
        if (this.shouldTrack(visible)) {
            Context context = view.getContext();
            String key = AdViewHelper.getStatKey(context);
            // sharedConfig is not set by the constructor, so it must be assigned before a key is
            // found here.
            if (key != null) {
                ArrayList dynamicUrls = this.sharedConfig.getDynamicStats(key);
                TrackingUtils.sendStats(context, dynamicUrls);
            }
            ArrayList showUrls = this.stats;
            TrackingUtils.sendStats(context, showUrls);

            EdgeTreatment edgeTreatment = null;
            // The killed check comes before reading the player's listener.
            if (!this.killed) {
                edgeTreatment = this.player.listener;
            }

            if (edgeTreatment != null) {
                edgeTreatment.notifyShown();
            }

            DebugLog.debug("ViewabilityTracker: ShowStatTracker", "Show tracked, kill self");
            this.kill();
        }
    }

    @Override
    public final void onViewAttached(View view) {
    }

    @Override
    public final void kill() {
        super.kill();
        this.sharedConfig = null;
    }

    @Override
    public final void reset() {
        // Only the accumulated visible time is reset; sharedConfig and the URLs stay.
        this.trackedTime = 0L;
    }

    public ShowStatTracker(final AdPromoPlayer parent, final ArrayList showUrls, final long totalDurationMs) {
        super(parent, showUrls, totalDurationMs);
    }
}
