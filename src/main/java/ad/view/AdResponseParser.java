/*
 * Turns ad server responses into banner results and follows one of two paths, chosen by the type
 * given at construction. Type 0 accepts VAST XML or JSON. For VAST it builds a VideoBanner from
 * the first creative and queues wrapper redirects as child configs. For JSON it reads a format
 * section and yields a BannerHelper banner, an additionalData child config or a mediation result.
 * Any other type reads a JSON standard section and builds a StandardBanner through
 * parseStandardBanner. The mraidScript field is shared state: parseAdMarkup stores the response's
 * "mraid.js" text, and later banner parsing on the same instance, parseAd included, reads whatever
 * script the last markup call left.
 */
package ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import ad.BannerHelper;
import ad.CommonParser;
import ad.HtmlEncoder;
import adchoices.AdChoicesParser;
import additional.ScopeWrapper;
import common.BaseParser;
import config.SharedConfig;
import loader.LoadContext;
import logging.DebugLog;
import loaders.MediationLoader;
import loaders.OmDataParser;
import media.AnimationSpec;
import mediation.MediationResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import stats.TrackingParser;
import text.Messages;

public final class AdResponseParser extends BaseParser implements AdParser {

    /**
     * Fixed per instance. A value of 0 sends parseAd and parseAdMarkup down the BannerResult path,
     * which handles VAST, JSON banners and additionalData. Every other value sends them down the
     * BannerData path for standard banners, since nothing checks the number beyond the switch.
     */
    public final int type;

    /**
     * Holds the last "mraid.js" value read by parseAdMarkup. org.json's optString returns an empty
     * string for a missing key, so after any JSON response this is "" rather than null. It stays
     * null only until the first such response. BannerHelper and parseStandardBanner both read it,
     * so calls on one instance see each other's script.
     */
    public String mraidScript;

    public AdResponseParser(int type) {
        this.type = type;
    }

    @Override
    public final ParseResult parseAd(JSONObject jSONObject, AdConfig2 adConfig2, AdRequest adRequest, ErrorListener errorListener, Context context) {
        switch (this.type) {
            case 0:
                // Helper mode 1 is the same mode the type 0 markup path uses for ordinary JSON
                // banners, so an object passed in directly parses the same way as one taken from a
                // full response.
                AdMedia current = new BannerHelper(1, context, adRequest, adConfig2).parseAd(jSONObject, this.mraidScript, errorListener);
                if (current == null) {
                    errorListener.onError(AdError.NO_VALID_BANNER);
                    return null;
                } else {
                    BannerResult bannerResult = new BannerResult();
                    bannerResult.banner = current;
                    return bannerResult;
                }
            default:
                try {
                    // Wraps the object as {format: {banners: [object]}}. A throw from any of these
                    // puts ends the call with INVALID_JSON before any banner parsing is attempted.
                    JSONArray array = new JSONArray();
                    array.put(jSONObject);
                    JSONObject section = new JSONObject();
                    section.put("banners", array);
                    new JSONObject().put(adRequest.format, section);
                } catch (Throwable e) {
                    errorListener.onError(AdError.INVALID_JSON);
                    return null;
                }
                BannerData bannerData = new BannerData();
                // Starts as true here. Only the settings block in parseAdMarkup's default path can
                // change it.
                bannerData.hasAdditionalAds = true;
                StandardBanner standardBanner = parseStandardBanner(jSONObject, adConfig2, adRequest, errorListener, context);
                if (standardBanner != null) {
                    bannerData.banner = standardBanner;
                    return bannerData;
                } else {
                    errorListener.onError(AdError.NO_VALID_BANNER);
                    return null;
                }
        }
    }

