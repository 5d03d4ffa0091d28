/*
 * Holds a single default code constant whose value is zero.
 */
package app.data;

public abstract class Constants {
    public static final int DEFAULT_CODE = 0;
}
