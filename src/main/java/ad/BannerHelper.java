/*
 * Parses ad JSON into media objects. parseAd picks the ad kind from the "type" key and builds an
 * image banner, a card banner with an optional video and end card, or an HTML banner. parseVideo
 * fills a VastCreative, and checkPoints validates point values. Non-null or non-negative values in
 * AdConfig2 override the matching JSON keys. The reportErrors flag is copied from each ad as it is
 * parsed and decides whether reportError sends anything, so the common fields must be parsed
 * before any report is made for an ad.
 */
package ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.view.AdConfig2;
import ad.view.AdError;
import ad.view.AdMedia;
import ad.view.AdRequest;
import ad.view.ErrorListener;
import ad.view.Logger2;
import ad.view.MediaFile;
import ad.view.VastCreative;
import config.SharedConfig;
import images.ImageParser;
import logging.DebugLog;
import media.AnimationSpec;
import media.VideoSource;
import shoppable.ShoppableAdsItem;
import stats.TrackingParser;
import style.StyleParser;

/**
 * Holds the settings, request and context that every parse step reads, and one CommonParser built
 * in the constructor. That parser is reused for the ad, its cards, its companions and its
 * shoppable part.
 */
public final class BannerHelper {

    /**
     * Selects the constructor branch and the reportError branch. The nested video helper in
     * parseAd passes 0, which falls to the default branch of the constructor.
     */
    public final int parserType;
    /**
     * Decides whether reportError sends anything. It starts true and is overwritten from the
     * reportErrors of the media that parseBaseAttributes or parseVideo handled last, so reports
     * follow the flag of the ad being parsed at that moment.
     */
    public boolean reportErrors;
    public final AdConfig2 settings;
    public final AdRequest requestInfo;
    public final Context context;
    public final CommonParser commonParser;

    /**
     * Cases 1 and 2 set the same fields. Any other parserType, including 0, also sets type 2 on
     * the common parser's shoppableParser.
     */
    public BannerHelper(int parserType, Context context, AdRequest requestInfo, AdConfig2 settings) {
        this.parserType = parserType;
        switch (parserType) {
            case 1: {
                this.reportErrors = true;
                this.settings = settings;
                this.requestInfo = requestInfo;
                this.context = context;
                this.commonParser = CommonParser.create(settings, requestInfo, context);
                break;
            }
            case 2: {
                this.reportErrors = true;
                this.settings = settings;
                this.requestInfo = requestInfo;
                this.context = context;
                this.commonParser = CommonParser.create(settings, requestInfo, context);
                break;
            }
            default: {
                this.reportErrors = true;
                this.settings = settings;
                this.requestInfo = requestInfo;
                this.context = context;
                this.commonParser = CommonParser.create(settings, requestInfo, context);
                ((TrackingParser) this.commonParser.shoppableParser).type = 2;
                break;
            }
        }
    }

    /**
     * Fills the fields that every ad type shares. parseCommon runs first so that
     * media.reportErrors is known before this helper copies it; the reportError calls that parseAd
     * makes later then follow that ad's flag.
     */
    public final void parseBaseAttributes(JSONObject json, AdMedia media) {
        this.commonParser.parseCommon(json, media);
        this.reportErrors = media.reportErrors;
        // A non-null allowBackButton in the settings wins. Otherwise the JSON value is used, with
        // the media's current value as the default, so a missing key leaves the field unchanged.
        if (this.settings.allowBackButton != null) {
            media.allowBackButton = this.settings.allowBackButton.booleanValue();
        }
        else {
            media.allowBackButton = json.optBoolean("allowBackButton", media.allowBackButton);
        }

        // A missing key keeps the existing delay; the JSON number is read as a double and narrowed
        // to float.
        media.allowCloseDelay = (float) json.optDouble("allowCloseDelay", ((double) media.allowCloseDelay));
        String close_icon_hd = json.optString("close_icon_hd");
        // Only a non-empty close_icon_hd replaces the close icon. An absent key gives an empty
        // string from optString, and the current icon is kept.
        if (!TextUtils.isEmpty(close_icon_hd)) {
            media.closeIcon = new AnimationSpec(close_icon_hd);
        }
    }

