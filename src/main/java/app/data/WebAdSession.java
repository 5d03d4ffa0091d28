package app.data;

import android.webkit.WebView;

import app.partner.Partner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public final class WebAdSession {
    public final Partner sdk;
    public final WebView webView;
    public final String placementId;
    public final SessionType config;
    public final String baseUrl = null;
    public final String templateName = null;
    public final ArrayList pendingItems = new ArrayList();
    public final HashMap itemsById = new HashMap();

    public WebAdSession(Partner sdk, WebView webView, String placementId, ArrayList initialItems, SessionType config) {
        this.sdk = sdk;
        this.webView = webView;
        this.placementId = placementId;
        this.config = config;
        // A null list leaves both collections empty. Each item gets a random UUID key, so a
        // duplicate item gets its own separate entry.
        if (initialItems != null) {
            this.pendingItems.addAll(initialItems);
            // Every element must be a ScriptResource, or this loop throws ClassCastException.
            for (ScriptResource item : (ArrayList<ScriptResource>) initialItems) {
                itemsById.put(UUID.randomUUID().toString(), item);
            }
        }
    }
}
