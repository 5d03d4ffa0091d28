/*
 * Holds AdTheme's simple class name as a tag string.
 */
package app.data;

public abstract class ThemeTags {
    public static final String TAG = AdTheme.class.getSimpleName();
}
