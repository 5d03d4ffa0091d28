// Stand-in for the bundled ad SDK, which can't be had here: the tracking stats of one ad part.
package config;

import java.util.ArrayList;
import java.util.HashSet;

import ad.view.ServiceStat;

public class SharedConfig {
    public final ArrayList stats = new ArrayList();
    public final HashSet statSet = new HashSet();

    public static SharedConfig getInstance() {
        return new SharedConfig();
    }

    public boolean isLoaded() {
        return !stats.isEmpty();
    }

    public void merge(SharedConfig other, float duration) {
        stats.addAll(other.stats);
    }

    public void addAll(ArrayList list) {
        stats.addAll(list);
    }

    public ArrayList getStats(String type) {
        ArrayList out = new ArrayList();
        for (Object s : stats) {
            if (s instanceof ServiceStat && type.equals(((ServiceStat) s).type)) out.add(s);
        }
        return out;
    }
}
