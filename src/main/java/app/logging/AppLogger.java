/*
 * Forwards debug and warning log calls to one shared j_2 logger held in instance. Until logger is
 * set, both methods drop the message without error.
 */
package app.logging;

import com.fyber.inneractive.sdk.ignite.j_2;

public final class AppLogger {
    public static final AppLogger instance = new AppLogger();
    /**
     * Null until other code assigns it. It is read on every call, so a logger set later takes
     * effect at once.
     */
    public j_2 logger;

    public static void d(String str, Object... objArr) {
        j_2 loggerInstance = instance.logger;
        if (loggerInstance != null) {
            loggerInstance.d(str, objArr);
        }
    }

    public static void w(String str, Object... objArr) {
        j_2 loggerInstance = instance.logger;
        if (loggerInstance != null) {
            loggerInstance.w(str, objArr);
        }
    }
}
