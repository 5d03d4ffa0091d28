/*
 * Checked exception wrapping a cause. configure uses it to carry a BannerResult.
 */
package app.video;

public final class WrappedException extends Exception {
    public WrappedException(Throwable throwable) {
        super(throwable);
    }
}
