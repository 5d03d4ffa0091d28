/*
 * Adds web-view operations to the base controller: loading URLs, resizing, opening creatives,
 * attaching a WebView, listener and context.
 */
package ad.view;

import android.content.Context;
import android.webkit.WebView;

public interface AdWebController extends AdBaseController {
    void loadUrl(String url);

    void resize(float w, float h, Context context);

    void openAd(AdCreative ad, Context context, String url);

    void attachWebView(WebView webView);

    void setAdListener(WebAdListener l);

    void onContextReady(Context context);
}
