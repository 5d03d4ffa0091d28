/*
 * Runs one of many deferred actions, chosen by an integer code and fed up to three untyped
 * payloads that are captured at construction. A caller builds an instance with the code and
 * arguments and hands it to whatever thread or handler executes it. run() casts the payloads to
 * the types its branch expects. Most branches forward them to a static method on another class.
 * The codes 21 to 25 do their work inline: they encode and send an identifier, start an ad
 * request, deliver one ad result, gather location, Wi-Fi and cell readings into a provider's
 * cache, or send a compressed JSON description of an ad.
 */
package app.tasks;

import ad.util.PermissionChecker;
import ad.util.JsonUtils;
import ad.util.DebugLog;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.i_2;

import com.google.android.gms.common.util.BiConsumer;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.Ac_2;
import com.inmobi.media.C9_2;
import com.inmobi.media.D7_2;
import com.inmobi.media.Kb_2;
import com.inmobi.media.N1_2;
import com.inmobi.media.Nb_2;
import com.inmobi.media.S5_2;
import com.inmobi.media.S9_2;
import com.inmobi.media.T1_2;
import com.inmobi.media.eb_2;
import com.inmobi.media.i5_2;
import com.inmobi.media.jb_2;
import com.inmobi.media.w0_2;
import com.inmobi.media.x7_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.ironsource.ck;
import com.ironsource.j4_2;
import com.ironsource.j4_2$c;
import com.ironsource.jf;
import com.ironsource.lk;
import com.ironsource.mi;
import com.ironsource.nk;
import com.ironsource.pi;
import com.ironsource.q5_2;
import com.ironsource.w4_2;
import com.ironsource.w6_2;
import com.ironsource.wl;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.my.tracker.campaign.CampaignService;
import com.qonversion.android.sdk.internal.FacebookAttribution;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.core.properties.SdkProperties;

import ad.view.TrackingRequestSender;
import ad.view.CellInfoSnapshot;
import ad.view.TelephonyCellReader;
import ad.view.CellInfoRecord;
import ad.view.TokenUtils;
import ad.view.EnvironmentParamsProvider;
import ad.view.ErrorLogger;
import ad.view.AdContextSender;
import ad.view.AdLoadListener;
import ad.view.AdRequest;
import ad.view.SdkInfo;
import ad.view.AdManager;
import ad.view.WifiInfoReader;
import ad.view.AdResponse;
import ad.view.AdRequestData;
import ad.environment.EnvironmentRequest;
import ad.banner.BidderRequestData;
import ad.disclaimer.DisclaimerInfo;
import ad.unit.AdUnitInfo;
import ad.unit.AdUnitStatus;
import ad.callback.AdPlacementHandler;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

