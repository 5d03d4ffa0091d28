// Stand-in for the Mobile Ads SDK's banner view: a filled request shows a plain "Ad" label.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener paidListener;

    public AdView(Context context) { super(context); }

    public void setAdSize(AdSize size) { adSize = size; }

    public AdSize getAdSize() { return adSize; }

    public void setAdUnitId(String id) { adUnitId = id; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdListener(AdListener listener) { adListener = listener; }

    public AdListener getAdListener() { return adListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { paidListener = listener; }

    public ResponseInfo getResponseInfo() { return new ResponseInfo(); }

    /**
     * Unlike the SDK, no request is sent: a fill shows a grey 50 dp label and reports load and
     * impression together, and the paid listener is never called.
     */
    public void loadAd(AdRequest request) {
        MobileAds.answer(() -> {
            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setGravity(Gravity.CENTER);
            label.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
            if (adListener != null) { adListener.onAdLoaded(); adListener.onAdImpression(); }
        }, error -> { if (adListener != null) adListener.onAdFailedToLoad(error); });
    }

    public void destroy() { removeAllViews(); }
}
