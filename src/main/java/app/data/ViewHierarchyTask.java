/*
 * Publishes a JSON view state to the web views of selected ad sessions in two steps:
 * doInBackground turns the state into a string, and onPostExecute hands that string to
 * handleResult. In mode 0 the string is produced only when the state differs from the shared
 * holder's lastState, which is then updated; any other mode always produces it and leaves
 * lastState alone. handleResult walks ViewRegistry.views and picks sessions whose id is in
 * sessionIds and whose publisher was not updated after this task's timestamp. For each match it
 * sets the publisher state and calls the page's setNativeViewHierarchy script method.
 */
package app.data;

import android.text.TextUtils;

import app.state.JsonStateHolder;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

public final class ViewHierarchyTask extends BasePublishTask {
    /**
     * 0 selects change-only publishing with publisher state 2; any other value publishes
     * unconditionally and sets state 3.
     */
    public final int mode;

    public ViewHierarchyTask(JsonStateHolder jsonHolder, HashSet adSessions, JSONObject jsonObject, long time, int mode) {
        super(jsonHolder, adSessions, jsonObject, time);
        this.mode = mode;
    }

    @Override
    public final void handleResult(String json) {
        ScriptCaller scriptCaller;
        switch (mode) {
            case 0:
                scriptCaller = ScriptCaller.INSTANCE;
                HashSet ids = sessionIds;
                long time = timestamp;
                // A null result from an unchanged state in doInBackground counts as empty here, so
                // nothing is sent.
                if (!TextUtils.isEmpty(json)) {
                    ViewRegistry viewRegistry = ViewRegistry.INSTANCE;
                    if (viewRegistry != null) {
                        for (Object next : Collections.unmodifiableCollection(viewRegistry.views)) {
                            AdSessionImpl adSessionImpl = (AdSessionImpl) next;
                            if (ids.contains(adSessionImpl.id)) {
                                SessionPublisher publisher = adSessionImpl.publisher;
                                // Drops stale results: with timestamp 100 and lastUpdateTime 120
                                // the publisher is skipped; with 120 and 120 it is updated.
                                if (time >= publisher.lastUpdateTime) {
                                    publisher.state = 2;
                                    scriptCaller.callScriptMethod(publisher.getWebView(), "setNativeViewHierarchy", json, publisher.sessionId);
                                }
                            }
                        }
                    }
                }
                super.handleResult(json);
                return;
            default:
                scriptCaller = ScriptCaller.INSTANCE;
                HashSet ids2 = sessionIds;
                long time2 = timestamp;
                // No emptiness check here, because modes other than 0 always get a string from
                // current.toString().
                ViewRegistry viewRegistry2 = ViewRegistry.INSTANCE;
                if (viewRegistry2 != null) {
                    for (Object next2 : Collections.unmodifiableCollection(viewRegistry2.views)) {
                        AdSessionImpl adSessionImpl2 = (AdSessionImpl) next2;
                        if (ids2.contains(adSessionImpl2.id)) {
                            SessionPublisher publisher2 = adSessionImpl2.publisher;
                            // State 3 acts as a one-time marker: a publisher already at 3 is not
                            // sent the hierarchy again in this mode.
                            if (time2 >= publisher2.lastUpdateTime && publisher2.state != 3) {
                                publisher2.state = 3;
                                scriptCaller.callScriptMethod(publisher2.getWebView(), "setNativeViewHierarchy", json, publisher2.sessionId);
                            }
                        }
                    }
                }
                super.handleResult(json);
                return;
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String result = null;
        JsonStateHolder jsonHolder = holder;
        JSONObject current = state;
        switch (mode) {
            case 0:
                switch (mode) {
                    case 0:
                        // Only publish when the state differs from the last published one
                        if (!ViewInfoBuilder.areEqual(current, (JSONObject) jsonHolder.lastState)) {
                            jsonHolder.lastState = current;
                            result = current.toString();
                            break;
                        }
                        break;
                    default:
                        result = current.toString();
                        break;
                }
                return result;
            default:
                switch (mode) {
                    case 0:
                        if (!ViewInfoBuilder.areEqual(current, (JSONObject) jsonHolder.lastState)) {
                            jsonHolder.lastState = current;
                            result = current.toString();
                            break;
                        }
                        break;
                    default:
                        // Never updates lastState, so a later mode 0 task still compares against
                        // the last mode 0 publish.
                        result = current.toString();
                        break;
                }
                return result;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        // Both branches pass the background result unchanged to handleResult, which does the
        // mode-specific work.
        switch (mode) {
            case 0:
                handleResult((String) obj);
                return;
            default:
                handleResult((String) obj);
                return;
        }
    }
}
