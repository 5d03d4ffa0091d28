/*
 * Multipurpose callback object whose behaviour is chosen by the int mode, while target and payload
 * hold objects of different types that each method casts as it needs, so a method only works with
 * the constructor and mode that stored matching types. In launch, some modes report a banner or
 * native ad closing, and the default opens MyTargetActivity with this object as its handler.
 * buildLayout builds an in-app browser for the URL in payload and stores it in target, where
 * handleBackPress and release find it. The Context constructor instead captures Wi-Fi connection
 * info and sorted scan results. The remaining methods serve as mediation adapter callbacks, native
 * ad click and video-error handlers, and the ad-found check in updateAdState.
 */
package ad.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.collect.DebugLog;
import app.collect.PermissionChecker;
import app.data.WebPageClient;
import app.tasks.DispatchRunnable;
import app.video.NativeAdClickTracker;
import app.layout.LayoutUtils;
import app.callbacks.BannerListener;
import app.compare.ScanResultComparator;
import app.results.AdResult;
import ad.listeners.AdEngineListener;
import ad.errors.AdFailure;
import ad.adapters.BannerAdAdapter;
import ad.adapters.InterstitialAdAdapter;
import ad.adapters.NativeAdAdapter;
import ad.adapters.RewardedAdAdapter;
import ad.nativeads.AdConfig;
import ad.nativeads.AdLoadListener;
import ad.nativeads.ChoicesOptionListener;
import ad.models.BidderRequestData;
import ad.media.MediaAdView;

