package app.data

import android.content.Context

/**
 * ListenerAction 0 makes the base view's factory build a ChromeClient around the given view,
 * nativeBridgeCommand and a fresh ScriptCaller.
 */
internal abstract class HtmlCommandView(context: Context?, html: String, callback: TrackingCallback, htmlUrl: String?, nativeBridgeCommand: NativeBridge, eventTracker: SessionListener, factory: Function1<Any?, Any?>?) 
: HtmlBaseView(context, html, callback, htmlUrl, eventTracker, factory, ListenerAction(0, nativeBridgeCommand, ScriptCaller()))
