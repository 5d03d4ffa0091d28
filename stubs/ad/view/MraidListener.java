// Stand-in for the bundled ad SDK, which can't be had here: MRAID bridge callbacks.
package ad.view;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;

import mraid.BridgeHost;

public interface MraidListener {
    void onJsAlert(String message, JsResult result);

    void onConsoleMessage(ConsoleMessage message, BridgeHost host);
}
