// Stand-in for the bundled ad SDK, which can't be had here: an error report; with no SDK server it is only logged.
package ad;

import android.content.Context;
import android.util.Log;

public class ErrorReport {
    public final String type;
    public String message, source, details, adId;

    public ErrorReport(String type) {
        this.type = type;
    }

    public void send(Context context) {
        Log.w("ErrorReport", type + ": " + message + " (ad " + adId + ", " + details + ")");
    }
}
