/*
 * Holds WebController's simple class name as a tag string.
 */
package app.data;

public abstract class WebTags {
    public static final String TAG = WebController.class.getSimpleName();
}
