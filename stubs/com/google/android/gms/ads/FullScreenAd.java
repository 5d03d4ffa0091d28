// Stand-in part shared by the Mobile Ads SDK's full-screen formats: showing the placeholder ad
// reports it shown, counted, then closed by the user, on the main looper.
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;

    protected FullScreenAd(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

    public OnPaidEventListener getOnPaidEventListener() { return paidListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { paidListener = listener; }

    public ResponseInfo getResponseInfo() { return new ResponseInfo(); }

    /**
     * The activity is ignored and nothing is drawn; unlike the SDK, dismissal does not wait for
     * the user, and the paid value is zero.
     */
    protected void present(Activity activity, Runnable whileShown) {
        MobileAds.post(() -> {
            FullScreenContentCallback c = callback;
            if (c != null) { c.onAdShowedFullScreenContent(); c.onAdImpression(); }
            if (paidListener != null) paidListener.onPaidEvent(new AdValue(0));
            if (whileShown != null) whileShown.run();
            if (c != null) c.onAdDismissedFullScreenContent();
        });
    }

    public void show(Activity activity) { present(activity, null); }
}
