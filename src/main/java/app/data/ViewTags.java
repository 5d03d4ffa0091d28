/*
 * Holds MeasurementVideoSession's simple class name as a tag string.
 */
package app.data;

public abstract class ViewTags {
    public static final String TAG = MeasurementVideoSession.class.getSimpleName();
}
