// Stand-in for the bundled ad SDK, which can't be had here: its debug log.
package logging;

import android.util.Log;

public final class DebugLog {
    public static void log(String tag, String message) {
        Log.d(tag == null ? "AdSdk" : tag, message);
    }
}
