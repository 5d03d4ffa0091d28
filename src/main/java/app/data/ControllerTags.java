/*
 * Holds AdController's simple class name as a reusable tag string.
 */
package app.data;

public abstract class ControllerTags {
    public static final String TAG = AdController.class.getSimpleName();
}