    @Override
    public final ParseResult parseAdMarkup(String response, AdConfig2 adConfig2, ParseResult previousResult, AdRequest adRequest, LoadContext loadContext, AdRequestData adRequestData, ArrayList arrayList, ErrorListener errorListener, Context context) {
        switch (this.type) {
            case 0: {
                // The cast expects previousResult to come from this same type 0 path. A BannerData
                // passed here would throw ClassCastException.
                BannerResult bannerResult = (BannerResult) previousResult;
                String trimmed = response.trim();
                // The trim is used only for this sniff. The XML parser reads the untrimmed
                // response.
                if (trimmed.startsWith("<VAST") || trimmed.startsWith("<?xml")) {
                    VastParser vastParser = new VastParser(adRequest, adConfig2);
                    // This is a plain field read, so it is the VastParser's own list. Whatever the
                    // tag handlers add during the walk below is what the creatives check after the
                    // labelled block sees.
                    ArrayList creatives = vastParser.creatives;
                    XmlPullParser parser = Xml.newPullParser();
                    parse: {
                        try {
                            // With namespace processing off, getName returns tag names exactly as
                            // written, including any prefix. The plain string comparisons against
                            // "VAST", "Ad" and the other tag names depend on this.
                            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                            parser.setInput(new StringReader(response));
                        } catch (Throwable e) {
                            // If setting up the parser fails, the walk is skipped entirely and
                            // control goes to the creatives check that follows the labelled block.
                            Logger2.logThrowable(e, new StringBuilder("VastParser: Unable to parse VAST - "), null);
                            break parse;
                        }
                        AdConfig2 config = vastParser.config;
                        ArrayList parentImpressions;
                        // A copy of the parent config's impression stats is appended to the
                        // parser's own list. That list is later handed to the wrapper child, so
                        // each level carries the impressions of every level above it.
                        if (config.impressionStats != null) {
                            parentImpressions = new ArrayList<>(config.impressionStats);
                        } else {
                            parentImpressions = null;
                        }
                        ArrayList impressionStats = vastParser.impressionStats;
                        if (parentImpressions != null) {
                            impressionStats.addAll(parentImpressions);
                        }
                        // Media files are passed down the same way. The parent's list is appended
                        // to the parser's list, which either becomes the next wrapper's list or is
                        // added to every inline creative.
                        ArrayList parentMediaFiles = config.mediaFiles;
                        ArrayList mediaFiles = vastParser.mediaFiles;
                        if (parentMediaFiles != null) {
                            mediaFiles.addAll(parentMediaFiles);
                        }
                        // Reads events until the document ends or the helper returns
                        // Integer.MIN_VALUE, looking for the VAST root. The nested nextTag loops
                        // then descend VAST, then Ad, then Wrapper or InLine, and each loop ends
                        // as soon as nextTag stops returning START_TAG.
                        for (int event = VastParser.currentEvent(parser); event != XmlPullParser.END_DOCUMENT && event != Integer.MIN_VALUE; event = VastParser.nextEvent(parser)) {
                            if (event == XmlPullParser.START_TAG && "VAST".equalsIgnoreCase(parser.getName())) {
                                while (VastParser.nextTag(parser) == XmlPullParser.START_TAG) {
                                    // Only Ad children are entered. Any other element reached at
                                    // this level is passed over without a skip call.
                                    if (VastParser.currentEvent(parser) != XmlPullParser.START_TAG || !"Ad".equals(parser.getName())) {
                                        continue;
                                    }
                                    while (VastParser.nextTag(parser) == XmlPullParser.START_TAG) {
                                        if (VastParser.currentEvent(parser) != XmlPullParser.START_TAG) {
                                            continue;
                                        }
                                        String name = parser.getName();
                                        // These parser lists and the parent stats are read once
                                        // per child element, so both the Wrapper branch and the
                                        // InLine branch can attach them.
                                        ArrayList extensions = vastParser.extensions;
                                        ArrayList trackingStats = vastParser.trackingStats;
                                        SharedConfig configStats = config.stats;
                                        if ("Wrapper".equals(name)) {
                                            vastParser.isWrapper = true;
                                            DebugLog.log(null, "VastParser: VAST file contains wrapped ad information");
                                            // Depth limit: a config at depth 4 still unwraps and
                                            // creates a child at depth 5, and that child's own
                                            // wrapper is refused. Starting from depth 0, this
                                            // allows five wrapper hops in total (0→1 up to 4→5).
                                            int redirectCount = config.redirectCount;
                                            if (redirectCount < 5) {
                                                String adTagUri = null;
                                                // Inside a Wrapper, impressions, creatives,
                                                // extensions and verifications are collected the
                                                // same way as for InLine. The text of VASTAdTagURI
                                                // becomes the URL to follow, and a later
                                                // VASTAdTagURI replaces an earlier one.
                                                while (VastParser.nextTag(parser) == XmlPullParser.START_TAG) {
                                                    if (VastParser.currentEvent(parser) == XmlPullParser.START_TAG) {
                                                        String tagName = parser.getName();
                                                        if ("Impression".equals(tagName)) {
                                                            vastParser.parseImpression(parser);
                                                        } else if ("Creatives".equals(tagName)) {
                                                            vastParser.parseCreatives(parser);
                                                        } else if ("Extensions".equals(tagName)) {
                                                            vastParser.parseExtensions(parser);
                                                        } else if ("VASTAdTagURI".equals(tagName)) {
                                                            adTagUri = VastParser.readText(parser);
                                                        } else if ("AdVerifications".equals(tagName)) {
                                                            vastParser.parseAdVerifications(parser);
                                                        } else {
                                                            VastParser.skip(parser);
                                                        }
                                                    }
                                                }
                                                if (adTagUri != null) {
                                                    // The wrapped ad is loaded later through a nested config
                                                    String adSource = config.adSource;
                                                    // The child receives the parser's own impression and
                                                    // media lists, not copies. Each list therefore holds
                                                    // this level's entries plus everything inherited
                                                    // from above.
                                                    AdConfig2 wrapperConfig = new AdConfig2(adTagUri, null);
                                                    vastParser.wrapperConfig = wrapperConfig;
                                                    // The increment is made on a local, so the parent
                                                    // config keeps its own depth and the child gets the
                                                    // parent's depth plus one.
                                                    redirectCount++;
                                                    wrapperConfig.redirectCount = redirectCount;
                                                    wrapperConfig.impressionStats = impressionStats;
                                                    wrapperConfig.omData = vastParser.omData;
                                                    // The parent config's adSource wins. The value read
                                                    // from this document is used only when the parent's
                                                    // is null or empty.
                                                    if (TextUtils.isEmpty(adSource)) {
                                                        adSource = vastParser.adSource;
                                                    }
                                                    wrapperConfig.adSource = adSource;
                                                    AdConfig2 nextConfig = vastParser.wrapperConfig;
                                                    nextConfig.mediaFiles = mediaFiles;
                                                    // Playback and UI flags are copied unchanged from
                                                    // the parent, so values set at the top level still
                                                    // apply after each redirect.
                                                    nextConfig.allowClose = config.allowClose;
                                                    nextConfig.hasPause = config.hasPause;
                                                    nextConfig.allowSeek = config.allowSeek;
                                                    nextConfig.allowSkip = config.allowSkip;
                                                    nextConfig.allowTrackChange = config.allowTrackChange;
                                                    nextConfig.directLink = config.directLink;
                                                    nextConfig.openInBrowser = config.openInBrowser;
                                                    nextConfig.allowCloseDelay = config.allowCloseDelay;
                                                    nextConfig.allowReplay = config.allowReplay;
                                                    nextConfig.adChoices = config.adChoices;
                                                    nextConfig.advertisingLabel = config.advertisingLabel;
                                                    // The next config's stats first receive this
                                                    // wrapper's tracking stats and its extension
                                                    // entries. The parent stats are then merged in with
                                                    // -1.0F, where the InLine branch passes the
                                                    // creative's duration instead.
                                                    SharedConfig wrapperStats = nextConfig.stats;
                                                    wrapperStats.addAll(trackingStats);
                                                    ((Set) wrapperStats.statSet).addAll(extensions);
                                                    wrapperStats.merge(configStats, -1.0F);
                                                    config.children.add(vastParser.wrapperConfig);
                                                } else {
                                                    DebugLog.log(null, "VastParser: Got VAST wrapper, but no vastAdTagUri");
                                                }
                                            } else {
                                                // The whole Wrapper element is skipped, so nothing
                                                // inside it is collected at this depth, not even its
                                                // impressions.
                                                DebugLog.log(null, "VastParser: Got VAST wrapper, but max redirects limit exceeded");
                                                VastParser.skip(parser);
                                            }
                                        } else if ("InLine".equals(name)) {
                                            // When one document holds both a Wrapper and an
                                            // InLine, the last one seen decides the value of
                                            // isWrapper.
                                            vastParser.isWrapper = false;
                                            DebugLog.log(null, "VastParser: VAST file contains inline ad information.");
                                            while (VastParser.nextTag(parser) == XmlPullParser.START_TAG) {
                                                if (VastParser.currentEvent(parser) == XmlPullParser.START_TAG) {
                                                    String tagName = parser.getName();
                                                    if ("Impression".equals(tagName)) {
                                                        vastParser.parseImpression(parser);
                                                    } else if ("Creatives".equals(tagName)) {
                                                        vastParser.parseCreatives(parser);
                                                    } else if ("Extensions".equals(tagName)) {
                                                        vastParser.parseExtensions(parser);
                                                    } else if ("AdVerifications".equals(tagName)) {
                                                        vastParser.parseAdVerifications(parser);
                                                    } else {
                                                        VastParser.skip(parser);
                                                    }
                                                }
                                            }
                                            // Every creative gets the parent stats merged with its
                                            // own duration, its adSource (the parent's first),
                                            // each extension applied, this level's tracking stats
                                            // and all accumulated media files. Impression stats go
                                            // only to creative 0, so with three creatives the
                                            // impressions are attached once, to the first.
                                            for (int i = 0; i < creatives.size(); i++) {
                                                VastCreative vastCreative = (VastCreative) creatives.get(i);
                                                SharedConfig creativeStats = vastCreative.stats;
                                                creativeStats.merge(configStats, vastCreative.duration);
                                                String adSource = config.adSource;
                                                if (TextUtils.isEmpty(adSource)) {
                                                    adSource = vastParser.adSource;
                                                }
                                                vastCreative.adSource = adSource;
                                                for (VastExtension vastExtension : (ArrayList<VastExtension>) extensions) {
                                                    vastParser.applyExtension(vastExtension.name, vastExtension.value, vastCreative);
                                                }
                                                creativeStats.addAll(trackingStats);
                                                for (MediaFile mediaFile : (ArrayList<MediaFile>) mediaFiles) {
                                                    vastCreative.mediaFiles.add(mediaFile);
                                                }
                                                if (i == 0) {
                                                    creativeStats.addAll(impressionStats);
                                                }
                                                vastCreative.omData = vastParser.omData;
                                            }
                                        } else {
                                            VastParser.skip(parser);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Only the first creative becomes the VideoBanner. Any further creatives stay
                    // in the VastParser's list and are not used by this method.
                    if (!creatives.isEmpty()) {
                        if (bannerResult == null) {
                            bannerResult = new BannerResult();
                        }
                        VastCreative vastCreative = (VastCreative) creatives.get(0);
                        VideoBanner videoBanner = new VideoBanner();
                        videoBanner.videoData = vastCreative.getVideoData();
                        videoBanner.creative = vastCreative;
                        videoBanner.creativeType = 1;
                        videoBanner.extras = vastCreative.extras;
                        videoBanner.options = vastCreative.options;
                        videoBanner.adChoices = adConfig2.adChoices;
                        // Values from adConfig2 override the parsed creative or banner values only
                        // when set. A null Boolean or a negative allowCloseDelay leaves the parsed
                        // value in place, so a delay of exactly 0 still overrides.
                        Boolean allowClose = adConfig2.allowClose;
                        if (allowClose != null) {
                            vastCreative.allowClose = allowClose;
                        }
                        Boolean hasPause = adConfig2.hasPause;
                        if (hasPause != null) {
                            vastCreative.hasPause = hasPause;
                        }
                        Boolean allowReplay = adConfig2.allowReplay;
                        if (allowReplay != null) {
                            vastCreative.allowReplay = allowReplay;
                        }
                        Boolean directLink = adConfig2.directLink;
                        if (directLink != null) {
                            videoBanner.directLink = directLink;
                        }
                        Boolean openInBrowser = adConfig2.openInBrowser;
                        if (openInBrowser != null) {
                            videoBanner.openInBrowser = openInBrowser;
                        }
                        float allowCloseDelay = adConfig2.allowCloseDelay;
                        if (allowCloseDelay >= 0.0F) {
                            vastCreative.allowCloseDelay = allowCloseDelay;
                        }
                        SharedConfig creativeStats = vastCreative.stats;
                        // Click and ctaClick stats are copied from the creative into the banner's
                        // own stats, so the banner holds them as well.
                        ArrayList clickStats = creativeStats.getStats("click");
                        SharedConfig bannerStats = videoBanner.stats;
                        bannerStats.addAll(clickStats);
                        bannerStats.addAll(creativeStats.getStats("ctaClick"));
                        bannerResult.banner = videoBanner;
                        if (videoBanner.omData == null) {
                            videoBanner.omData = vastCreative.omData;
                        }
                        // The first media file that yields a companion is attached to the video banner
                        Iterator iterator = new ArrayList<>(vastCreative.mediaFiles).iterator();
                        AdMedia companion;
                        // The loop walks a copy of the media list. A file with htmlResource
                        // becomes an HtmlCompanion. Otherwise a file with staticResource becomes a
                        // MediaWrapper holding one AnimationSpec sized from the file's width and
                        // height. A file with neither is passed over. If the list runs out first,
                        // the banner is returned without a companion.
                        do {
                            if (!iterator.hasNext()) {
                                return bannerResult;
                            }
                            MediaFile mediaFile = (MediaFile) iterator.next();
                            String htmlResource = mediaFile.htmlResource;
                            SharedConfig mediaStats = mediaFile.stats;
                            if (htmlResource != null) {
                                HtmlCompanion htmlCompanion = new HtmlCompanion();
                                companion = htmlCompanion;
                                companion.id = mediaFile.id;
                                htmlCompanion.html = mediaFile.htmlResource;
                                // The companion's stats merge uses 0.0F as the second argument,
                                // where the creative merge passes the creative's duration.
                                companion.stats.merge(mediaStats, 0.0F);
                                companion.extras = mediaFile.extras;
                            } else if (mediaFile.staticResource != null) {
                                MediaWrapper mediaWrapper = new MediaWrapper();
                                companion = mediaWrapper;
                                companion.id = mediaFile.id;
                                String staticResource = mediaFile.staticResource;
                                if (staticResource != null) {
                                    int width = mediaFile.width;
                                    int height = mediaFile.height;
                                    MediaSpec animationSpec = new AnimationSpec(staticResource);
                                    animationSpec.width = width;
                                    animationSpec.height = height;
                                    mediaWrapper.images.add(animationSpec);
                                    companion.stats.merge(mediaStats, 0.0F);
                                    companion.extras = mediaFile.extras;
                                }
                            } else {
                                companion = null;
                            }
                        } while (companion == null);
                        videoBanner.companion = companion;
                        return bannerResult;
                    }
                    // Reached when no creative was produced, including when the XML parser could
                    // not be set up. bannerResult is still returned below and may be null.
                    errorListener.onError(AdError.EMPTY_VAST);
                } else {
                    // Anything that does not start with <VAST or <?xml is treated as JSON.
                    // parseJson receives the load context and request data, and a null result is
                    // reported as INVALID_RESPONSE.
                    JSONObject json = BaseParser.parseJson(response, loadContext, adRequestData, arrayList, errorListener);
                    if (json == null) {
                        errorListener.onError(AdError.INVALID_RESPONSE);
                    } else {
                        if (bannerResult == null) {
                            bannerResult = new BannerResult();
                        }
                        // The script is replaced on every JSON response. A response without the
                        // key therefore clears a previously stored script to the empty string.
                        this.mraidScript = json.optString("mraid.js");
                        String format = adRequest.format;
                        JSONObject section;
                        // Fullscreen and rewarded requests share one lookup: the "fullscreen"
                        // section is tried first, then "rewarded". A rewarded request whose
                        // response has both sections therefore uses fullscreen. Every other format
                        // looks up a section named exactly after the format.
                        if (!"fullscreen".equals(format) && !"rewarded".equals(format)) {
                            section = json.optJSONObject(format);
                        } else {
                            section = json.optJSONObject("fullscreen");
                            if (section == null) {
                                section = json.optJSONObject("rewarded");
                            }
                        }
                        AdError error;
                        // When the section is missing, a mediation result may be stored on
                        // bannerResult and returned at once, as in the other branch. NO_SECTION
                        // is reported only if mediation is off, missing or fails to parse.
                        if (section == null) {
                            if (adRequest.mediationEnabled) {
                                JSONObject mediation = json.optJSONObject("mediation");
                                if (mediation != null) {
                                    MediationResult mediationResult = MediationLoader.create(this, adConfig2, adRequest, context).parse(mediation, errorListener);
                                    if (mediationResult != null) {
                                        bannerResult.mediationResult = mediationResult;
                                        return bannerResult;
                                    }
                                }
                            }
                            error = AdError.NO_SECTION;
                        } else {
                            // Only the first entry of the banners array is used. Later entries are
                            // ignored.
                            JSONArray banners = section.optJSONArray("banners");
                            if (banners != null && banners.length() > 0) {
                                JSONObject banner = banners.optJSONObject(0);
                                if (banner != null) {
                                    // An additionalData entry yields no banner. It builds a child
                                    // config that points at another URL, adds it to
                                    // adConfig2.children and returns bannerResult with its banner
                                    // field untouched.
                                    if ("additionalData".equals(banner.optString("type", ""))) {
                                        ScopeWrapper scopeWrapper = new ScopeWrapper();
                                        scopeWrapper.config = adConfig2;
                                        scopeWrapper.request = adRequest;
                                        scopeWrapper.context = context;
                                        scopeWrapper.statsParser = new TrackingParser(adConfig2, adRequest, context);
                                        // Uses the same depth limit as VAST wrappers. At depth 5
                                        // or more it reports REDIRECT_LIMIT_EXCEEDED and adds no
                                        // child, but bannerResult is still returned.
                                        int redirectCount = adConfig2.redirectCount;
                                        AdConfig2 additionalConfig;
                                        if (redirectCount >= 5) {
                                            errorListener.onError(AdError.REDIRECT_LIMIT_EXCEEDED);
                                            DebugLog.log(null, "AdditionalDataParser: Got additional data, but max redirects limit exceeded");
                                            additionalConfig = null;
                                        } else {
                                            // The child's id falls back to the parent's id when
                                            // the entry has none. That id also appears in the
                                            // missing-url error text.
                                            int optInt = banner.optInt("id", adConfig2.id);
                                            String url = banner.optString("url");
                                            if (!TextUtils.isEmpty(url)) {
                                                additionalConfig = new AdConfig2(url, null);
                                                additionalConfig.redirectCount = redirectCount + 1;
                                                additionalConfig.id = optInt;
                                                additionalConfig.doAfter = banner.optBoolean("doAfter", additionalConfig.doAfter);
                                                additionalConfig.doOnEmptyResponseFromId = banner.optInt("doOnEmptyResponseFromId", additionalConfig.doOnEmptyResponseFromId);
                                                additionalConfig.isMidrollPoint = banner.optBoolean("isMidrollPoint", additionalConfig.isMidrollPoint);
                                                // For each setting below, the parent's value wins
                                                // when it is set, and the entry's value is used only
                                                // otherwise. Example: parent allowCloseDelay -1 with
                                                // entry 3.5 gives 3.5. Parent 2 gives 2 whatever the
                                                // entry holds. With neither set, optDouble's
                                                // fallback keeps the new config's own default.
                                                float f = ((AdConfig2) scopeWrapper.config).allowCloseDelay;
                                                additionalConfig.allowCloseDelay = f < 0.0F ? (float) banner.optDouble("allowCloseDelay", additionalConfig.allowCloseDelay) : f;
                                                // Boolean settings use null to mean unset. When the
                                                // parent's value is null, the child takes the
                                                // entry's key only if it is present. Otherwise the
                                                // child stays null, which is distinct from false.
                                                Boolean optBoolean = ((AdConfig2) scopeWrapper.config).allowClose;
                                                if (optBoolean == null) {
                                                    if (banner.has("allowClose")) {
                                                        optBoolean = Boolean.valueOf(banner.optBoolean("allowClose"));
                                                    } else {
                                                        optBoolean = null;
                                                    }
                                                }
                                                additionalConfig.allowClose = optBoolean;
                                                optBoolean = ((AdConfig2) scopeWrapper.config).hasPause;
                                                if (optBoolean == null) {
                                                    if (banner.has("hasPause")) {
                                                        optBoolean = Boolean.valueOf(banner.optBoolean("hasPause"));
                                                    } else {
                                                        optBoolean = null;
                                                    }
                                                }
                                                additionalConfig.hasPause = optBoolean;
                                                optBoolean = ((AdConfig2) scopeWrapper.config).allowSeek;
                                                if (optBoolean == null) {
                                                    if (banner.has("allowSeek")) {
                                                        optBoolean = Boolean.valueOf(banner.optBoolean("allowSeek"));
                                                    } else {
                                                        optBoolean = null;
                                                    }
                                                }
                                                additionalConfig.allowSeek = optBoolean;
                                                optBoolean = ((AdConfig2) scopeWrapper.config).allowSkip;
                                                if (optBoolean == null) {
                                                    if (banner.has("allowSkip")) {
                                                        optBoolean = Boolean.valueOf(banner.optBoolean("allowSkip"));
                                                    } else {
                                                        optBoolean = null;
                                                    }
                                                }
                                                additionalConfig.allowSkip = optBoolean;
                                                optBoolean = ((AdConfig2) scopeWrapper.config).allowTrackChange;
                                                if (optBoolean == null) {
                                                    if (banner.has("allowTrackChange")) {
                                                        optBoolean = Boolean.valueOf(banner.optBoolean("allowTrackChange"));
                                                    } else {
                                                        optBoolean = null;
                                                    }
                                                }
                                                additionalConfig.allowTrackChange = optBoolean;
                                                optBoolean = ((AdConfig2) scopeWrapper.config).openInBrowser;
                                                if (optBoolean == null) {
                                                    if (banner.has("openInBrowser")) {
                                                        optBoolean = Boolean.valueOf(banner.optBoolean("openInBrowser"));
                                                    } else {
                                                        optBoolean = null;
                                                    }
                                                }
                                                additionalConfig.openInBrowser = optBoolean;
                                                optBoolean = ((AdConfig2) scopeWrapper.config).directLink;
                                                if (optBoolean == null) {
                                                    if (banner.has("directLink")) {
                                                        optBoolean = Boolean.valueOf(banner.optBoolean("directLink"));
                                                    } else {
                                                        optBoolean = null;
                                                    }
                                                }
                                                additionalConfig.directLink = optBoolean;
                                                optBoolean = ((AdConfig2) scopeWrapper.config).allowReplay;
                                                if (optBoolean == null) {
                                                    if (banner.has("allowReplay")) {
                                                        optBoolean = Boolean.valueOf(banner.optBoolean("allowReplay"));
                                                    } else {
                                                        optBoolean = null;
                                                    }
                                                }
                                                additionalConfig.allowReplay = optBoolean;
                                                optBoolean = ((AdConfig2) scopeWrapper.config).allowBackButton;
                                                if (optBoolean == null) {
                                                    if (banner.has("allowBackButton")) {
                                                        optBoolean = Boolean.valueOf(banner.optBoolean("allowBackButton"));
                                                    } else {
                                                        optBoolean = null;
                                                    }
                                                }
                                                additionalConfig.allowBackButton = optBoolean;
                                                optBoolean = ((AdConfig2) scopeWrapper.config).automute;
                                                if (optBoolean == null) {
                                                    if (banner.has("automute")) {
                                                        optBoolean = Boolean.valueOf(banner.optBoolean("automute"));
                                                    } else {
                                                        optBoolean = null;
                                                    }
                                                }
                                                additionalConfig.automute = optBoolean;
                                                optBoolean = ((AdConfig2) scopeWrapper.config).autoplay;
                                                if (optBoolean == null) {
                                                    if (banner.has("autoplay")) {
                                                        optBoolean = Boolean.valueOf(banner.optBoolean("autoplay"));
                                                    } else {
                                                        optBoolean = null;
                                                    }
                                                }
                                                additionalConfig.autoplay = optBoolean;
                                                // style and clickArea treat any negative value as
                                                // unset, following the same rule as allowCloseDelay.
                                                int style = ((AdConfig2) scopeWrapper.config).style;
                                                additionalConfig.style = style < 0 ? banner.optInt("style", additionalConfig.style) : style;
                                                int clickArea = ((AdConfig2) scopeWrapper.config).clickArea;
                                                additionalConfig.clickArea = clickArea < 0 ? banner.optInt("clickArea", additionalConfig.clickArea) : clickArea;
                                                // The merged logErrors is kept in a local because
                                                // the adChoices parsing further down reuses it.
                                                Boolean logErrors = ((AdConfig2) scopeWrapper.config).logErrors;
                                                if (logErrors == null) {
                                                    if (banner.has("logErrors")) {
                                                        logErrors = Boolean.valueOf(banner.optBoolean("logErrors"));
                                                    } else {
                                                        logErrors = null;
                                                    }
                                                }
                                                additionalConfig.logErrors = logErrors;
                                                // point is read from the entry only when the
                                                // parent's value is negative and the key exists. A
                                                // negative entry value, for example -2, is reported
                                                // as Bad value and stored as -1.
                                                f = ((AdConfig2) scopeWrapper.config).point;
                                                if (f < 0.0F && banner.has("point")) {
                                                    f = (float) banner.optDouble("point");
                                                    if (f < 0.0F) {
                                                        scopeWrapper.reportError("Bad value", "Wrong value " + f + " for point in additionalData object");
                                                        f = -1.0F;
                                                    }
                                                }
                                                additionalConfig.point = f;
                                                // pointP must lie in 0..100 inclusive. A value of
                                                // 150 or -5 is reported and stored as -1, while 0
                                                // and 100 are accepted.
                                                f = ((AdConfig2) scopeWrapper.config).pointP;
                                                if (f < 0.0F && banner.has("pointP")) {
                                                    f = (float) banner.optDouble("pointP");
                                                    if (f < 0.0F || f > 100.0F) {
                                                        scopeWrapper.reportError("Bad value", "Wrong value " + f + " for pointP in additionalData object");
                                                        f = -1.0F;
                                                    }
                                                }
                                                additionalConfig.pointP = f;
                                                // The child's impression list starts as its
                                                // constructor left it. If that list is null, the
                                                // child takes a copy of the parent's list; otherwise
                                                // the parent's impressions are appended. Either way
                                                // each level carries its ancestors' impressions.
                                                AdConfig2 parentConfig = (AdConfig2) scopeWrapper.config;
                                                ArrayList parentImpressions;
                                                if (parentConfig.impressionStats != null) {
                                                    parentImpressions = new ArrayList<>(parentConfig.impressionStats);
                                                } else {
                                                    parentImpressions = null;
                                                }
                                                ArrayList existingImpressions = additionalConfig.impressionStats;
                                                if (existingImpressions == null) {
                                                    additionalConfig.impressionStats = parentImpressions;
                                                } else if (parentImpressions != null) {
                                                    existingImpressions.addAll(parentImpressions);
                                                }
                                                // omData starts as the parent's value. If the entry
                                                // has an omdata object, it is parsed with the
                                                // parent's data and the parent's URL passed in, and
                                                // the result replaces the parent's value.
                                                ParsedData omData = ((AdConfig2) scopeWrapper.config).omData;
                                                JSONObject omDataJson = banner.optJSONObject("omdata");
                                                if (omDataJson != null) {
                                                    AdRequest scopeRequest = (AdRequest) scopeWrapper.request;
                                                    String parentUrl = ((AdConfig2) scopeWrapper.config).url;
                                                    Context scopeContext = (Context) scopeWrapper.context;
                                                    omData = new OmDataParser(scopeRequest, parentUrl, true, scopeContext).parse(omData, omDataJson);
                                                }
                                                additionalConfig.omData = omData;
                                                // Each serviceStatistics element that is an object
                                                // and parses to a non-null stat is added. Elements
                                                // that are not objects or fail to parse are dropped
                                                // without any report.
                                                JSONArray serviceStatistics = banner.optJSONArray("serviceStatistics");
                                                if (serviceStatistics != null) {
                                                    for (int i = 0; i < serviceStatistics.length(); i++) {
                                                        JSONObject statJson = serviceStatistics.optJSONObject(i);
                                                        if (statJson != null) {
                                                            ServiceStat serviceStat = ((TrackingParser) scopeWrapper.statsParser).parseStat(statJson, -1.0F);
                                                            if (serviceStat != null) {
                                                                additionalConfig.serviceStats.add(serviceStat);
                                                            }
                                                        }
                                                    }
                                                }
                                                // The entry's own tracking stats go into the child's
                                                // stats, tagged with the child id as a string, for
                                                // example "42".
                                                TrackingParser statsParser = (TrackingParser) scopeWrapper.statsParser;
                                                String configId = String.valueOf(additionalConfig.id);
                                                statsParser.parseStats(additionalConfig.stats, banner, configId, -1.0F);
                                                // A parent adChoices value wins. Otherwise it is
                                                // parsed from the entry, and errors are logged
                                                // unless the merged logErrors is explicitly false.
                                                ParsedData adChoices = ((AdConfig2) scopeWrapper.config).adChoices;
                                                if (adChoices == null) {
                                                    JSONObject adChoicesJson = banner.optJSONObject("adChoices");
                                                    if (adChoicesJson != null) {
                                                        int slotId = ((AdRequest) scopeWrapper.request).slotId;
                                                        boolean shouldLogErrors = logErrors != null ? logErrors.booleanValue() : true;
                                                        Context scopeContext = (Context) scopeWrapper.context;
                                                        adChoices = AdChoicesParser.parse(adChoicesJson, null, additionalConfig.adChoicesContext, slotId, shouldLogErrors, scopeContext);
                                                    }
                                                }
                                                additionalConfig.adChoices = adChoices;
                                                // advertisingLabel follows the same rule, with null
                                                // meaning unset, so an empty label on the parent
                                                // still wins.
                                                String advertisingLabel = ((AdConfig2) scopeWrapper.config).advertisingLabel;
                                                additionalConfig.advertisingLabel = advertisingLabel == null && banner.has("advertisingLabel")
                                                        ? banner.optString("advertisingLabel") : advertisingLabel;
                                            } else {
                                                // A missing or empty url reports
                                                // NO_ADDITIONAL_DATA_URL to the listener and also
                                                // sends a Required field report that names the id.
                                                errorListener.onError(AdError.NO_ADDITIONAL_DATA_URL);
                                                scopeWrapper.reportError("Required field", "No url in additionalData Id = " + optInt);
                                                additionalConfig = null;
                                            }
                                        }
                                        if (additionalConfig != null) {
                                            adConfig2.children.add(additionalConfig);
                                        }
                                        return bannerResult;
                                    }
                                    // A regular entry is parsed by BannerHelper with the stored
                                    // mraidScript. On success it replaces bannerResult.banner.
                                    AdMedia current = new BannerHelper(1, context, adRequest, adConfig2).parseAd(banner, this.mraidScript, errorListener);
                                    if (current != null) {
                                        bannerResult.banner = current;
                                        return bannerResult;
                                    }
                                }
                                // If the first entry is not an object or its parse returns null,
                                // bannerResult is returned unchanged and no error is reported.
                                // NO_VALID_BANNER below covers only a missing or empty banners
                                // array.
                                return bannerResult;
                            }
                            error = AdError.NO_VALID_BANNER;
                        }
                        errorListener.onError(error);
                    }
                }
                return bannerResult;
            }
            default: {
                // This path mirrors the JSON half of type 0, but returns null after any error
                // instead of returning the result object.
                BannerData bannerData = (BannerData) previousResult;
                JSONObject json = BaseParser.parseJson(response, loadContext, adRequestData, arrayList, errorListener);
                AdError error;
                if (json != null) {
                    // A new BannerData starts with hasAdditionalAds true, as in parseAd. A
                    // passed-in result keeps its current value until the settings block overrides
                    // it.
                    if (bannerData == null) {
                        bannerData = new BannerData();
                        bannerData.hasAdditionalAds = true;
                    }
                    this.mraidScript = json.optString("mraid.js");
                    String format = adRequest.format;
                    JSONObject section;
                    // Sized standard formats prefer a generic "standard" section and fall back to
                    // their own name. The plain "standard" format tries standard, then
                    // standard_320x50, then standard_728x90. The format must be non-null here,
                    // because switching on a null String throws NullPointerException.
                    switch (format) {
                        case "standard_320x50":
                            section = json.optJSONObject("standard");
                            if (section == null) {
                                section = json.optJSONObject("standard_320x50");
                            }
                            break;
                        case "standard_728x90":
                            section = json.optJSONObject("standard");
                            if (section == null) {
                                section = json.optJSONObject("standard_728x90");
                            }
                            break;
                        case "standard":
                            section = json.optJSONObject("standard");
                            if (section == null) {
                                section = json.optJSONObject("standard_320x50");
                            }
                            if (section == null) {
                                section = json.optJSONObject("standard_728x90");
                            }
                            break;
                        default:
                            section = json.optJSONObject(format);
                            break;
                    }
                    // Same mediation fallback as the type 0 branch. A parsed mediation result is
                    // stored and returned; otherwise the error is NO_SECTION.
                    if (section == null) {
                        if (adRequest.mediationEnabled) {
                            JSONObject mediation = json.optJSONObject("mediation");
                            if (mediation != null) {
                                MediationResult mediationResult = MediationLoader.create(this, adConfig2, adRequest, context).parse(mediation, errorListener);
                                if (mediationResult != null) {
                                    bannerData.mediationResult = mediationResult;
                                    return bannerData;
                                }
                            }
                        }
                        error = AdError.NO_SECTION;
                    } else {
                        JSONArray banners = section.optJSONArray("banners");
                        if (banners != null && banners.length() > 0) {
                            // When present, settings.hasAdditionalAds overrides the value on
                            // bannerData, even if the banner then fails to parse.
                            JSONObject settings = section.optJSONObject("settings");
                            if (settings != null) {
                                bannerData.hasAdditionalAds = settings.optBoolean("hasAdditionalAds", bannerData.hasAdditionalAds);
                            }
                            if (banners.length() > 0) {
                                JSONObject banner = banners.optJSONObject(0);
                                if (banner != null) {
                                    // The first entry goes through parseStandardBanner, which
                                    // reads mraidScript as just updated from this response.
                                    StandardBanner standardBanner = parseStandardBanner(banner, adConfig2, adRequest, errorListener, context);
                                    if (standardBanner != null) {
                                        bannerData.banner = standardBanner;
                                        return bannerData;
                                    }
                                }
                            }
                        }
                        // Reached for a missing or empty banners array. It is also reached when
                        // the first entry is not an object or yields no StandardBanner.
                        error = AdError.NO_VALID_BANNER;
                    }
                } else {
                    error = AdError.INVALID_RESPONSE;
                }
                errorListener.onError(error);
                return null;
            }
        }
    }

    /**
     * Builds an HTML banner from one JSON object. It returns null when the type is not html or
     * when there is no source. Only the missing source is reported to the listener; an unsupported
     * type is only logged.
     */
    public final StandardBanner parseStandardBanner(JSONObject jSONObject, AdConfig2 adConfig2, AdRequest adRequest, ErrorListener errorListener, Context context) {
        BannerHelper bannerHelper = new BannerHelper(2, context, adRequest, adConfig2);
        StandardBanner standardBanner = new StandardBanner();
        // 60 is the default timeout. It is kept unless the object supplies a value of at least 5.
        standardBanner.timeout = 60;
        String str = this.mraidScript;
        // The shared fields are filled here before the code below reads type, id, reportErrors and
        // sourceEncoding from the banner.
        bannerHelper.commonParser.parseCommon(jSONObject, standardBanner);
        // Copied after parseCommon, so the helper holds the banner's value by the time reportError
        // runs below.
        bannerHelper.reportErrors = standardBanner.reportErrors;
        if (!"html".equals(standardBanner.type)) {
            Logger2.logWith(new StringBuilder("StandardAdBannerParser: Standard banner with unsupported type "), standardBanner.type, null);
        } else {
            // A timeout below 5, for example 3, is reported as a Required field error and the
            // default 60 stays. A value of 5 or more is used as given. A missing key leaves 60
            // with no report.
            if (jSONObject.has("timeout")) {
                int optInt = jSONObject.optInt("timeout");
                if (optInt >= 5) {
                    standardBanner.timeout = optInt;
                } else {
                    bannerHelper.reportError("Required field", Messages.concat("Wrong banner timeout: ", optInt), standardBanner.id);
                }
            }
            // parseSource is given the listener. A null or empty result leads to NO_BANNER_SOURCE
            // below.
            String source = CommonParser.parseSource(jSONObject, errorListener);
            if (!TextUtils.isEmpty(source)) {
                // With a non-empty mraidScript the source is wrapped and the type becomes mraid.
                // If wrapMraid returns null, the plain source and the html type are kept.
                if (!TextUtils.isEmpty(str)) {
                    standardBanner.mraidJs = str;
                    String withMraid = CommonParser.wrapMraid(str, source);
                    if (withMraid != null) {
                        standardBanner.source = withMraid;
                        standardBanner.type = "mraid";
                        source = withMraid;
                    }
                }
                // Encoding comes last and is applied whenever sourceEncoding is set, to the
                // wrapped source when wrapping succeeded. This assignment overwrites the value set
                // just above.
                standardBanner.source = standardBanner.sourceEncoding != null ? HtmlEncoder.encode(source) : source;
                return standardBanner;
            }
            // The missing source is reported twice: once to the listener, and once through the
            // helper's report, tagged with the banner id.
            errorListener.onError(AdError.NO_BANNER_SOURCE);
            bannerHelper.reportError("Required field", "Banner has no source field", standardBanner.id);
        }
        return null;
    }
}
