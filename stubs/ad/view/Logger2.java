// Stand-in for the bundled ad SDK, which can't be had here: its small log and text helpers.
package ad.view;

import java.util.List;

import kotlin.Pair;
import logging.DebugLog;

public final class Logger2 {
    public static long now() {
        return System.currentTimeMillis();
    }

    public static void addPair(String key, Object value, List list) {
        list.add(new Pair(key, value));
    }

    public static String appendAndClose(StringBuilder sb, boolean value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static void logThrowable(Throwable t, StringBuilder message, String tag) {
        DebugLog.log(tag, message.append(t.getMessage()).toString());
    }

    public static void logWith(StringBuilder message, String value, String tag) {
        DebugLog.log(tag, message.append(value).toString());
    }
}
