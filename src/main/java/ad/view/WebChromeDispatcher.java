/*
 * Sends WebView chrome callbacks to one of two owners, chosen by a mode number fixed at
 * construction. In mode 0 the owner is a WebViewHolder, whose progress bar, idle view and title
 * are updated. In mode 1 the owner is a BridgeHost, and JavaScript alerts and console messages go
 * to its listener when one is set. A callback the current mode does not handle falls through to
 * the default WebChromeClient behaviour.
 */
package ad.view;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import logging.DebugLog;
import mraid.BridgeHost;

public final class WebChromeDispatcher extends WebChromeClient {
    // 0: owner is a WebViewHolder (progress and title); 1: owner is a BridgeHost (console and alerts)
    public final int mode;
    /**
     * Untyped and cast on every callback to the type its mode expects, so an owner that does not
     * match the mode throws ClassCastException only when a callback fires.
     */
    public final Object owner;

    public WebChromeDispatcher(Object object, int mode) {
        this.mode = mode;
        this.owner = object;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        switch (this.mode) {
            case 0: {
                WebViewHolder holder = (WebViewHolder) this.owner;
                // Only the hidden-to-shown switch happens here, so a new load after completion
                // shows the bar again.
                if (progress < 100 && holder.progressBar.getVisibility() == View.GONE) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.idleView.setVisibility(View.GONE);
                }
                holder.progressBar.setProgress(progress);
                // For example, progress 40 shows the bar at 40, and a later 100 sets the bar to
                // 100, then hides it and shows the idle view again.
                if (progress >= 100) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.idleView.setVisibility(View.VISIBLE);
                }
                return;
            }
            default:
                super.onProgressChanged(view, progress);
                return;
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        switch (this.mode) {
            case 0: {
                super.onReceivedTitle(view, title);
                WebViewHolder holder = (WebViewHolder) this.owner;
                // Reads the title from view.getTitle() rather than from the title argument. The
                // title view is made visible whenever a title arrives and is never hidden here.
                holder.titleView.setText(view.getTitle());
                holder.titleView.setVisibility(View.VISIBLE);
                return;
            }
            default:
                super.onReceivedTitle(view, title);
                return;
        }
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        switch (this.mode) {
            case 1: {
                BridgeHost dispatcher = (BridgeHost) this.owner;
                MraidListener listener = (MraidListener) dispatcher.listener;
                // Returning true after handing over the JsResult means the WebView shows no dialog
                // itself, so the listener must confirm or cancel the result.
                if (listener != null) {
                    listener.onJsAlert(message, result);
                    return true;
                }
                return super.onJsAlert(view, url, message, result);
            }
            default: {
                return super.onJsAlert(view, url, message, result);
            }
        }
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        switch (this.mode) {
            case 1: {
                // Logged before the listener check, so every mode 1 console message is logged
                // whether or not a listener exists.
                DebugLog.log(null, "MraidBridge: JS console message - " + consoleMessage.message() + " - at line " + consoleMessage.lineNumber());
                BridgeHost dispatcher = (BridgeHost) this.owner;
                MraidListener listener = (MraidListener) dispatcher.listener;
                if (listener != null) {
                    listener.onConsoleMessage(consoleMessage, dispatcher);
                    // Returning true tells the WebView the message was handled.
                    return true;
                }
                return super.onConsoleMessage(consoleMessage);
            }
            default: {
                return super.onConsoleMessage(consoleMessage);
            }
        }
    }
}
