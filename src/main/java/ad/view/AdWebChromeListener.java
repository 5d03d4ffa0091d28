/*
 * Callbacks a web ad view passes to its handler: page start and finish, URL overrides, JavaScript
 * messages, alerts and console output, touch positions, fullscreen changes, back navigation, file
 * choosing and file URIs, and close.
 */
package ad.view;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebView;

import mraid.BridgeHost;
import app.info.DisclaimerInfo;

public interface AdWebChromeListener {
    void onWebViewReady(BridgeHost host, WebView webView);

    boolean canGoBack();

    void onPageStarted();

    void onPageFinished();

    boolean shouldOverrideUrl(Uri uri);

    boolean onJsMessage(String message);

    boolean onTouchPosition(float x, float y);

    void setFullscreen(boolean fullscreen);

    void onConsoleMessage(ConsoleMessage message, BridgeHost host);

    boolean onShowFileChooser(int first, int second, int third, int fourth, int fifth, boolean flag);

    void onClose();

    void onJsAlert(String message, JsResult result);

    boolean onFileChooser(boolean flag, DisclaimerInfo info);

    void onFileUri(Uri uri);
}
