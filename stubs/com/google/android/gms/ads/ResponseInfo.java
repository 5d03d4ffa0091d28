// Stand-in for the Mobile Ads SDK's response info: the placeholder ad's response.
package com.google.android.gms.ads;

public class ResponseInfo {
    /**
     * Fixed here; the real ID differs per response.
     */
    public String getResponseId() { return "placeholder"; }

    public String getMediationAdapterClassName() { return "com.google.ads.mediation.admob.AdMobAdapter"; }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return new AdapterResponseInfo(); }

    public static class AdapterResponseInfo {
        public String getAdSourceId() { return ""; }

        public String getAdSourceName() { return "AdMob Network"; }
    }
}
