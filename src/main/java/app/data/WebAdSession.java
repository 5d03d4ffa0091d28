/*
 * Immutable setup for a web ad session: partner, web view, script text and context type, plus the
 * verification resources it starts with. baseUrl and templateName are always null.
 */
package app.data;

import android.webkit.WebView;

import app.partner.Partner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public final class WebAdSession {
    public final Partner partner;
    public final WebView webView;
    public final String scriptContent;
    public final SessionContextType contextType;
    public final String baseUrl = null;
    public final String templateName = null;
    public final ArrayList pendingItems = new ArrayList();
    public final HashMap itemsById = new HashMap();

    public WebAdSession(Partner partner, WebView webView, String scriptContent, ArrayList initialItems, SessionContextType contextType) {
        this.partner = partner;
        this.webView = webView;
        this.scriptContent = scriptContent;
        this.contextType = contextType;
        // A null list leaves both collections empty; otherwise each resource goes into
        // pendingItems in order and into itemsById under a fresh random UUID key, so duplicate
        // resources get separate keys.
        if (initialItems != null) {
            this.pendingItems.addAll(initialItems);
            // Every element must be a VerificationResource, or this loop throws ClassCastException.
            for (VerificationResource item : (ArrayList<VerificationResource>) initialItems) {
                itemsById.put(UUID.randomUUID().toString(), item);
            }
        }
    }
}