// Generic Runnable that holds up to 3 payload references and invokes a different
// target method depending on `type` in its run() method.
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run(). Codes 0 through 28 each have their own case, and any other
     * value runs the default branch.
     */
    public final int type;
    /**
     * All three payloads are stored as Object. Which slot holds which type depends only on type:
     * for code 10, the String sits in second and the Activity in third.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * General constructor; each argument goes to the field of the same name.
     */
    public DispatchRunnable(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * This overload takes the String as its third parameter but stores it in second. The
     * String-reading branches always look for it there, whatever the parameter order.
     */
    public DispatchRunnable(Object first, Object third, String second, int type) {
        this.type = type;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    /**
     * This overload takes the String first and also stores it in second, so all three constructors
     * produce the same slot layout.
     */
    public DispatchRunnable(String second, Object first, Object third, int type) {
        this.type = type;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    @Override
    public final void run() {
        // Each case returns at once, with no fall-through. A payload that does not match its code
        // makes the cast throw ClassCastException.
        switch (type) {
            // --- Type 0: Interface consumer (BiConsumer) ---
            case 0:
                ((BiConsumer) first).accept((String) second, (ResponseCallback) third);
                return;

            case 1:
                Ac_2.a((AdConfig.WebAssetCacheConfig) first, (Ac_2) second, (Context) third);
                return;

            case 2:
                C9_2.a((C9_2) first, (S5_2) second, (JSONObject) third);
                return;

            case 3:
                Kb_2.a((w0_2) first, (Kb_2) second, (InMobiAdRequestStatus) third);
                return;

            case 4:
                Nb_2.b((InMobiUnifiedIdInterface) first, (JSONObject) second, (Error) third);
                return;

            case 5:
                T1_2.a((N1_2) first, (T1_2) second, (Handler) third);
                return;

            case 6:
                // The delegated method takes the String before the Map, so second is passed ahead
                // of first.
                eb_2.c((String) second, (Map) first, (jb_2) third);
                return;

            case 7:
                i5_2.a((i5_2) first, (S9_2) second, (Context) third);
                return;

            case 8:
                w0_2.a((w0_2) first, (AdUnitInfo) second, (AdUnitStatus) third);
                return;

            case 9:
                x7_2.a((x7_2) first, (D7_2) second, (ViewGroup) third);
                return;

            case 10:
                // The delegated method takes the Activity before the String, so third is passed
                // ahead of second.
                ck.b((ck) first, (Activity) third, (String) second);
                return;

            case 11:
                ck.r((ck) first, (LevelPlayAdError) second, (LevelPlayAdInfo) third);
                return;

            case 12:
                j4_2$c.c((j4_2) first, (String) second, (j4_2.d_2) third);
                return;

            case 13:
                lk.i((lk) first, (String) second, (Activity) third);
                return;

            case 14:
                // Here first carries the error and second the instance the call acts on.
                lk.q((IronSourceError) first, (lk) second, (LevelPlayAdInfo) third);
                return;

            // --- Type 15: LevelPlay initialization ---
            case 15:
                nk.d((Context) first, (LevelPlayInitRequest) second, (LevelPlayInitListener) third);
                return;

            // --- Type 16: IronSource initialization ---
            case 16:
                pi.c((InitRequest) first, (Context) second, (InitListener) third);
                return;

            case 17:
                q5_2.G((q5_2) first, (View) second, (FrameLayout.LayoutParams) third);
                return;

            // --- Type 18: Impression data notification ---
            case 18:
                w4_2.b((w4_2) first,
                        (ImpressionDataListener) second, (ImpressionData) third);
                return;

            case 19:
                w6_2.b((w6_2) first, (mi) second, (jf) third);
                return;
                
            case 20:
                wl.Q((wl) first, (AdapterNativeAdData) second, (AdapterNativeAdViewBinder) third);
                return;

            case 21:
                TokenUtils tokenUtils = (TokenUtils) first;
                String id = (String) second;
                Context context = (Context) third;
                // getClass() is called only so that a null first throws NullPointerException;
                // encode itself is static and does not use the instance.
                tokenUtils.getClass();
                String encoded = TokenUtils.encode(id, true);
                // When encode returns null, nothing is sent.
                if (encoded != null) {
                    TrackingRequestSender sender = new TrackingRequestSender();
                    sender.send(context, encoded, null, null);
                }
                return;

            case 22:
                AdManager adManager = (AdManager) first;
                AdRequestData requestData = (AdRequestData) second;
                Context context2 = (Context) third;
                adManager.getClass();
                // startRequest gets a new AdPlacementHandler built from the same manager, request
                // data and context plus the code 11.
                adManager.startRequest(requestData, context2,
                        new AdPlacementHandler(adManager, requestData, context2, 11));
                return;

            case 23:
                AdManager adManager2 = (AdManager) first;
                AdRequest adRequest = (AdRequest) second;
                AdResponse adResponse = (AdResponse) third;
                AdLoadListener listener = adManager2.listener;
                // The listener is cleared after its single call, so at most one result reaches it.
                // If it is already null, the result is dropped.
                if (listener != null) {
                    listener.onResult(adRequest, adResponse);
                    adManager2.listener = null;
                }
                return;

            // --- Type 24: Environment params collection and cache write ---
            case 24:
                EnvironmentParamsProvider provider = (EnvironmentParamsProvider) first;
                EnvironmentRequest request = (EnvironmentRequest) second;
                Context context3 = (Context) third;
                provider.getClass();
                // uptimeMillis is a monotonic clock, so the elapsed time stored with the cache is
                // not affected by changes to the wall clock.
                long beginTime = SystemClock.uptimeMillis();

                // With geo disabled, the cache gets an empty map, and Wi-Fi and cell data are
                // skipped even when wifiEnabled is set, because that block sits after this check.
                if (!request.geoEnabled) {
                    // The cache is replaced under the provider's lock, both here and at the end of
                    // collection.
                    synchronized (provider) {
                        long elapsed = SystemClock.uptimeMillis() - beginTime;
                        provider.cache = new i_2(new HashMap(), elapsed, 6);
                    }
                    return;
                }

                HashMap map = new HashMap();
                // Location is read only when fine or coarse location permission is granted.
                // Otherwise the map simply has no location keys.
                if (PermissionChecker.isGranted("android.permission.ACCESS_FINE_LOCATION", context3)
                        || PermissionChecker.isGranted("android.permission.ACCESS_COARSE_LOCATION", context3)) {

                    LocationManager locationManager = (LocationManager) context3.getSystemService("location");
                    if (locationManager != null) {
                        long bestTime = 0L;
                        String bestProvider = null;
                        // The accuracy starts at Float.MAX_VALUE so that any real fix counts as
                        // more accurate. In practice the first non-null fix is taken
                        // unconditionally anyway.
                        float bestAccuracy = Float.MAX_VALUE;
                        Location bestLocation = null;

                        for (String providerName : locationManager.getAllProviders()) {
                            try {
                                Location last = locationManager.getLastKnownLocation(providerName);
                                if (last == null) continue;
                                DebugLog.log(null, "EnvironmentParamsDataProvider: LocationProvider - " + providerName);

                                float accuracy = last.getAccuracy();
                                long timeStamp = last.getTime();
                                // A later fix replaces the current best only if it is both newer
                                // and more accurate, meaning a smaller radius. Example: with a
                                // best fix at time 1000 and accuracy 50, a fix at 2000 with
                                // accuracy 20 replaces it, and a fix at 2000 with accuracy 80 does
                                // not.
                                if (bestLocation == null || timeStamp > bestTime && accuracy < bestAccuracy) {
                                    bestLocation = last;
                                    bestTime = timeStamp;
                                    bestAccuracy = accuracy;
                                    bestProvider = providerName;
                                }
                            } catch (Throwable e) {
                                DebugLog.log(null, "EnvironmentParamsDataProvider: No permissions for get geo data");
                            }
                        }

                        if (bestLocation != null) {
                            // The format is latitude, longitude, accuracy, speed and fix time in
                            // seconds. Integer division truncates the time: 123456 ms becomes 123.
                            String locationStr = bestLocation.getLatitude() + ","
                                    + bestLocation.getLongitude() + ","
                                    + bestLocation.getAccuracy() + ","
                                    + bestLocation.getSpeed() + ","
                                    + (bestTime / 1000L);
                            map.put("location", locationStr);
                            DebugLog.log(null, "EnvironmentParamsDataProvider: Location - " + locationStr);
                            // location_provider names the provider whose fix won the comparison.
                            map.put("location_provider", bestProvider);
                        }
                    }
                }

                // Wi-Fi and cell data are collected only when wifiEnabled is set, and each kind
                // has its own permission check inside.
                if (request.wifiEnabled) {
                    if (PermissionChecker.isGranted("android.permission.ACCESS_WIFI_STATE", context3)) {
                        WifiInfoReader wifiReader = new WifiInfoReader(context3);
                        WifiInfo wifiInfo = (WifiInfo) wifiReader.info;
                        if (wifiInfo != null) {
                            // The value held in ssid comes from getBSSID. The wifi string is
                            // therefore BSSID, SSID, RSSI, network id, link speed, with null
                            // strings replaced by empty ones.
                            String ssid = wifiInfo.getBSSID();
                            if (ssid == null) ssid = "";
                            int linkSpeed = wifiInfo.getLinkSpeed();
                            int networkId = wifiInfo.getNetworkId();
                            int rssi = wifiInfo.getRssi();
                            String ifSsid = wifiInfo.getSSID();
                            if (ifSsid == null) ifSsid = "";

                            String wifiStr = ssid + "," + ifSsid + "," + rssi + "," + networkId + "," + linkSpeed;
                            map.put("wifi", wifiStr);

                            // The IP address is only logged and is not put in the map.
                            DebugLog.log(null, "EnvironmentParamsDataProvider: ip - " + wifiInfo.getIpAddress());
                            DebugLog.log(null, "EnvironmentParamsDataProvider: wifi - " + wifiStr);
                        }

                        List scanResults = (List) wifiReader.scanResults;
                        if (scanResults != null) {
                            // Only the first five scan results, in list order, are recorded, under
                            // the keys wifi1 to wifi5. For example, eight results yield wifi1
                            // through wifi5, and three yield wifi1 through wifi3.
                            int count = Math.min(scanResults.size(), 5);
                            for (int i = 0; i < count; i++) {
                                ScanResult sr = (ScanResult) scanResults.get(i);
                                DebugLog.log(null, "" + sr.level);
                                String bssid = sr.BSSID;
                                if (bssid == null) bssid = "";
                                String srSsid = sr.SSID;
                                if (srSsid == null) srSsid = "";

                                String scanStr = bssid + "," + srSsid + "," + sr.level;
                                map.put("wifi" + (i + 1), scanStr);
                                DebugLog.log(null, "EnvironmentParamsDataProvider: wifi" + (i + 1) + " - " + scanStr);
                            }
                        }
                    }

                    // Cell data needs coarse location permission just to enter this block. Further
                    // checks inside decide whether the read actually happens.
                    if (PermissionChecker.isGranted("android.permission.ACCESS_COARSE_LOCATION", context3)) {
                        TelephonyManager tm = (TelephonyManager) context3.getSystemService("phone");
                        List cellList = null;
                        if (tm != null) {
                            try {
                                // Coarse permission counts only below API level 29. From 29 on,
                                // only fine location lets the cells be read.
                                boolean hasCoarse = Build.VERSION.SDK_INT < 29
                                        && PermissionChecker.isGranted("android.permission.ACCESS_COARSE_LOCATION", context3);
                                boolean hasFine = PermissionChecker.isGranted("android.permission.ACCESS_FINE_LOCATION", context3);

                                // Build.VERSION_CODES.Q == 29
                                if (hasCoarse || hasFine) {
                                    List allCells = TelephonyCellReader.readCells(tm);
                                    cellList = allCells;

                                    // When the full cell list is null or empty, a single cell read
                                    // is tried and wrapped in a one-element list.
                                    if (cellList == null || cellList.isEmpty()) {
                                        CellInfoRecord singleCell = TelephonyCellReader.readCell(tm);
                                        if (singleCell != null) {
                                            cellList = new ArrayList();
                                            cellList.add(singleCell);
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                ErrorLogger.log(e,
                                        new StringBuilder("EnvironmentParamsDataProvider$CellEnvironment: Environment provider error - "),
                                        null);
                            }
                        }

                        if (cellList != null) {
                            for (int i = 0; i < cellList.size(); i++) {
                                CellInfoSnapshot cell = (CellInfoSnapshot) cellList.get(i);
                                // Index 0 gets no suffix, so the keys run cell, cell1, cell2, and
                                // so on. Each value comes from toParams on the element.
                                String suffix = i != 0 ? String.valueOf(i) : "";
                                map.put("cell" + suffix, cell.toParams());
                            }
                        }
                    }
                }

                synchronized (provider) {
                    long elapsed = SystemClock.uptimeMillis() - beginTime;
                    // The populated map replaces the cache together with the total collection
                    // time, which runs from beginTime through every permission check and read
                    // above.
                    provider.cache = new i_2(map, elapsed, 6);
                }
                return;

            // --- Type 25: Send ad context ---
            case 25:
                // For this code, the ad data is in first, the network name in second and the
                // context in third.
                String network = (String) second;
                BidderRequestData adData = (BidderRequestData) first;
                Context context7 = (Context) third;
                String url = "https://ad.mail.ru/mobile/adcontext";
                String navigationType = adData.navigationType;
                String storeType = adData.storeType;
                String title = adData.title;
                String ctaText = adData.ctaText;
                String domain = adData.domain;
                String ageRestrictions = adData.ageRestrictions;
                String disclaimer = adData.disclaimer;
                DisclaimerInfo disclaimerInfo = adData.disclaimerInfo;
                String description = adData.description;
                float rating = adData.rating;
                int votes = adData.votes;

                String jsonString;
                try {
                    JSONObject json = new JSONObject();
                    // The instance id comes from the shared SdkInfo instance and is looked up with
                    // this context.
                    json.put("instance_id", SdkInfo.instance.adIdProvider.getInstanceId(context7));
                    // network and navigationType go through JSONObject.put directly, where a null
                    // value leaves the key absent. The other strings go through JsonUtils.put.
                    json.put("network", network);
                    json.put("navigationType", navigationType);
                    JsonUtils.put(json, "storeType", storeType);
                    JsonUtils.put(json, "title", title);
                    JsonUtils.put(json, "ctaText", ctaText);
                    JsonUtils.put(json, "domain", domain);
                    JsonUtils.put(json, "ageRestrictions", ageRestrictions);
                    JsonUtils.put(json, "disclaimer", disclaimer);
                    // The disclaimer object is nested only when disclaimerInfo is non-null, and it
                    // holds the type and text fields.
                    if (disclaimerInfo != null) {
                        JSONObject disclaimerJson = new JSONObject();
                        disclaimerJson.put("disclaimerType", disclaimerInfo.type);
                        disclaimerJson.put("disclaimerText", disclaimerInfo.text);
                        json.put("disclaimerInfo", disclaimerJson);
                    }
                    // Rating and votes are added as strings and only when positive. A rating of
                    // 4.5 becomes "4.5", while 0 and negative values are left out.
                    if (rating > 0f) {
                        json.put("rating", String.valueOf(rating));
                    }
                    if (votes > 0) {
                        json.put("votes", String.valueOf(votes));
                    }
                    JsonUtils.put(json, "description", description);
                    // hasVideo is written as the string "true" only when set, and is absent
                    // otherwise.
                    if (adData.hasVideo) {
                        json.put("hasVideo", "true");
                    }
                    jsonString = json.toString();
                } catch (JSONException e) {
                    // A JSON failure leaves jsonString null, and in that case nothing is sent.
                    jsonString = null;
                }

                if (jsonString != null) {
                    AdContextSender sender2 = new AdContextSender(0);
                    String tokenResult;
                    try {
                        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                        try {
                            // The JSON bytes are deflate-compressed, then Base64-encoded without
                            // line breaks into byteOut. The order of the wrapping means byteOut
                            // receives only ASCII text.
                            DeflaterOutputStream deflater = new DeflaterOutputStream(
                                    new Base64OutputStream(byteOut, Base64.NO_WRAP));
                            try {
                                // getBytes uses the platform default charset, which is UTF-8 on
                                // Android.
                                deflater.write(jsonString.getBytes());
                                // Closing the deflater finishes the compressed stream and closes
                                // the Base64 stream beneath it, which writes the final padding.
                                // Reading byteOut before this close would give truncated output.
                                deflater.close();
                                tokenResult = byteOut.toString();
                            } catch (Throwable inner) {
                                // If a write fails, the stream is still closed. Any close failure
                                // is attached as a suppressed exception before the original is
                                // rethrown to the outer handlers.
                                try {
                                    deflater.close();
                                } catch (Throwable mine) {
                                    inner.addSuppressed(mine);
                                }
                                throw inner;
                            }
                        } catch (Throwable inner) {
                            try {
                                byteOut.close();
                            } catch (Throwable mine) {
                                inner.addSuppressed(mine);
                            }
                            throw inner;
                        }
                    } catch (Throwable e) {
                        ErrorLogger.log(e, new StringBuilder("EncryptionUtils: Cannot obtain bidder token - "), null);
                        // When encoding fails, the request is still sent, carrying an empty string
                        // as its token.
                        tokenResult = "";
                    }
                    // The token is the compressed, Base64-encoded JSON, or an empty string after
                    // an encoding failure.
                    sender2.send(context7, url, tokenResult, null);
                }
                return;

            case 26:
                CampaignService.a((CampaignService) first, (String) second, (Runnable) third);
                return;

            case 27:
                FacebookAttribution.a((FacebookAttribution) first, (ContentResolver) second,
                        (WeakReference) third);
                return;

            case 28:
                // The delegated method takes the error before the String, so third is passed ahead
                // of second.
                LoadOperationState.b((LoadOperationState) first,
                        (UnityAds.UnityAdsLoadError) third, (String) second);
                return;

            default:
                // Every code above 28, and any negative code, reaches this branch. It casts first
                // to the initialization listener, third to the error and second to a String.
                SdkProperties.a((IUnityAdsInitializationListener) first,
                        (UnityAds.UnityAdsInitializationError) third, (String) second);
                return;
        }
    }
}
