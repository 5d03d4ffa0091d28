/*
 * Joins every outcome of the consent step into its own Ring: success with its changed flag,
 * partial consent with purpose and vendor counts, a no-argument outcome, form error, dismissal and
 * form shown. An implementer overrides one name per ring and may call any name of that ring. Ring
 * matches by callback identity and per thread, so two callback objects never block each other.
 */
package callbacks;

import com.google.android.ump.FormError;

/** The outcome of the consent step, under every name the callers use (one ring per outcome). */
public interface ConsentResultCallback {
    /**
     * If only onAccepted is overridden, onAllSuccess(true) passes through onConsentGranted and
     * reaches it with true. While that call runs, a nested onAllSuccess on the same object returns
     * at once.
     */
    default void onAllSuccess(boolean changed) { Ring.pass(this, "success", "onAllSuccess", () -> onConsentGranted(changed)); }

    default void onConsentGranted(boolean changed) { Ring.pass(this, "success", "onConsentGranted", () -> onAccepted(changed)); }

    default void onAccepted(boolean changed) { Ring.pass(this, "success", "onAccepted", () -> onConsentUpdated(changed)); }

    default void onConsentUpdated(boolean changed) { Ring.pass(this, "success", "onConsentUpdated", () -> onAllSuccess(changed)); }

    /**
     * Purposes and vendors travel round the ring unchanged. A call to onStatusChanged(3, 5)
     * reaches an onSomeOptions override as (3, 5).
     */
    default void onSomeOptions(int purposes, int vendors) { Ring.pass(this, "some", "onSomeOptions", () -> onConsentValues(purposes, vendors)); }

    default void onConsentValues(int purposes, int vendors) { Ring.pass(this, "some", "onConsentValues", () -> onPartial(purposes, vendors)); }

    default void onPartial(int purposes, int vendors) { Ring.pass(this, "some", "onPartial", () -> onStatusChanged(purposes, vendors)); }

    default void onStatusChanged(int purposes, int vendors) { Ring.pass(this, "some", "onStatusChanged", () -> onSomeOptions(purposes, vendors)); }

    /**
     * onAllFailed, onConsentObtained, onDenied and onLoadSuccess form one four-name ring, so
     * overriding any one of them receives calls to all four.
     */
    default void onAllFailed() { Ring.pass(this, "none", "onAllFailed", this::onConsentObtained); }

    default void onConsentObtained() { Ring.pass(this, "none", "onConsentObtained", this::onDenied); }

    default void onDenied() { Ring.pass(this, "none", "onDenied", this::onLoadSuccess); }

    default void onLoadSuccess() { Ring.pass(this, "none", "onLoadSuccess", this::onAllFailed); }

    /**
     * The error ring has three names and passes the FormError through as given, null included.
     */
    default void onFormError(FormError error) { Ring.pass(this, "error", "onFormError", () -> onConsentError(error)); }

    default void onConsentError(FormError error) { Ring.pass(this, "error", "onConsentError", () -> onError(error)); }

    default void onError(FormError error) { Ring.pass(this, "error", "onError", () -> onFormError(error)); }

    /**
     * onDismissed, onConsentNotRequired and onFormClosed form one ring; a call to any of them
     * reaches the one overridden.
     */
    default void onDismissed() { Ring.pass(this, "dismissed", "onDismissed", this::onConsentNotRequired); }

    default void onConsentNotRequired() { Ring.pass(this, "dismissed", "onConsentNotRequired", this::onFormClosed); }

    default void onFormClosed() { Ring.pass(this, "dismissed", "onFormClosed", this::onDismissed); }

    /**
     * The shown ring cycles through four names; if none is overridden, a call ends where it
     * started and does nothing.
     */
    default void onMessageShown() { Ring.pass(this, "shown", "onMessageShown", this::onConsentFormLoading); }

    default void onConsentFormLoading() { Ring.pass(this, "shown", "onConsentFormLoading", this::onFormShowing); }

    default void onFormShowing() { Ring.pass(this, "shown", "onFormShowing", this::onFormShown); }

    default void onFormShown() { Ring.pass(this, "shown", "onFormShown", this::onMessageShown); }
}