    /**
     * Builds an ErrorReport with the given type and message, the request's appId as source and the
     * placement id as details, then sends it with the stored context. Every parserType branch does
     * the same work, and nothing is sent while reportErrors is false.
     */
    public final void reportError(String type, String message, String placementId) {
        Context reportContext;
        switch (this.parserType) {
            case 0: {
                if (this.reportErrors) {
                    reportContext = this.context;
                    String adId = this.settings.adId;
                    String appId = this.requestInfo.appId;
                    ErrorReport report = new ErrorReport(type);
                    report.message = message;
                    report.source = appId;
                    report.details = placementId;
                    // When the settings hold no adId, the report falls back to defaultAdId.
                    if (adId == null) {
                        adId = this.settings.defaultAdId;
                    }

                    report.adId = adId;
                    report.send(reportContext);
                }

                break;
            }
            case 1: {
                if (this.reportErrors) {
                    reportContext = this.context;
                    String adId = this.settings.adId;
                    String appId = this.requestInfo.appId;
                    ErrorReport report = new ErrorReport(type);
                    report.message = message;
                    report.source = appId;
                    report.details = placementId;
                    if (adId == null) {
                        adId = this.settings.defaultAdId;
                    }

                    report.adId = adId;
                    report.send(reportContext);
                }

                break;
            }
            default: {
                if (this.reportErrors) {
                    reportContext = this.context;
                    String adId = this.settings.adId;
                    String appId = this.requestInfo.appId;
                    ErrorReport report = new ErrorReport(type);
                    report.message = message;
                    report.source = appId;
                    report.details = placementId;
                    if (adId == null) {
                        adId = this.settings.defaultAdId;
                    }

                    report.adId = adId;
                    report.send(reportContext);
                }
            }
        }
    }