import com.my.target.common.MyTargetActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class WifiInfoReader implements ActivityHandler, SliderListener, AdEngineListener {

    /**
     * Chooses the branch taken in launch; 7 is set by the Context constructor and 11 by the String
     * constructor, while other values come from the two general constructors.
     */
    public final int mode;
    /**
     * Its type depends on the caller: a renderer, AdConfig, NativeWebLayout, mediation engine or
     * scan result list, each cast at the point of use.
     */
    public Object target;
    public Object payload;

    // Constructors

    public WifiInfoReader(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Same as the first constructor with the arguments in reverse order.
     */
    public WifiInfoReader(Object payload, Object target, int mode) {
        this.mode = mode;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Mode 11 falls through to the default branch of launch, and the URL kept in payload is what
     * buildLayout later passes to setUrl.
     */
    public WifiInfoReader(String payload) {
        mode = 11;
        this.payload = payload;
    }

    /**
     * Stores the current connection info in payload and, with a location permission, the scan
     * results in target; if Wi-Fi is off or the manager is missing, both stay null.
     */
    public WifiInfoReader(Context context) {
        this.mode = 7;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && wifiManager.isWifiEnabled()) {
                payload = wifiManager.getConnectionInfo();
                // scan results are only read with a location permission
                if (PermissionChecker.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, context) || PermissionChecker.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, context)) {
                    target = wifiManager.getScanResults();
                }
                // target is still null here when no location permission was granted, so the null
                // check skips the sort.
                List scanResults = (List) target;
                if (scanResults != null) {
                    Collections.sort(scanResults, new ScanResultComparator(24));
                }
            }
        } catch (Throwable t) {
            // Any failure, such as a refused system service call, is only logged, leaving
            // whichever fields were set before it.
            DebugLog.log(null, "EnvironmentParamsDataProvider$WiFiEnvironment: No permissions for access to wifi state");
        }
    }

    @Override
    public void launch(Context context) {
        // Modes 2, 3 and 6 forward a close to a renderer's banner listener, 8 runs the native ad
        // choices close logic, and any other mode opens the in-app browser activity.
        switch (mode) {
            case 2: {
                BannerRenderer bannerRenderer = ((HtmlRenderer) target).listener;
                if (bannerRenderer != null) {
                    bannerRenderer.onBannerClosed((AdCreative) payload, context);
                }
                return;
            }
            case 3:
                ((RendererCallbackHolder) target).owner.onBannerClosed((AdCreative) payload, context);
                return;
            case 6: {
                BannerRenderer bannerRenderer3 = ((MraidRenderer) target).listener;
                if (bannerRenderer3 != null) {
                    bannerRenderer3.onBannerClosed((AdCreative) payload, context);
                }
                return;
            }
            // With no choices listener the ad closes by default; a listener that closes
            // automatically gets onAutoClose after the close, and otherwise only onManualClose is
            // called, so the ad is left open.
            case 8: {
                ChoicesOptionListener choicesOptionListener = ((AdConfig) target).choicesListener;
                String str;
                if (choicesOptionListener == null) {
                    ((NativeAdController) payload).close(context);
                    str = "NativeAdEngine: there is no NativeAdChoicesOptionListener, default behaviour for closing the ad.";
                } else if (choicesOptionListener.closesAutomatically()) {
                    ((NativeAdController) payload).close(context);
                    choicesOptionListener.onAutoClose((AdConfig) target);
                    str = "NativeAdEngine: Ad should close automatically.";
                } else {
                    choicesOptionListener.onManualClose((AdConfig) target);
                    str = "NativeAdEngine: Ad shouldn't close automatically.";
                }
                DebugLog.log(null, str);
                return;
            }
            default: {
                // Stored in a static field of the activity before it starts, because nothing else
                // is passed in the intent.
                MyTargetActivity.d = this;
                Intent intent = new Intent(context, MyTargetActivity.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
                // that is not an Activity, such as the application context.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;
            }
        }
    }

    @Override
    public boolean handleBackPress() {
        NativeWebLayout nativeWebLayout = (NativeWebLayout) target;
        if (nativeWebLayout == null) {
            return true;
        }

        WebViewHolder webViewHolder = nativeWebLayout.webViewHolder;
        try {
            WebView holderWebView = webViewHolder.webView;
            if (holderWebView == null) {
                return true;
            }
            if (!holderWebView.canGoBack()) {
                return true;
            }
        } catch (Throwable th) {
            WebViewHolder.logError(th);
            return true;
        }

        // Reads the WebView again through target; a failing goBack is logged, but the method still
        // returns false.
        WebView webView = ((NativeWebLayout) target).webViewHolder.webView;
        if (webView != null) {
            try {
                webView.goBack();
            } catch (Throwable th) {
                WebViewHolder.logError(th);
            }
        }
        return false;
    }

    /**
     * The lifecycle hooks onCreate, onPause, onResume and onClose have no work to do here.
     */
    @Override
    public void onCreate(MyTargetActivity mTActivity) {
    }

    // Bulky UI
    @Override
    public void buildLayout(MyTargetActivity mTActivity, Intent intent, FrameLayout frameLayout) {
        // Builds a vertical page: a toolbar row with a close button, a title and subtitle, and an
        // open-outside button, then a thin progress bar, a hidden divider and a full-size WebView.
        mTActivity.setTheme(android.R.style.Theme_Light_NoTitleBar);
        Window window = mTActivity.getWindow();
        // Integer.MIN_VALUE is the bit of FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the window
        // needs before the status bar colour set next takes effect.
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(-12232092);
        NativeWebLayout nativeWebLayout2;
        try {
            // If the layout cannot be created the activity finishes at once; on success it goes
            // into target so handleBackPress and release can find it.
            nativeWebLayout2 = new NativeWebLayout(mTActivity);
            target = nativeWebLayout2;
        } catch (Throwable th) {
            DebugLog.error(null, "ClickHandler: Error - " + th.getMessage());
            mTActivity.finish();
            return;
        }
        frameLayout.addView(nativeWebLayout2);
        NativeWebLayout nativeWebLayout3 = (NativeWebLayout) target;
        WebViewHolder webView4 = nativeWebLayout3.webViewHolder;
        // JavaScript and DOM storage are on, wide viewport and overview mode fit pages to the
        // screen, pinch zoom works without on-screen controls, and file URLs may not read other
        // files or origins.
        WebSettings webSettings = webView4.getSettings();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setDomStorageEnabled(true);
        }
        webView4.setWebViewClient(new WebPageClient(nativeWebLayout3, 2));
        webView4.setWebChromeClient(new WebChromeDispatcher(nativeWebLayout3, 0));
        // Orientation 1 is vertical and gravity 16 centres children vertically.
        nativeWebLayout3.setOrientation(1);
        nativeWebLayout3.setGravity(16);
        CloseClickListener onClickListener2 = new CloseClickListener(nativeWebLayout3, 0);
        webView4.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        TypedValue pU2 = new TypedValue();
        AdViewHelper adViewHelper = nativeWebLayout3.helper;
        // Toolbar height defaults to dpToPxFloat(50) and is replaced by the theme's action bar
        // size when that attribute resolves; for example, 56dp on a density-2.0 screen gives 112
        // px, used for the toolbar height and for both square button frames.
        int pX2 = adViewHelper.dpToPxFloat(50);
        if (nativeWebLayout3.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, pU2, true)) {
            pX2 = TypedValue.complexToDimensionPixelSize(pU2.data, nativeWebLayout3.getResources().getDisplayMetrics());
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, pX2);
        RelativeLayout llContent2 = nativeWebLayout3.contentLayout;
        llContent2.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(pX2, pX2);
        FrameLayout flClose = nativeWebLayout3.closeFrame;
        flClose.setLayoutParams(layoutParams2);
        int closeFrameId = NativeWebLayout.closeFrameId;
        flClose.setId(closeFrameId);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-1, -1);

        layoutParams3.gravity = 17;
        ImageButton imageButton2 = nativeWebLayout3.closeButton;
        imageButton2.setLayoutParams(layoutParams3);
        // The close icon is a quarter of the toolbar height, so 112 px gives a 28 px bitmap
        // crossed by two diagonal strokes of dpToPxFloat(2) width, forming an X.
        int iDP1 = pX2 / 4;
        float dp2 = 2;
        int pX3 = adViewHelper.dpToPxFloat(dp2);
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(iDP1, iDP1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        Paint paint = new Paint();
        paint.setStrokeWidth(pX3);
        paint.setAntiAlias(true);
        paint.setColor(-7829368);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStyle(Paint.Style.STROKE);
        float f3 = iDP1;
        canvas.drawLine(0, 0, f3, f3, paint);
        canvas.drawLine(0, f3, f3, 0, paint);

        imageButton2.setImageBitmap(bitmapCreateBitmap);
        imageButton2.setContentDescription("Close");
        imageButton2.setOnClickListener(onClickListener2);
        RelativeLayout.LayoutParams layoutParamsLayoutParams = LayoutUtils.layoutParams(pX2, pX2, 21);
        FrameLayout flOpen = nativeWebLayout3.openFrame;
        flOpen.setLayoutParams(layoutParamsLayoutParams);
        int openFrameId = NativeWebLayout.openFrameId;
        flOpen.setId(openFrameId);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(-1, -1);

        layoutParams4.gravity = 17;
        ImageButton imageButton3 = nativeWebLayout3.openButton;
        imageButton3.setLayoutParams(layoutParams4);
        nativeWebLayout3.getContext();

        // Flag 0 is Base64 DEFAULT decoding of an embedded PNG image.
        byte[] imgBytes = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAGAAAABgCAQAAABIkb+zAAAAAmJLR0QAAKqNIzIAAAAJcEhZcwAACxMAAAsTAQCanBgAAAAHdElNRQfgAR0KGztQKbC4AAAA8UlEQVR42u2aQQ6EMAzE6IhH8wR+DfeVoCAySRfs82plQ0FNxTQBAAAAAMBXab0frFut4NIeBFTLX4lo4+ufJ+i1z8BI1//sHvz9HSCAAAIIIIAAAiqZo/bl0Vzdi7GECCCAAAJGDlg392wtr77/eEBufXeC/PreBGXoOxOUo+9LUJa+K0F5+p4EZeo7EpSrH5+gbP3oBOXrxyaoQj8yQTX6cQmq0o9KUJ1+TML89A+Ozot+1VznSkxkBBBAAAEEEEAAAQQQ4J8HeqPH3f3+UDMxS4iAgDXt5cVf7iruvVJx/Tuv0aWN//k9AAAAAAB8lx0xVUXCRDTw+wAAAABJRU5ErkJggg==", 0);
        BitmapFactory.Options options4 = new BitmapFactory.Options();
        // The image is treated as 640 dpi and scaled to Density.densityDpi, so on a 320 dpi screen
        // it decodes at half its stored pixel size.
        options4.inDensity = 640;
        options4.inTargetDensity = Density.densityDpi;
        imageButton3.setImageBitmap(BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length, options4));
        imageButton3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageButton3.setContentDescription("Open outside");
        // Both buttons share the same CloseClickListener instance.
        imageButton3.setOnClickListener(onClickListener2);

        AdViewHelper.setRippleBackground(imageButton2, 0, -3355444);
        AdViewHelper.setRippleBackground(imageButton3, 0, -3355444);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-2, -2);
        // The text block is centred vertically (rule 15, with -1 meaning true), placed right of
        // the close frame (rule 1) and left of the open frame (rule 0), so it fills the space
        // between them; this is why both frames got IDs above.
        layoutParams5.addRule(15, -1);
        layoutParams5.addRule(1, closeFrameId);
        layoutParams5.addRule(0, openFrameId);
        LinearLayout textContainerLayout2 = nativeWebLayout3.textContainer;
        textContainerLayout2.setLayoutParams(layoutParams5);
        textContainerLayout2.setOrientation(1);

        float dp4 = 4;
        textContainerLayout2.setPadding(adViewHelper.dpToPxFloat(dp4), adViewHelper.dpToPxFloat(dp4), adViewHelper.dpToPxFloat(dp4), adViewHelper.dpToPxFloat(dp4));
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-2, -2);
        TextView textViewTitle4 = nativeWebLayout3.titleView;
        // The title starts hidden (8 is GONE), text size unit 2 is sp, and long titles and
        // subtitles are cut to one line with an ellipsis in the middle.
        textViewTitle4.setVisibility(8);
        textViewTitle4.setLayoutParams(layoutParams6);
        textViewTitle4.setTextColor(-16777216);
        textViewTitle4.setTextSize(2, 18.0f);
        textViewTitle4.setSingleLine();
        TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.MIDDLE;
        textViewTitle4.setEllipsize(truncateAt);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(-2, -2);
        TextView subTextView = nativeWebLayout3.subtitleView;
        subTextView.setLayoutParams(layoutParams7);
        subTextView.setSingleLine();
        subTextView.setTextSize(2, 12.0f);
        subTextView.setEllipsize(truncateAt);
        // The progress layer is a colour wrapped in a horizontal ClipDrawable, so the bar reveals
        // it from the start edge as progress grows, over a plain background colour.
        ColorDrawable colorDrawable2 = new ColorDrawable(-16537100);
        ClipDrawable clipDrawable = new ClipDrawable(colorDrawable2, Gravity.START, 1);
        ColorDrawable colorDrawable4 = new ColorDrawable(-1968642);
        ProgressBar progressBar2 = nativeWebLayout3.progressBar;
        LayerDrawable layerDrawable2 = (LayerDrawable) progressBar2.getProgressDrawable();
        layerDrawable2.setDrawableByLayerId(android.R.id.background, colorDrawable4);
        layerDrawable2.setDrawableByLayerId(android.R.id.progress, clipDrawable);
        progressBar2.setProgressDrawable(layerDrawable2);
        progressBar2.setLayoutParams(new LinearLayout.LayoutParams(-1, adViewHelper.dpToPxFloat(dp2)));
        progressBar2.setProgress(0);
        textContainerLayout2.addView(textViewTitle4);
        textContainerLayout2.addView(subTextView);
        flClose.addView(imageButton2);
        flOpen.addView(imageButton3);
        llContent2.addView(flClose);
        llContent2.addView(textContainerLayout2);
        llContent2.addView(flOpen);
        // Children go into the vertical layout in display order: toolbar, progress bar, divider,
        // then WebView.
        nativeWebLayout3.addView(llContent2);
        View topDivider2 = nativeWebLayout3.divider;
        topDivider2.setBackgroundColor(-5592406);
        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(-1, 1);
        topDivider2.setVisibility(8);
        topDivider2.setLayoutParams(layoutParams8);
        nativeWebLayout3.addView(progressBar2);
        nativeWebLayout3.addView(topDivider2);
        nativeWebLayout3.addView(webView4);

        ((NativeWebLayout) target).setUrl((String) payload);
        ((NativeWebLayout) target).setListener(new BannerListener(mTActivity, 4));
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onClick(int position, View view) {
        // payload must be the NativeAdController here; the click is logged before a null view
        // returns early, and otherwise the controller is updated with its own ad data, the clicked
        // position and the view's context.
        NativeAdController flaggedNativeAd = (NativeAdController) payload;
        DebugLog.log(null, "NativeAdEngine: Click received by native ad");
        if (view == null) {
            return;
        }

        Context ctx = view.getContext();
        flaggedNativeAd.updateAd(flaggedNativeAd.adData, null, position, ctx);
    }

    @Override
    public void release() {
        // Does nothing when buildLayout never stored a layout; otherwise it detaches the chrome
        // client, resets the WebView holder and clears target, so a second release does nothing
        // and a later back press returns true.
        NativeWebLayout nativeWebLayout = (NativeWebLayout) target;
        if (nativeWebLayout == null) {
            return;
        }
        WebViewHolder webViewHolder = nativeWebLayout.webViewHolder;
        webViewHolder.setWebChromeClient(null);
        webViewHolder.reset(0);
        target = null;
    }

    @Override
    public void onResume() {
    }

    public void onVideoError() {
        // On a video error, playback is marked stopped at position 0 and the presenter is stopped;
        // then, when a click tracker and media view exist, the view falls back to the still image.
        NativeAdController flaggedNativeAd = (NativeAdController) payload;
        DebugLog.log(null, "NativeAdEngine: Video error");
        NativeAdViewController nativeAdViewController = flaggedNativeAd.viewController;
        nativeAdViewController.playing = false;
        nativeAdViewController.position = 0;
        NativeAdVideoPresenter viewAdPresenter = nativeAdViewController.presenter;
        if (viewAdPresenter != null) {
            viewAdPresenter.stop();
        }

        NativeAdClickTracker clickTracker = nativeAdViewController.clickTracker;
        if (clickTracker == null) {
            return;
        }

        final MediaAdView mediaAdView = clickTracker.getNativeAd();
        if (mediaAdView == null) {
            return;
        }

        mediaAdView.setBackgroundColor(-1118482);
        // A slider found in the media view has its state saved in sliderState before it is stopped
        // and hidden.
        PromoCardSlider mediaAdSlider = nativeAdViewController.findSlider(mediaAdView);
        if (mediaAdSlider != null) {
            nativeAdViewController.sliderState = mediaAdSlider.getState();
            mediaAdSlider.stop();
            ((View) mediaAdSlider).setVisibility(8);
        }
        // The ad is rebound with the image visible and the progress and play views hidden, and the
        // click listener is only reattached when the controller is clickable.
        nativeAdViewController.bindAd(mediaAdView, nativeAdViewController.creative.startAnimation);
        mediaAdView.getImageView().setVisibility(0);
        mediaAdView.getProgressBarView().setVisibility(8);
        mediaAdView.getPlayButtonView().setVisibility(8);
        if (nativeAdViewController.clickable) {
            mediaAdView.setOnClickListener(new AdClickListener(nativeAdViewController, 2));
        }
    }

    public void onNativeDataLoaded(BidderRequestData bidderRequestData, NativeAdAdapter nativeAdAdapter) {
        // Callbacks from an adapter other than the engine's current one are ignored, so a late
        // answer from an earlier network cannot report a result.
        if (((MediationNativeAdEngine) target).adapter == nativeAdAdapter) {
            String name = ((MediationNetwork) payload).name;
            DebugLog.log(null, "MediationNativeAdEngine: Data from " + name + " ad network loaded successfully");

            Context context = ((MediationNativeAdEngine) target).getContext();

            if (!"myTarget".equals(((MediationNetwork) payload).name)) {
                MediationNetwork network = (MediationNetwork) payload;
                // For networks other than myTarget, a DispatchRunnable runs unless the network's
                // params map "lg" to "0"; a missing key gives null, which is not "0", so it still
                // runs whenever a context exists.
                if (!"0".equals(new HashMap<>(network.params).get("lg")) && context != null) {
                    TaskRunner.run(new DispatchRunnable(name, bidderRequestData, context, 25));
                }
            }

            ((MediationNativeAdEngine) target).onNetworkResult((MediationNetwork) payload, true);
            // After success is reported to the engine, the bidder data is stored on it and passed
            // to the AdConfig listener, if one is set.
            MediationNativeAdEngine mediationNativeAdEngine = (MediationNativeAdEngine) target;
            mediationNativeAdEngine.bidderData = bidderRequestData;
            AdConfig adConfig = mediationNativeAdEngine.adConfig;
            AdLoadListener adLoadListener = adConfig.listener;
            if (adLoadListener != null) {
                adLoadListener.onLoaded(adConfig, bidderRequestData);
            }
        }
    }

    /**
     * All four no-data callbacks follow one pattern: only the engine's current adapter counts, and
     * its network is reported to the engine as failed.
     */
    public void onInterstitialNoData(AdFailure FailureReason, InterstitialAdAdapter interstitialAdAdapter) {
        if (((MediationAdEngine) target).adapter == interstitialAdAdapter) {
            DebugLog.log(null, "MediationInterstitialAdEngine$AdapterListener: No data from " + ((MediationNetwork) payload).name + " ad network - " + FailureReason);
            ((MediationAdEngine) target).onNetworkResult((MediationNetwork) payload, false);
        }
    }

    public void onNativeNoData(AdFailure FailureReason, NativeAdAdapter nativeAdAdapter) {
        if (((MediationNativeAdEngine) target).adapter == nativeAdAdapter) {
            DebugLog.log(null, "MediationNativeAdEngine: No data from " + ((MediationNetwork) payload).name + " ad network - " + FailureReason);
            ((MediationNativeAdEngine) target).onNetworkResult((MediationNetwork) payload, false);
        }
    }

    public void onRewardedNoData(AdFailure FailureReason, RewardedAdAdapter rewardedAdapter) {
        if (((MediationAdEngine) target).adapter == rewardedAdapter) {
            DebugLog.log(null, "MediationRewardedAdEngine$AdapterListener: No data from " + ((MediationNetwork) payload).name + " ad network - " + FailureReason);
            ((MediationAdEngine) target).onNetworkResult((MediationNetwork) payload, false);
        }
    }

    public void onStandardNoData(AdFailure FailureReason, BannerAdAdapter standardAdAdapter) {
        if (((MediationAdEngine) target).adapter == standardAdAdapter) {
            DebugLog.log(null, "MediationStandardAdEngine: No data from " + ((MediationNetwork) payload).name + " ad network - " + FailureReason);
            ((MediationAdEngine) target).onNetworkResult((MediationNetwork) payload, false);
        }
    }

    @Override
    public void onClose() {
    }

    @Override
    public void updateAdState(boolean found) {
        // Reports true only when found is true and the config's source gives bidder data with a
        // non-null response; every other case reports false, and nothing is reported when there is
        // no AdResult.
        AdConfig adConfig = (AdConfig) target;
        final AdResult adResult = adConfig.adResult;
        if (adResult == null) {
            return;
        }

        if (!found) {
            adResult.setResult(false);
            return;
        }

        BidderSource bidderSource = adConfig.source;
        BidderRequestData bidderData = bidderSource == null ? null : bidderSource.getData();
        if (bidderData == null) {
            adResult.setResult(false);
            return;
        }

        if (bidderData.response == null) {
            adResult.setResult(false);
            return;
        }

        adResult.setResult(true);
    }
}
