/*
 * Keeps a regex matching one or more lowercase hex characters, plus SdkInitializer's simple class
 * name.
 */
package app.data;

import kotlin.text.Regex;

public abstract class IdPatterns {
    public static final Regex ID_PATTERN = new Regex("[a-f0-9]+");
    public static final String TAG = SdkInitializer.class.getSimpleName();
}