    /**
     * Turns one ad object into an AdMedia based on its "type". "banner" and "fullscreen" give an
     * ImageBanner, "promo" gives a CardBanner and "html" gives an HtmlBanner. A failure calls
     * errorListener and returns null. The promo branch calls this method again for its end card.
     */
    public final AdMedia parseAd(JSONObject json, String mraidSource, ErrorListener errorListener) {
        // A missing type becomes an empty string, which reaches the default branch and gives
        // UNKNOWN_TYPE.
        String type = json.optString("type", "");
        Context context = this.context;
        AdRequest requestInfo = this.requestInfo;
        AdConfig2 settings = this.settings;
        switch (type) {
            case "banner":
            case "fullscreen": {
                ImageBanner banner = new ImageBanner();
                this.parseBaseAttributes(json, banner);
                // Each ad gets its own ImageParser that carries the banner's reportErrors flag, so
                // its reports follow the same switch as this helper's.
                ImageParser imageParser = new ImageParser(settings, requestInfo, context);
                imageParser.reportErrors = banner.reportErrors;
                JSONArray portraitArray = json.optJSONArray("portrait");
                JSONArray landscapeArray = json.optJSONArray("landscape");
                // Missing arrays and empty arrays count the same. The ad is rejected here, with a
                // report, only when neither orientation has any entries. For example, "portrait":
                // [] with no landscape key gives NO_IMAGES and null.
                if ((portraitArray == null || portraitArray.length() <= 0) && (landscapeArray == null || landscapeArray.length() <= 0)) {
                    errorListener.onError(AdError.NO_IMAGES);
                    imageParser.reportError("No images in InterstitialAdImageBanner", banner.placementId);
                    return null;
                }

                ArrayList portrait = banner.portrait;
                if (portraitArray != null) {
                    // Entries that are not objects, and images that parseImage returns as null,
                    // are skipped, so the list holds only parsed images.
                    for (int i = 0; i < portraitArray.length(); ++i) {
                        JSONObject imageJson = portraitArray.optJSONObject(i);
                        if (imageJson == null) {
                            continue;
                        }

                        AnimationSpec image = imageParser.parseImage(banner.placementId, imageJson);
                        if (image == null) {
                            continue;
                        }

                        portrait.add(image);
                    }
                }

                ArrayList landscape = banner.landscape;
                if (landscapeArray != null) {
                    for (int i = 0; i < landscapeArray.length(); ++i) {
                        JSONObject imageJson = landscapeArray.optJSONObject(i);
                        if (imageJson == null) {
                            continue;
                        }

                        AnimationSpec image = imageParser.parseImage(banner.placementId, imageJson);
                        if (image == null) {
                            continue;
                        }

                        landscape.add(image);
                    }
                }

                // The arrays can have entries and still yield no images if every entry was
                // skipped. That case also gives NO_IMAGES and null, but this branch makes no
                // reportError call of its own.
                boolean hasImages = true;
                if (new ArrayList(landscape).isEmpty()) {
                    if (new ArrayList(portrait).isEmpty()) {
                        hasImages = false;
                    }
                }

                if (hasImages) {
                    return banner;
                }

                errorListener.onError(AdError.NO_IMAGES);
                return null;
            }
            case "promo": {
                CardBanner banner = new CardBanner();
                this.parseBaseAttributes(json, banner);
                // Each color in styleSettings falls back to the style's current value when its key
                // is absent. titleTextColor falls back to textColor as just read, so a JSON
                // textColor alone also sets the title color.
                JSONObject styleJson = json.optJSONObject("styleSettings");
                if (styleJson != null) {
                    CardStyle style = banner.style;
                    style.ctaButtonColor = StyleParser.optColor(styleJson, "ctaButtonColor", style.ctaButtonColor);
                    style.ctaButtonTouchColor = StyleParser.optColor(styleJson, "ctaButtonTouchColor", style.ctaButtonTouchColor);
                    style.ctaButtonTextColor = StyleParser.optColor(styleJson, "ctaButtonTextColor", style.ctaButtonTextColor);
                    style.backgroundColor = StyleParser.optColor(styleJson, "backgroundColor", style.backgroundColor);
                    style.textColor = StyleParser.optColor(styleJson, "textColor", style.textColor);
                    style.titleTextColor = StyleParser.optColor(styleJson, "titleTextColor", style.textColor);
                    style.domainTextColor = StyleParser.optColor(styleJson, "domainTextColor", style.domainTextColor);
                    style.progressBarColor = StyleParser.optColor(styleJson, "progressBarColor", style.progressBarColor);
                    style.barColor = StyleParser.optColor(styleJson, "barColor", style.barColor);
                    // Only an alpha from 0 to 1 inclusive is kept; 1.5 or -0.2 leaves the current
                    // alpha. NaN fails both comparisons and is dropped as well.
                    float barOverlayAlpha = (float) styleJson.optDouble("barOverlayAlpha", ((double) style.barOverlayAlpha));
                    if (0f <= barOverlayAlpha && barOverlayAlpha <= 1f) {
                        style.barOverlayAlpha = barOverlayAlpha;
                    }

                    String storeIcon = styleJson.optString("storeIcon");
                    if (!TextUtils.isEmpty(storeIcon)) {
                        style.storeIcon = new AnimationSpec(storeIcon);
                    }
                }

                // A positive style from the settings wins over the JSON "style". Zero or a
                // negative value means there is no override.
                int styleId = settings.style;
                if (styleId <= 0) {
                    styleId = json.optInt("style", banner.styleId);
                }

                banner.styleId = styleId;
                // When the key is absent, closeOnClick becomes false if the banner already holds a
                // video and keeps its current value otherwise. A closeOnClick key in the JSON wins
                // in both cases.
                banner.closeOnClick = json.optBoolean("closeOnClick", banner.video != null ? false : banner.closeOnClick);
                banner.videoRequired = json.optBoolean("videoRequired", banner.videoRequired);
                JSONArray cardsArray = json.optJSONArray("cards");
                ArrayList cards = banner.cards;
                parseCards:
                if (cardsArray != null) {
                    // Cards need the RecyclerView class at run time. If that class cannot be
                    // loaded, the labeled break skips all card parsing and leaves cards empty, so
                    // the video branch below is tried instead.
                    try {
                        Class.forName(RecyclerView.class.getName());
                    }
                    catch (Throwable t) {
                        DebugLog.log(null, "UiUtils: RecyclerView doesn't exist, add RecyclerView dependency to show cards");
                        break parseCards;
                    }

                    int count = cardsArray.length();
                    for (int i = 0; i < count; ++i) {
                        JSONObject cardJson = cardsArray.optJSONObject(i);
                        if (cardJson == null) {
                            continue;
                        }

                        // Each card starts from the banner's values, so fields missing from the
                        // card JSON are inherited. parseCommon then overwrites whatever the card
                        // JSON does set.
                        InterstitialCard card = new InterstitialCard();
                        card.loadState = LoadState.IDLE;
                        card.placementId = banner.placementId;
                        card.title = banner.title;
                        card.subtitle = banner.subtitle;
                        card.showCloseButton = banner.showCloseButton;
                        card.closeDelay = banner.closeDelay;
                        card.progressVisible = banner.progressVisible;
                        card.progressEnabled = banner.progressEnabled;
                        card.allowSkip = banner.allowSkip;
                        card.loadState = banner.loadState;
                        card.imageUrl = banner.imageUrl;
                        card.titleColor = banner.titleColor;
                        card.ctaColor = banner.ctaColor;
                        card.ctaTextColor = banner.ctaTextColor;
                        card.ctaBackground = banner.ctaBackground;
                        card.loadState = banner.loadState;
                        this.commonParser.parseCommon(cardJson, card);
                        // noTitle depends only on the "title" key being absent, not on its value
                        // being empty.
                        if (!cardJson.has("title")) {
                            card.noTitle = true;
                        }

                        // A card is kept only if it has a non-empty link and a non-null image. If
                        // either is missing, the problem is reported under the banner's placement
                        // id and the card is dropped. A kept card takes its cardID as placement
                        // id, or keeps the inherited id when cardID is absent.
                        if (TextUtils.isEmpty(card.link)) {
                            this.reportError("Required field", "no tracking link in interstitialAdCard", banner.placementId);
                            card = null;
                        }
                        else if (card.image != null) {
                            card.placementId = cardJson.optString("cardID", card.placementId);
                        }
                        else {
                            this.reportError("Required field", "no image in interstitialAdCard", banner.placementId);
                            card = null;
                        }

                        if (card == null) {
                            continue;
                        }

                        cards.add(card);
                    }
                }

                // The video and the end card are read only when no card survived. The end card is
                // read only when a video object exists, whether or not that video parsed.
                if (cards.isEmpty()) {
                    JSONObject videoJson = json.optJSONObject("video");
                    if (videoJson != null) {
                        VastCreative video = new VastCreative();
                        video.placementId = banner.placementId;
                        video.reportErrors = banner.reportErrors;
                        // The video goes through a new helper with parserType 0, so changes to
                        // that helper's reportErrors never reach this one. The video is attached
                        // only when parseVideo returns true.
                        if (new BannerHelper(0, context, requestInfo, settings).parseVideo(videoJson, video)) {
                            SharedConfig videoConfig = video.stats;
                            // If the video's stats report that they are not loaded, the banner's
                            // stats are merged in using the video's duration.
                            if (!videoConfig.isLoaded()) {
                                videoConfig.merge(banner.stats, video.duration);
                            }

                            banner.video = video;
                            // The video's close settings are copied to the banner only when the
                            // video autoplays.
                            if (video.autoplay) {
                                banner.videoAllowClose = video.allowClose;
                                banner.videoAllowCloseDelay = video.allowCloseDelay;
                            }
                        }

                        JSONObject endCardJson = json.optJSONObject("endcard");
                        if (endCardJson != null) {
                            // This recursive call lets the end card be any type that parseAd
                            // handles, and its failures go to the same errorListener. A null
                            // result is stored as it is. An end card with an empty placement id
                            // takes the banner's id.
                            AdMedia endCard = this.parseAd(endCardJson, mraidSource, errorListener);
                            if (endCard != null && endCard.placementId.length() == 0) {
                                endCard.placementId = banner.placementId;
                            }

                            banner.endCard = endCard;
                        }
                    }
                }

                // adIconClickLink is read only when adIconLink is non-empty; otherwise both icon
                // fields stay as they were.
                String adIconLink = json.optString("adIconLink");
                if (!TextUtils.isEmpty(adIconLink)) {
                    banner.adIcon = new AnimationSpec(adIconLink);
                    banner.adIconClickLink = json.optString("adIconClickLink");
                }

                return banner;
            }
            case "html": {
                HtmlBanner banner = new HtmlBanner();
                this.parseBaseAttributes(json, banner);
                // parseSource also receives errorListener. An empty or null result here adds a
                // MISSING_SOURCE error and a report before returning null.
                String html = CommonParser.parseSource(json, errorListener);
                if (TextUtils.isEmpty(html)) {
                    errorListener.onError(AdError.MISSING_SOURCE);
                    this.reportError("Required field", "Banner with type 'html' has no source field", banner.placementId);
                    return null;
                }

                // The markup is wrapped only when mraidSource is non-empty and wrapMraid returns
                // non-null, and the tag then becomes "mraid". Otherwise the plain html is kept and
                // the tag is left alone.
                if (!TextUtils.isEmpty(mraidSource)) {
                    String wrapped = CommonParser.wrapMraid(mraidSource, html);
                    if (wrapped != null) {
                        banner.tag = "mraid";
                        html = wrapped;
                    }
                }

                // Encoding runs after wrapping, so when both apply the wrapped markup is encoded.
                // It runs only when the banner has a mediaPlayerConfig.
                if (banner.mediaPlayerConfig != null) {
                    html = HtmlEncoder.encode(html);
                }

                // forceWebMediaPlayback is false when the key is absent, while timeToReward keeps
                // its current value when its key is absent.
                banner.forceWebMediaPlayback = json.optBoolean("forceWebMediaPlayback");
                banner.html = html;
                banner.timeToReward = ((float) json.optDouble("timeToReward", ((double) banner.timeToReward)));
                return banner;
            }
            default: {
                errorListener.onError(AdError.UNKNOWN_TYPE);
                return null;
            }
        }
    }

