/*
 * Handles ad callbacks, preference storage and ad requests, with the int mode deciding what the
 * untyped owner field holds and so how each callback behaves. The singleton from getInstance uses
 * mode 0 with a SharedPreferences owner and serves the pref get and put helpers. Mode 2 wraps an
 * InterstitialAdState whose callbacks send tracking stats, rebuild renderers and finish the
 * activity. Mode 4 collects the first AdResponse reported while a response is parsed. Other modes
 * cast owner to AdHolder or AdDialogHolder, depending on the callback. sendAdRequest builds and
 * compresses the parameters, tries hosts in order, then parses, resolves and processes the reply
 * before calling the load listener.
 */
package ad.view;

import ad.interstitial.NoAdError;
import ads.core.AdTargeting;
import app.collect.BaseParser;
import app.collect.DebugLog;
import browser.UrlOpener;
import callback.AdActivityCallback;
import config.SharedConfig;
import sdk.Environment;
import sdk.EnvironmentRequest;
import sdk.SdkVersion;
import sdk.StatsCollector;
import tracking.AdConfig;
import util.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64OutputStream;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.iab.omid.library.corpmailru.adsession.CreativeType;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

public class AdEventHandler implements AdWebController, AdStateListener, MarkerInterface, ViewHandler, AdLoadListener2, AdDismissListener {

    /**
     * Singleton filled by getInstance with double-checked locking; volatile so a thread that reads
     * it non-null also sees the constructed object.
     */
    public static volatile AdEventHandler instance;

    /**
     * Fixed at construction, so a handler's role, and the type it expects in owner, never changes.
     */
    public final int mode;

    /**
     * Each method casts this to the type its mode expects, so a handler built with the wrong owner
     * fails with ClassCastException. sendAdRequest clears it, and setCallback then fills it once.
     */
    public Object owner;

    @Override
    public final void rebindView(Context context) {
        // Mode 2 restarts tracking, grants the reward once, then swaps the old ad view for a
        // renderer chosen by creative type; every other mode treats the call as a user close.
        switch (mode) {
            case 2: {
                InterstitialAdState state = (InterstitialAdState) owner;
                state.tracker.start();
                // The flag keeps the "reward" stat and the listener call to at most once per
                // state, however often this runs.
                if (!state.rewardGiven) {
                    state.rewardGiven = true;
                    TrackingUtils.send(context, state.ad.statHolder.getStats("reward"));
                    AdActivityCallback listener = state.listener;
                    if (listener != null) {
                        listener.onError(new NoAdError());
                    }
                }
                AdCreative creative = state.ad.creative;
                AdView adView = state.getAdView();
                ViewParent parent = null;
                if (adView != null) {
                    parent = adView.getContainer().getParent();
                }
                // Both early returns come after the reward step, so a reward is granted even when
                // no view can be rebuilt.
                if (creative == null) {
                    return;
                }

                if (!(parent instanceof ViewGroup)) {

                    return;
                }
                ViewGroup group = (ViewGroup) parent;

                // The old view is destroyed before the group is cleared, so its renderer can
                // release what it holds.
                adView = state.getAdView();
                if (adView != null) {
                    adView.destroy();
                }

                // Each branch releases the previous promoEngine before creating a new one, so a
                // state holds at most one engine.
                if (creative instanceof VastBanner) {
                    group.removeAllViews();

                    AdPromoEngine engine2 = state.promoEngine;
                    if (engine2 != null) {
                        engine2.release();
                    }

                    state.promoEngine = AdPromoEngine.create(creative, 2, null, group.getContext());

                    AdRenderer source2;
                    // Constant-first equals also sends a null tag to HtmlRenderer.
                    if ("mraid".equals(creative.tag)) {
                        Context ctx = group.getContext();
                        source2 = new MraidRenderer(ctx);
                    } else {
                        Context ctx = group.getContext();
                        source2 = new HtmlRenderer(ctx);
                    }

                    // Held weakly so the state does not keep a renderer alive after its view
                    // leaves the group.
                    state.rendererRef = new WeakReference(source2);
                    AdEventHandler handler = new AdEventHandler(state, 2);

                    source2.setListener(handler);
                    source2.load((VastBanner) creative);
                    // -1 for both dimensions is MATCH_PARENT, so the renderer fills the container.
                    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(-1, -1);
                    group.addView(source2.getView(), params2);

                } else if (creative instanceof PromoCardAdData) {
                    group.removeAllViews();
                    PromoCardAdData card = (PromoCardAdData) creative;
                    AdPromoEngine engine3 = state.promoEngine;
                    if (engine3 != null) {
                        engine3.release();
                    }

                    state.promoEngine = AdPromoEngine.create(card, 2, null, group.getContext());
                    Context ctx = group.getContext();
                    AdEventHandler handler = new AdEventHandler(state, 2);

                    NativeAdView2 view = new NativeAdView2(ctx);
                    NativeAdPresenter renderer2 = new NativeAdPresenter(view, handler);
                    state.rendererRef = new WeakReference(renderer2);
                    renderer2.bind(card);

                    FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(-1, -1);
                    group.addView(view, params3);
                } else if (creative instanceof PromoBanner) {
                    group.removeAllViews();
                    PromoBanner banner = (PromoBanner) creative;
                    state.showPromo(banner, group);
                }

                return;
            }
            default: {
                // Closes through the holder's optional closeListener first, then reports the close
                // to the holder's own eventHandler.
                AdHolder holder = (AdHolder) owner;
                if (holder.closeListener != null)
                    holder.closeListener.close();
                holder.eventHandler.onCloseAdByUser(holder.creative, context);
                return;
            }
        }
    }

