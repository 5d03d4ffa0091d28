/*
 * Holds one process-wide mutable int in a static field.
 */
package app.banner;

public final class BannerEngine {
    public static int value;
}