    /**
     * Fills a VastCreative and returns whether it can be played. The result is false for a
     * non-positive duration, for missing or empty mediafiles, or when no source is selected.
     * Problems in the shoppable part, the shoppable ads data or the companions are only logged or
     * reported and never cause false.
     */
    public final boolean parseVideo(JSONObject json, VastCreative video) {
        CommonParser parser = this.commonParser;
        parser.parseCommon(json, video);
        // Same hand-off as in parseBaseAttributes: from here on, reports follow the video's own
        // flag.
        this.reportErrors = video.reportErrors;
        // A video tagged "statistics" only has its point values checked. It counts as valid
        // without any duration or media files.
        if ("statistics".equals(video.tag)) {
            this.checkPoints(json, video);
            return true;
        }

        float duration = video.duration;
        // A zero or negative duration is reported and rejected. For example, duration 0 sends
        // "wrong videoBanner duration 0.0".
        if (duration <= 0f) {
            this.reportError("Bad value", "wrong videoBanner duration " + duration, video.placementId);
            return false;
        }

        // closeActionText defaults to "Close" when absent, not to the creative's current value as
        // the two texts after it do.
        video.closeActionText = json.optString("closeActionText", "Close");
        video.replayActionText = json.optString("replayActionText", video.replayActionText);
        video.closeDelayActionText = json.optString("closeDelayActionText", video.closeDelayActionText);
        AdConfig2 settings = this.settings;
        // The Boolean settings below all follow one order: a non-null setting wins, then the JSON
        // key, then the creative's current value.
        if (settings.automute != null) {
            video.automute = settings.automute.booleanValue();
        }
        else {
            video.automute = json.optBoolean("automute", video.automute);
        }

        video.showPlayerControls = json.optBoolean("showPlayerControls", video.showPlayerControls);
        if (settings.autoplay != null) {
            video.autoplay = settings.autoplay.booleanValue();
        }
        else {
            video.autoplay = json.optBoolean("autoplay", video.autoplay);
        }

        video.hasCtaButton = json.optBoolean("hasCtaButton", video.hasCtaButton);
        // checkPoints only sends reports and changes no field of the video.
        this.checkPoints(json, video);
        if (settings.allowClose != null) {
            video.allowClose = settings.allowClose.booleanValue();
        }
        else {
            video.allowClose = json.optBoolean("allowClose", video.allowClose);
        }

        if (settings.hasPause != null) {
            video.hasPause = settings.hasPause.booleanValue();
        }
        else {
            video.hasPause = json.optBoolean("hasPause", video.hasPause);
        }

        if (settings.allowReplay != null) {
            video.allowReplay = settings.allowReplay.booleanValue();
        }
        else {
            video.allowReplay = json.optBoolean("allowReplay", video.allowReplay);
        }

        // A negative allowCloseDelay in the settings means no override. NaN also fails the test of at
        // least zero, so it falls through to the JSON value.
        float allowCloseDelay = settings.allowCloseDelay;
        if (!(allowCloseDelay >= 0f)) {
            allowCloseDelay = (float) json.optDouble("allowCloseDelay", ((double) video.allowCloseDelay));
        }

        video.allowCloseDelay = allowCloseDelay;
        JSONObject shoppableJson = json.optJSONObject("shoppable");
        parseShoppable:
        if (shoppableJson != null) {
            String source = shoppableJson.optString("src");
            if (TextUtils.isEmpty(source)) {
                DebugLog.log(null, "CommonVideoParser: encoded shoppable source is empty or null");
            }
            else {
                // The source only has to be valid Base64
                try {
                    new String(Base64.decode(source, 0));
                }
                catch (Throwable t) {
                    DebugLog.log(null, "CommonVideoParser: shoppable source parsing is ended with exception - " + t);
                    this.reportError("Bad value", "Shoppable banner has invalid or empty source", video.placementId);
                    break parseShoppable;
                }

                // The timeout starts at 2. A missing key is reported and uses 2, and a negative
                // value is reported and also leaves 2.
                int interactionTimeout = 2;
                int parsedTimeout;
                if (shoppableJson.has("interactionTimeout")) {
                    parsedTimeout = shoppableJson.optInt("interactionTimeout");
                }
                else {
                    this.reportError("Bad value", "Shoppable banner hasn't interactionTimeout", video.placementId);
                    parsedTimeout = 2;
                }

                if (parsedTimeout < 0) {
                    this.reportError("Bad value", "Shoppable banner has invalid interactionTimeout", video.placementId);
                }
                else {
                    interactionTimeout = parsedTimeout;
                }

                ShoppableBanner shoppableBanner = new ShoppableBanner();
                shoppableBanner.tag = "shoppable";
                // The timeout is capped by the video's duration. For example, 5 with a duration of
                // 3.5 gives 3.5, while 1 with a duration of 10 gives 1.
                shoppableBanner.interactionTimeout = Math.min(interactionTimeout, video.duration);
                parser.parseCommon(shoppableJson, shoppableBanner);
                video.shoppableBanner = shoppableBanner;
            }
        }

        JSONObject adsDataJson = json.optJSONObject("shoppableAdsData");
        AdRequest requestInfo = this.requestInfo;
        // Nothing from shoppableAdsData is stored on the video. Its statistics and items are
        // parsed, and only the outcome is logged.
        if (adsDataJson != null) {
            String placementId = video.placementId;
            SharedConfig adsDataStats = SharedConfig.getInstance();
            TrackingParser statisticsParser = new TrackingParser(settings, requestInfo, this.context);
            boolean hasStatistics = adsDataJson.has("statistics");
            if (hasStatistics) {
                statisticsParser.parseStats(adsDataStats, adsDataJson, placementId, -1.0F);
            }

            JSONArray itemsArray = adsDataJson.optJSONArray("items");
            if (itemsArray == null) {
                DebugLog.log(null, "ShoppableAdsDataParser: can't parse \u2013 ShoppableAdItems'");
            }
            else {
                int length = itemsArray.length();
                if (length != 0) {
                    // Items are parsed only to validate the data
                    ArrayList<ShoppableAdsItem> items = new ArrayList<>();
                    String failure = null;
                    // Entries that are not objects are logged and skipped. The first invalid item
                    // ends the loop, so items after it are never examined.
                    for (int i = 0; i < length; i++) {
                        JSONObject itemJson = itemsArray.optJSONObject(i);
                        if (itemJson == null) {
                            DebugLog.log(null, "ShoppableAdsDataParser: can't parse \u2013 hasn't shoppableItemJson");
                            continue;
                        }

                        ShoppableAdsItem item = null;
                        parseItem:
                        try {
                            // getString throws when a key is missing or null, and the catch turns
                            // that into a null item. An empty value breaks out with a null item.
                            // Either case sets the failure message and stops the loop.
                            String url = itemJson.getString("url");
                            if (TextUtils.isEmpty(url)) {
                                DebugLog.log(null, "ShoppableAdsDataParser: can't parse ShoppableAdsItem \u2013 hasn't url");
                                break parseItem;
                            }

                            String id = itemJson.getString("id");
                            if (TextUtils.isEmpty(id)) {
                                DebugLog.log(null, "ShoppableAdsDataParser: can't parse ShoppableAdsItem \u2013 hasn't id");
                                break parseItem;
                            }

                            String picture = itemJson.getString("picture");
                            if (TextUtils.isEmpty(picture)) {
                                DebugLog.log(null, "ShoppableAdsDataParser: can't parse ShoppableAdsItem \u2013 hasn't picture");
                                break parseItem;
                            }

                            String text = itemJson.getString("text");
                            if (TextUtils.isEmpty(text)) {
                                DebugLog.log(null, "ShoppableAdsDataParser: can't parse ShoppableAdsItem \u2013 hasn't text");
                                break parseItem;
                            }

                            // These four fields are optional and stay null when their keys are
                            // absent.
                            String oldPrice = itemJson.has("oldPrice") ? itemJson.getString("oldPrice") : null;
                            String price = itemJson.has("price") ? itemJson.getString("price") : null;
                            String deeplink = itemJson.has("deeplink") ? itemJson.getString("deeplink") : null;
                            String deeplinkFallbackUrl = itemJson.has("deeplink_fallback_url")
                                    ? itemJson.getString("deeplink_fallback_url") : null;
                            SharedConfig itemStats = SharedConfig.getInstance();
                            statisticsParser.parseStats(itemStats, itemJson, placementId, -1.0F);
                            item = new ShoppableAdsItem();
                            item.url = url;
                            item.id = id;
                            item.picture = picture;
                            item.text = text;
                            item.price = price;
                            item.oldPrice = oldPrice;
                            item.deeplink = deeplink;
                            item.deeplinkFallbackUrl = deeplinkFallbackUrl;
                            item.sharedConfig = itemStats;
                        }
                        catch (Throwable t) {
                            Logger2.logThrowable(t,
                                    new StringBuilder("ShoppableAdsDataParser: can't parse ShoppableAdsItem \u2013 "),
                                    null);
                            item = null;
                        }

                        if (item == null) {
                            failure = "ShoppableAdsDataParser: can't parse shoppableAdsItem";
                            break;
                        }

                        items.add(item);
                    }

                    if (failure == null) {
                        if (items.size() != 0) {
                            // When statistics are present but neither the "shoppableAdsItemShow"
                            // nor the "show" stat is found, this is only logged.
                            if (hasStatistics && (adsDataStats.getStats("shoppableAdsItemShow").size() == 0 && adsDataStats.getStats("show").size() == 0)) {
                                DebugLog.log(null, "ShoppableAdsDataParser: hasn't show stat'");
                            }
                        }
                        else {
                            // This failure is reached only when every entry was a non-object and
                            // was skipped.
                            failure = "ShoppableAdsDataParser: can't parse \u2013 no one valid shoppableAdItem";
                        }
                    }

                    if (failure != null) {
                        DebugLog.log(null, failure);
                    }
                }
                else {
                    DebugLog.log(null, "ShoppableAdsDataParser: can't parse \u2013 shoppableAdItems size is 0");
                }
            }
        }

        // Companions with a zero width or height are reported and skipped. All others are added to
        // the video's mediaFiles.
        JSONArray companionsArray = json.optJSONArray("companionAds");
        if (companionsArray != null) {
            int count = companionsArray.length();
            for (int i = 0; i < count; ++i) {
                MediaFile companion;
                JSONObject companionJson = companionsArray.optJSONObject(i);
                if (companionJson == null) {
                    continue;
                }

                String placementId = video.placementId;
                MediaFile parsed = new MediaFile();
                parsed.tag = "companion";
                parser.parseCommon(companionJson, parsed);
                if (parsed.width == 0 || parsed.height == 0) {
                    this.reportError("Required field", "Unable to add companion banner with width " + parsed.width + " and height " + parsed.height, placementId);
                    companion = null;
                }
                else {
                    companionJson.optInt("assetWidth");
                    companionJson.optInt("assetHeight");
                    companionJson.optInt("expandedWidth");
                    companionJson.optInt("expandedHeight");
                    parsed.staticResource = companionJson.optString("staticResource");
                    companionJson.optString("iframeResource");
                    parsed.htmlResource = companionJson.optString("htmlResource");
                    companionJson.optString("apiFramework");
                    companionJson.optString("adSlotID");
                    // An empty required value, or "all", "any" or "none", is accepted silently.
                    // Any other value is reported, but the companion is still added.
                    String required = companionJson.optString("required");
                    if (TextUtils.isEmpty(required) || "all".equals(required) || "any".equals(required) || "none".equals(required)) {
                        companion = parsed;
                    }
                    else {
                        this.reportError("Bad value", "Wrong companion required attribute:" + required, placementId);
                        companion = parsed;
                    }
                }

                if (companion == null) {
                    continue;
                }

                video.mediaFiles.add(companion);
            }
        }

        String previewLink = json.optString("previewLink");
        // A preview is created only when previewLink is non-empty. Missing size keys give a width
        // and height of 0.
        if (!TextUtils.isEmpty(previewLink)) {
            int previewWidth = json.optInt("previewWidth");
            int previewHeight = json.optInt("previewHeight");
            AnimationSpec preview = new AnimationSpec(previewLink);
            preview.width = previewWidth;
            preview.height = previewHeight;
            video.preview = preview;
        }

        JSONArray mediaFilesArray = json.optJSONArray("mediafiles");
        // Missing or empty mediafiles are logged, reported and make the method return false. By
        // then the companions and the preview may already be set on the video.
        if (mediaFilesArray == null || mediaFilesArray.length() == 0) {
            DebugLog.log(null, "CommonVideoParser: Mediafiles array is empty");
            this.reportError("Required field", "unable to find mediaFiles in MediaBanner", video.placementId);
            return false;
        }

        ArrayList<VideoSource> sources = new ArrayList<>();
        int count = mediaFilesArray.length();
        for (int i = 0; i < count; ++i) {
            JSONObject mediaFileJson = mediaFilesArray.optJSONObject(i);
            if (mediaFileJson == null) {
                continue;
            }

            String placementId = video.placementId;
            String src = mediaFileJson.optString("src");
            int width = mediaFileJson.optInt("width");
            int height = mediaFileJson.optInt("height");
            VideoSource source;
            // A source needs a non-empty src and a positive width and height. For example, width 0
            // sends "bad mediafile object, src = …, width = 0, height = 720". An .m3u8 source is
            // dropped without a report when PlayerSupport.hlsSupported is false.
            if (!TextUtils.isEmpty(src) && width > 0 && height > 0) {
                source = new VideoSource(src, width, height);
                mediaFileJson.optInt("bitrate");
                if (src.endsWith(".m3u8") && !PlayerSupport.hlsSupported) {
                    DebugLog.log(null, "CommonVideoParser: HLS Video does not supported, add 'androidx.media3:media3-exoplayer-hls' dependency to play HLS video ");
                    source = null;
                }
            }
            else {
                StringBuilder message = new StringBuilder();
                message.append("bad mediafile object, src = ");
                message.append(src);
                message.append(", width = ");
                message.append(width);
                message.append(", height = ");
                message.append(height);
                this.reportError("Bad value", message.toString(), placementId);
                source = null;
            }

            if (source == null) {
                continue;
            }

            sources.add(source);
        }

        // VideoSource.fromList chooses among the sources using the request's format. A null choice
        // makes the method return false even though sources were found.
        if (sources.size() > 0) {
            VideoSource selected = VideoSource.fromList(requestInfo.format, sources);
            if (selected != null) {
                video.videoSource = selected;
                return true;
            }
        }

        return false;
    }

    /**
     * Only validates point and pointP. A JSON value is checked only when the matching settings
     * value is negative, and only a negative JSON value is reported.
     */
    public final void checkPoints(JSONObject json, AdBase ad) {
        String type = "Bad value";
        // For example, settings.point -1 with a JSON point of -0.5 sends "Wrong value -0.5 for
        // point". A JSON point of 3 is accepted silently, and with settings.point 0 the JSON value
        // is not checked at all.
        if (this.settings.point < 0f && json.has("point")) {
            float point = (float) json.optDouble("point");
            if (point < 0f) {
                StringBuilder message = new StringBuilder();
                message.append("Wrong value ");
                message.append(point);
                message.append(" for point");
                this.reportError(type, message.toString(), ad.placementId);
            }
        }

        if (this.settings.pointP < 0f && json.has("pointP")) {
            float pointP = (float) json.optDouble("pointP");
            if (pointP < 0f) {
                StringBuilder message = new StringBuilder();
                message.append("Wrong value ");
                message.append(pointP);
                message.append(" for pointP");
                this.reportError(type, message.toString(), ad.placementId);
            }
        }
    }
}
