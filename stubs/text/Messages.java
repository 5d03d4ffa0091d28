// Stand-in for the bundled ad SDK, which can't be had here: its small string and map helpers.
package text;

import java.util.HashMap;
import java.util.Map;

public final class Messages {
    public static String concat(String text, int value) {
        return text + value;
    }

    public static Map createMap() {
        return new HashMap();
    }

    public static void consume(Object value) {
    }
}