    @Override
    public final void onContextReady(Context context) {

    }

    @Override
    public final void dismiss() {
        // Mode 5 acts only when the creative has a primary image and the choices target is missing
        // or unavailable: with no target, the image url is opened; with an unavailable target,
        // show is called.
        switch (mode) {
            case 5:
                Context context2 = ((AdViewTarget) ((AdHolder) owner).target).getView().getContext();
                AdHolder holder = (AdHolder) owner;
                ImageRef primaryImage = holder.creative.primaryImage;

                if (primaryImage != null) {
                    AdChoicesTarget choicesTarget = holder.choicesTarget;
                    if (choicesTarget == null || !choicesTarget.isAvailable()) {

                        if (choicesTarget == null) {
                            UrlOpener.open(context2, (String) primaryImage.url, null, null, null);
                        } else {
                            choicesTarget.show(context2);
                        }

                    }
                }
                return;
            default:
                // Default mode expects an AdDialogHolder; a null dialog is ignored.
                AdDialog dialog = ((AdDialogHolder) owner).dialog;
                if (dialog == null) {
                    return;
                } else {
                    dialog.dismiss();
                }
                return;
        }
    }

    @Override
    public final void openAd(AdCreative creative, Context context, String url) {
        // The url argument is used as the stat event name passed to getStats.
        TrackingUtils.send(context, creative.statHolder.getStats(url));
    }


