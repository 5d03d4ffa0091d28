// Stand-in for the Fyber SDK's logger (not served), under its shrunk name: what app.logging.AppLogger calls.
package com.fyber.inneractive.sdk.ignite;

public interface j_2 { void d(String msg, Object... args); void w(String msg, Object... args); }
