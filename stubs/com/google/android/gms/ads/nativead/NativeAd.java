// Stand-in for the Mobile Ads SDK's native ad: the placeholder ad has a headline and a button text.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /**
     * This is fixed placeholder text, and most optional assets below give null.
     */
    public String getHeadline() { return "Ad"; }

    public String getBody() { return null; }

    public String getCallToAction() { return "Open"; }

    public Image getIcon() { return null; }

    public String getPrice() { return null; }

    public String getStore() { return null; }

    public String getAdvertiser() { return null; }

    public Double getStarRating() { return null; }

    public MediaContent getMediaContent() { return null; }

    public ResponseInfo getResponseInfo() { return new ResponseInfo(); }

    /**
     * The listener is ignored, so no paid event ever fires, unlike the SDK.
     */
    public void setOnPaidEventListener(OnPaidEventListener listener) {}

    public void destroy() {}
}
