/*
 * Wraps an adservices TopicsManager, adding nothing beyond the TopicsManagerBase constructor.
 */
package topics;

import android.adservices.topics.TopicsManager;

public final class TopicsManagerSource extends TopicsManagerBase {
    public TopicsManagerSource(TopicsManager topicsManager) {
        super(topicsManager);
    }
}