    /**
     * The first caller's context picks the prefs file; contexts passed by later calls are ignored
     * once the instance exists.
     */
    public static AdEventHandler getInstance(Context context) {
        AdEventHandler handler = instance;
        if (handler == null) {
            synchronized (AdEventHandler.class) {
                handler = instance;
                if (handler == null) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("mytarget_prefs", 0);
                    instance = new AdEventHandler(sharedPreferences, 0);
                    handler = instance;
                }
            }
        }
        return handler;
    }

    /**
     * A missing key yields -1 and a failed read yields 0, so callers can tell these apart.
     */
    public final int getPrefInt(String key) {
        try {
            return ((SharedPreferences) owner).getInt(key, -1);
        } catch (Throwable e) {
            DebugLog.error("PrefsCache exception - " + e);
            return 0;
        }
    }

    /**
     * Leaves owner null; sendAdRequest uses this with mode 4, so setCallback can store the first
     * response.
     */
    public AdEventHandler(int mode) {

        this.mode = mode;
    }


    public int getSdkFlags(Context context) {
        // Ignores the context; buildRequestParams sends the value only when it is zero or more.
        return ViewFlags.flags;
    }

    @Override
    public final void loadUrl(String url) {
    }

    @Override
    public final void attachWebView(WebView wv) {

        InterstitialAdState state2 = (InterstitialAdState) owner;
        AdPromoEngine engine = state2.promoEngine;

        // Only an HTML display engine gets the WebView; it is started only when an ad view exists,
        // after its close button, if any, is registered.
        if (engine != null && engine.creativeType == CreativeType.HTML_DISPLAY) {
            AdPromoEngine engine2 = state2.promoEngine;
            engine2.attach(wv);
            AdView adView = state2.getAdView();
            if (adView != null) {
                View closeBtn = adView.getCloseButton();
                if (closeBtn != null) {
                    AdConfig closeConfig = new AdConfig(closeBtn, 0);
                    engine2.addCloseButton(closeConfig);
                }

                engine2.start();
            }
        }
    }

    @Override
    public final void setAdListener(AdError2 adError2) {

        // The "error" stat and the handler run only when an app context is set, but the activity
        // is finished in either case.
        InterstitialAdState state = (InterstitialAdState) owner;
        PromoBanner ad2 = state.ad;
        Context context2 = state.appContext;


        if (context2 != null) {

            TrackingUtils.send(context2, ad2.statHolder.getStats("error"));
            adError2.handle(context2);
        }
        ((InterstitialAdState) owner).finishActivity();
    }

    @Override
    public final void onCloseAdByUser(AdCreative creative, Context context) {

        // Uses the clicked creative's statHolder, not state.ad's, then finishes the activity;
        // onCloseClicked does the same.
        InterstitialAdState state = (InterstitialAdState) owner;

        TrackingUtils.send(context, creative.statHolder.getStats("closedByUser"));
        state.finishActivity();
    }

    @Override
    public final void onCloseClicked(AdCreative creative, Context context) {

        InterstitialAdState state = (InterstitialAdState) owner;

        TrackingUtils.send(context, creative.statHolder.getStats("closedByUser"));
        state.finishActivity();
    }

    @Override
    public final void onAdShown(AdCreative creative, View view) {
        // Stops any earlier player first, so each state drives one AdPromoPlayer at a time.
        InterstitialAdState state3 = (InterstitialAdState) owner;
        AdPromoPlayer bannerView = state3.bannerView;
        if (bannerView != null) {
            bannerView.stop();
        }

        ScaleParams scaleParams2 = creative.scaleParams;
        AdPromoPlayer player = new AdPromoPlayer(scaleParams2, creative.statHolder, true);
        state3.bannerView = player;
        player.listener = new PromoListener(2, state3, view);

        // When the state is not visible, the new player is only stored and not shown here.
        if (state3.visible) {
            player.show(view);
        }
        StringBuilder builder = new StringBuilder("InterstitialAdPromoEngine: Ad shown, banner Id = ");

        Logger2.log(builder, creative.extra, null);
    }


    @Override
    public final void handleAdClick(AdCreative creative, String url, int clickArea, Context context) {
        // Clicks are dropped when the creative is null or the state has no ad view.
        if (creative != null) {

            InterstitialAdState state = (InterstitialAdState) owner;
            if (state.getAdView() != null) {

                AdPresenter presenter = new AdPresenter();

                // An empty or null url takes the handle path without a url; any other url goes
                // through handleWithUrl.
                boolean isClickable = TextUtils.isEmpty(url);
                if (isClickable) {
                    presenter.handle(creative, clickArea, context);
                } else {
                    presenter.handleWithUrl(creative, url, clickArea, context);
                }
                boolean hasClickableBanner = creative instanceof ClickableBanner;

                if (hasClickableBanner) {
                    // Area 2 counts as a CTA click only when the ad has a cta; either stat comes
                    // from state.ad rather than from the clicked creative.
                    String eventName = clickArea == 2 && state.ad.cta != null ? "ctaClick" : "click";
                    TrackingUtils.send(context, state.ad.statHolder.getStats(eventName));
                }

                state.tracker.notifyClick();

                // After a click, the activity closes only when the ad has no pendingAd and
                // closeOnClick is set.
                if (hasClickableBanner || (creative instanceof PromoBanner)) {
                    PromoBanner adData = state.ad;
                    boolean isEmpty = adData.pendingAd == null;

                    if (isEmpty && adData.closeOnClick) {
                        state.finishActivity();
                    }
                }
            }
        }
    }
    /**
     * Later puts replace earlier values with the same key, so the order of steps matters:
     * collected service data overrides stats params, and stats' lang overrides both.
     */
    public HashMap buildRequestParams(AdRequestParams params, AdRequestData requestData, Context context) {
        HashMap hashMap = new HashMap<>();

        hashMap.put("formats", params.name);
        hashMap.put("adman_ver", "5.22.1");
        hashMap.put("sdk_ver_int", SdkVersion.versionInt);
        AdTargeting targeting = new AdTargeting();
        Boolean bool = (Boolean) targeting.ccpaConsent;

        // CCPA consent is sent only when known, as "1" or "0"; the age flag is sent only when
        // true.
        if (bool != null) {
            hashMap.put("ccpa_user_consent", bool.booleanValue() ? "1" : "0");
        }

        if (targeting.ageRestricted) {
            hashMap.put("user_age_restricted", "1");
        }

        // Preloading video is requested only for page index 0 or 2.
        if ((params.pageIndex == 0) || (params.pageIndex == 2)) {
            hashMap.put("preloadvideo", "1");
        }

        String bidId = params.lastUrl;
        if (bidId != null) {
            hashMap.put("bid_id", bidId);
        }
        StatsCollector stats = params.stats;
        // In sync mode the stats object is locked while its map is copied, so writers that also
        // lock it cannot change the map during putAll.
        if (targeting.isSyncEnabled()) {

            synchronized (stats) {
                hashMap.putAll(stats.syncedParams);
            }
        } else {
            hashMap.putAll(stats.params);
        }

        EnvironmentRequest request = Environment.request;
        // A failure here is logged and the request goes on without the collected fields, including
        // instance_id.
        try {
            hashMap.putAll(SdkInfo.serviceBuilder.collect(request, targeting, requestData, context));
        } catch (Throwable e) {
            DebugLog.log(null, "AdServiceBuilder: Error collecting data - " + e);
        }

        String lang = stats.get("lang");
        if (lang != null) {
            hashMap.put("lang", lang);
        }

        int flags = getSdkFlags(context);
        if (flags >= 0) {
            hashMap.put("sdk_flags", String.valueOf(flags));
        }
        String testDevices[] = (String[]) request.testDevices;

        // Without an instance_id there is no test-device check and no hint log.
        String instanceId = (String) hashMap.get("instance_id");
        if (instanceId == null) {
            return hashMap;
        }

        // A matching test device adds test_mode and returns at once; otherwise the id is logged so
        // it can be registered as a test device.
        if (testDevices != null) {
            for (String str : testDevices) {
                if (instanceId.equals(str)) {
                    hashMap.put("test_mode", "1");
                    DebugLog.log(null, "DefaultAdServiceBuilder: Test mode is enabled on current device");
                    return hashMap;
                }
            }
        }
        DebugLog.log(null, "AdServiceBuilder: Device instanceId is " + instanceId + ". Use this value in adInstance.withTestDevices() to enable test mode on this device.");
        return hashMap;
    }


    /**
     * commit writes synchronously; any failure is logged and swallowed.
     */
    public final void putPrefInt(String key, int value) {
        try {
            SharedPreferences.Editor editor = ((SharedPreferences) owner).edit();
            editor.putInt(key, value);
            editor.commit();
        } catch (Throwable e) {
            DebugLog.error("PrefsCache exception - " + e);
        }
    }


    /**
     * Returns an empty string for a missing key, a null value or a read error, so callers never
     * get null.
     */
    public final String getPrefString(String key) {
        try {
            String str = ((SharedPreferences) owner).getString(key, null);
            if (str != null) {
                return str;
            }
            return "";
        } catch (Throwable e) {
            DebugLog.error("PrefsCache exception - " + e);
        }
        return "";
    }

    /**
     * Fires each progress stat once playback time (duration - remaining) reaches it. A negative
     * value falls back to pvalue percent of duration. Example: duration 20 and remaining 15 give
     * elapsed 5; pvalue 25 gives 20/100*25 = 5, which fires, while pvalue 50 gives 10 and waits.
     */
    @Override
    public final void resize(float remaining, float duration, Context context) {

        ArrayList progressStats = ((InterstitialAdState) owner).progressStats;
        boolean isEmpty = progressStats.isEmpty();
        if (!isEmpty) {
            float f = duration - remaining;
            ArrayList<ProgressStat> filteredStats = new ArrayList<>();
            Iterator<ProgressStat> iterator = progressStats.iterator();
            while (iterator.hasNext()) {
                ProgressStat stat = iterator.next();
                float statValue = stat.value;

                if (statValue < 0.0f) {

                    float percent = stat.pvalue;
                    if (percent >= 0) {
                        statValue = duration / 100.0f * percent;
                    }
                }
                if (statValue >= 0) {
                    if (statValue <= f) {
                        filteredStats.add(stat);
                        // Sent stats are removed through the iterator, so later calls cannot
                        // resend them; stats with both values negative never fire.
                        iterator.remove();
                    }
                }
            }

            TrackingUtils.send(context, filteredStats);

        }
    }
    public void sendAdRequest(String url1, AdRequestParams params, Map extraParams, AdRequestData data, Context appContext, AdRequestParams2 request) {

        String str = "";

        owner = null;
        // Built parameters overwrite any caller-supplied entries with the same key.
        extraParams.putAll(buildRequestParams(params, data, appContext));
        StringBuilder url = new StringBuilder();
        // This position-suffixed url goes only into requestConfig; the host loop builds its own
        // urls.
        url.append(url1);
        url.append(params.position);
        url.append("/");
        url1 = url.toString();
        // Parameters are written as a deflated, Base64-encoded query string
        try (ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
             DeflaterOutputStream deflater = new DeflaterOutputStream(new Base64OutputStream(byteStream, 2))) {
            // Starts at 1 so the first written pair gets no separator; pairs with null values are
            // skipped and do not reset it.
            int i = 1;
            Iterator iterator = extraParams.entrySet().iterator();
            while (true) {
                if (!iterator.hasNext())
                    break;
                Map.Entry entry = (Map.Entry) iterator.next();
                String value = (String) entry.getValue();

                if (value != null) {
                    String key = (String) entry.getKey();

                    try {
                        value = URLEncoder.encode(value, "UTF-8");
                    } catch (Throwable e) {
                        DebugLog.log(null, "UrlResolver: Unable to encode url - " + e.getMessage());
                        // An encoding failure still writes the key, with an empty value.
                        value = "";
                    }
                    if (i == 0) {
                        deflater.write(38);
                    } else {
                        i = 0;
                    }

                    // Keys are not URL-encoded, and both keys and values use the platform default
                    // charset.
                    deflater.write(key.getBytes());
                    deflater.write(61);
                    deflater.write(value.getBytes());
                }
            }
            // Closing flushes the deflater and the Base64 trailer; reading the bytes before that
            // would give truncated output.
            deflater.close();
            str = byteStream.toString();
        } catch (Throwable throwable) {
            StringBuilder message = new StringBuilder("EncryptionUtils: Cannot encode message - ");
            Logger2.logError(throwable, message, null);
        }
        AdConfig2 requestConfig = new AdConfig2(url1, str);
        AdManager manager = request.manager;
        AdResponseCache cache = new AdResponseCache();
        AdRequestData requestData = request.requestData;

        requestData.start();
        long currentTimeMillis = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        HashMap hashMap = new HashMap();
        List list = request.hosts;
        // Index of the last host; an empty host list gives -1, skips the loop and ends in
        // NO_RESPONSE.
        int l = list.size() - 1;

        AdHttpResponse adHttpResponse = null;
        String responseText = null;
        Context context = request.context;
        int i = 0;

        // Hosts are tried in turn until one returns VAST or JSON; failed ones are reported in a header
        while (i <= l) {
            String host = (String) list.get(i);

            StringBuilder hostUrl = new StringBuilder();
            hostUrl.append("https://");
            hostUrl.append(host);
            hostUrl.append("/mobile/");
            url1 = Utils.appendPath(hostUrl, manager.config.position, "/");

            String template;

            ArrayList sections = new ArrayList<>();
            ArrayList widgets = new ArrayList<>();
            SharedConfig.refresh();
            // hashMap carries request headers, so every later host sees the X-Failed-Hosts list
            // built so far.
            AdHttpResponse httpResult = cache.get(context, url1, requestConfig.payload, hashMap);
            WifiInfoReader reader;
            if (httpResult.success) {
                reader = new WifiInfoReader(httpResult, (String) httpResult.body, 10);
            } else {
                reader = new WifiInfoReader(httpResult, null, 10);
            }
            AdHttpResponse httpResponse = (AdHttpResponse) reader.response;
            // Keeps the last non-null HTTP response, which later picks the error type.
            if (httpResponse != null) {
                adHttpResponse = httpResponse;
            }
            responseText = (String) reader.text;

            if (responseText == null) {
                template = "AdResponseParser: Null data";
            } else {
                String text = responseText.trim();
                if (text.length() == 0) {
                    template = "AdResponseParser: Empty data";
                } else {

                    String trimmed = text.trim();
                    if (trimmed.startsWith("<VAST") || trimmed.startsWith("<?xml")) {
                        template = "AdResponseParser: Vast is received";
                        DebugLog.log(null, template);
                        break;
                    } else if (text.startsWith("{") && text.endsWith("}")) {
                        template = "AdResponseParser: JSON is received";
                        DebugLog.log(null, template);
                        break;
                    }
                    template = "AdResponseParser: Unsupported data is received";
                }
            }

            DebugLog.log(null, template);

            // Example with hosts a, b, c: a fails, so the header is "a"; b fails, so it is "a,b";
            // c fails, and responseText is cleared so the error path runs.
            if (i != l) {
                if (sb.length() != 0) {
                    sb.append(",");
                }
                sb.append(host);
                hashMap.put("X-Failed-Hosts", sb.toString());
                ++i;
            } else {
                responseText = null;
                break;
            }
        }


        AdLoadListener loadListener = request.listener;
        if (responseText == null) {

            AdResponse error;
            // Mapping: 403 forbidden, 404 not found, 408 and 504 timeout, 500 server error, 200
            // invalid data (a body arrived but was not VAST or JSON); any other code gets a
            // message built from code and text.
            if (adHttpResponse == null) {
                error = AdResponse.NO_RESPONSE;
            } else {
                int responseCode = adHttpResponse.code;
                String responseMessage = responseCode + " \u2013 " + adHttpResponse.message;
                if (responseCode != 403) {
                    if (responseCode != 404) {
                        if (responseCode != 408) {
                            if (responseCode == 500) {
                                error = AdResponse.SERVER_ERROR;
                            } else {
                                if (responseCode != 504) {
                                    if (responseCode == 200) {
                                        error = AdResponse.INVALID_DATA;
                                    } else {
                                        error = new AdResponse(responseMessage);

                                    }
                                } else {
                                    error = AdResponse.TIMEOUT;
                                }

                            }
                        } else {
                            error = AdResponse.TIMEOUT;
                        }
                    } else {
                        error = AdResponse.NOT_FOUND;
                    }
                } else {
                    error = AdResponse.FORBIDDEN;
                }
            }
            loadListener.onResult(null, error);
        } else {
            long currentTimeMillis2 = System.currentTimeMillis();
            // Slots 1, 2 and 3 record network, parsing and processing time; each phase is timed
            // from its own start.
            requestData.record(1, currentTimeMillis2 - currentTimeMillis);
            ArrayList arrayList = new ArrayList();

            BaseParserFactory factory = manager.factory;
            BaseParser parser = factory.create();
            // Parsing, resolving and processing all get this mode 4 handler; the first response
            // they report goes to the listener, or null if none was reported.
            AdEventHandler callback = new AdEventHandler(4);

            AdRequest pendingAd = parser.parse(responseText, requestConfig, null, manager.config, manager.options, requestData, arrayList, callback, context);
            requestData.record(2, System.currentTimeMillis() - currentTimeMillis2);
            // The hosts the parser lists are saved under "hosts"; an empty list stores null.
            String hostString = arrayList.isEmpty() ? null : TextUtils.join(",", arrayList);
            request.prefs.putPrefString("hosts", hostString);
            // Resolution runs only when the factory asks for it; otherwise the parsed request goes
            // straight to processing.
            AdRequest resolvedAd = factory.needsResolve()
                    ? manager.resolve(requestConfig.requestId, pendingAd, parser, cache, requestData, callback, context)
                    : pendingAd;

            currentTimeMillis2 = System.currentTimeMillis();

            AdRequest processedRequest = manager.process(resolvedAd, callback, context);

            requestData.record(3, System.currentTimeMillis() - currentTimeMillis2);

            AdResponse response = (AdResponse) callback.owner;

            loadListener.onResult(processedRequest, response);
        }
    }

    /**
     * Once a response is stored, later ones are ignored; a null argument leaves the slot open.
     */
    public final void setCallback(AdResponse adResponse) {

        if ((AdResponse) owner != null) {
            return;
        }
        owner = adResponse;
    }

    public AdEventHandler(Object callback, int mode) {
        this.mode = mode;
        owner = callback;

    }

    /**
     * Mode 0 stores the id under "asis"; other modes pass it on as the click area with a null url,
     * so handleAdClick takes its url-less path.
     */
    public final void onClickAt(int id) {
        switch (mode) {
            case 0:

                putPrefInt("asis", id);
                return;
            default:
                AdHolder holder = (AdHolder) owner;
                AdEventHandler handler = holder.eventHandler;
                Context context = ((AdViewTarget) holder.target).getView().getContext();

                handler.handleAdClick(holder.creative, null, id, context);
                return;
        }
    }


    public final void putPrefString(String key, String value) {
        try {
            // Same commit-and-swallow handling as putPrefInt.
            SharedPreferences.Editor editor = ((SharedPreferences) owner).edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Throwable e) {
            DebugLog.error("PrefsCache exception - " + e);
        }
    }

}
