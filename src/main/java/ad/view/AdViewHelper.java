/*
 * Static helpers measure, position and style ad views (measure specs, edge and center alignment,
 * unit conversions, pressed-state ripple backgrounds, screen size, hardware-acceleration checks),
 * while the instance side wraps one object and reinterprets it per call. Most instance methods
 * cast wrappedObject to the type they need: ImageAdEngine, PlaybackState, PromoCardView,
 * BannerEngine, HeaderStore, CookieHandler or Context. A helper must therefore only receive the
 * calls matching what it wraps, or the cast throws ClassCastException. The no-argument and
 * three-argument constructors wrap a fresh HeaderStore, so addHeader and addHeaders fill a
 * multimap of trimmed, normalized names to value lists, and applyHeaders copies such a map onto an
 * HttpURLConnection.
 */
package ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import accessibility.LabelDelegate;
import ad.error.AdFailure;
import ad.interstitial.AdContainerView;
import ad.interstitial.AdEventListener;
import ad.provider.ReadyCallback;
import app.ads.TimeUtils;
import app.collect.DebugLog;
import app.collect.base.MultimapBuilder;
import app.collect.list.HeaderStore;
import app.support.FragmentUtilsKt;
import media.rtsp.HeaderHelper;
import media.rtsp.PlaybackState;
import media.rtsp.TimingRange;
import ui.Dimens;

import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdViewHelper implements AdStateListener, AdClickListener, ReadyCallback {

    public static volatile AdViewHelper instance;
    /**
     * Set once by a constructor and never replaced; get() hands it back unchanged.
     */
    public final Object wrappedObject;

    public AdViewHelper(Object wrapped) {
        wrappedObject = wrapped;
    }

    /**
     * Divides by Density.scale / 160 and rounds to the nearest integer; if Density.scale were 320,
     * a 90-pixel value would give round(90 / 2) = 45.
     */
    public static int pxToDp(int pixels) {
        return Math.round(pixels / (Density.scale / 160.0f));
    }

    /**
     * Places the view's top-left corner at (left, top) using its measured size, so the view must
     * be measured first; null or GONE views are skipped. The parameters come in the order top then
     * left, unlike View.layout.
     */
    public static void layoutAt(View view, int top, int left) {
        if (view == null || view.getVisibility() == View.GONE) return;
        view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
    }

    /**
     * Maps Configuration.orientation 2 (ORIENTATION_LANDSCAPE) and 1 (ORIENTATION_PORTRAIT) to
     * names. A missing Resources or Configuration leaves 0, and 0 or any other value yields null,
     * which the carousel treats as no orientation URL to send.
     */
    public static String getOrientationName(Context context) {
        int position = 0;
        Resources resources = context.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                position = configuration.orientation;
            }
        }
        if (position == 2) return "landscape";
        if (position == 1) return "portrait";
        return null;
    }

    /**
     * Here top is the bottom edge: the view ends at (right, top) and extends up and to the left by
     * its measured size.
     */
    public static void alignBottomRight(View v, int top, int right) {
        if (v.getVisibility() == View.GONE) return;
        v.layout(right - v.getMeasuredWidth(), top - v.getMeasuredHeight(), right, top);
    }

    /**
     * Same as alignBottomRight but anchored at the left edge; a view measured 50x20 with top 100
     * and left 10 gets bounds 10,80 to 60,100.
     */
    public static void alignBottomLeft(View v, int top, int left) {
        if (v == null || v.getVisibility() == View.GONE) return;
        v.layout(left, top - v.getMeasuredHeight(), left + v.getMeasuredWidth(), top);
    }

    /**
     * Wraps a non-hierarchical CollectionInfo with the given row and column counts and selection
     * mode, so get() on the result returns that CollectionInfo.
     */
    public static AdViewHelper createCollectionInfo(int rowCount, int colCount, int selectionMode) {
        return new AdViewHelper(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, colCount, false, selectionMode));
    }

    /**
     * Scales the HSV value channel to 70 percent and keeps hue and saturation. HSVToColor returns
     * a fully opaque color, so any alpha in the input is dropped. Both ripple background builders
     * use this to derive their ripple colors from the fill colors.
     */
    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.7f;
        return Color.HSVToColor(hsv);
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The cast truncates, so 10 dp at density 2.75 gives
     * 27.5 and returns 27.
     */
    public static int dpToPx(int dp, Context context) {
        return (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Starts from 0, so calling with no arguments, or with only negative arguments, returns 0.
     */
    public static int maxOf(int... values) {
        int max = 0;
        for (int value : values) {
            max = Math.max(value, max);
        }
        return max;
    }

    /**
     * Lays views out left to right starting at left, each one vertically centered in a band of
     * height right minus top. The cursor advances by width plus gap only for views with a positive
     * measured width, so zero-width views and GONE (8) views take no space and add no gap.
     */
    public static void layoutHorizontally(int top, int left, int right, int gap, View... views) {
        int height = right - top;
        for (View view : views) {
            if (view.getVisibility() != 8) {
                // With a band of 100, a view 40 high and top 10, the view's y is (100 - 40) / 2 +
                // 10 = 40.
                layoutAt(view, ((height - view.getMeasuredHeight()) / 2) + top, left);
                if (view.getMeasuredWidth() > 0) {
                    left = left + view.getMeasuredWidth() + gap;
                }
            }
        }
    }

    /**
     * Builds a flat pressed/normal background: the state list shows pressedColor while pressed and
     * baseColor otherwise, and the ripple on top uses darkened versions of those two colors for
     * the same two states.
     */
    public static void setRippleBackground(View view, int baseColor, int pressedColor) {
        ColorDrawable defaultDrawable = new ColorDrawable(baseColor);
        ColorDrawable pressedDrawable = new ColorDrawable(pressedColor);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // 16842919 is android.R.attr.state_pressed
        stateListDrawable.addState(new int[]{16842919}, pressedDrawable);
        // The wildcard entry must come after the pressed entry, because StateListDrawable takes
        // the first state set that matches and the wildcard matches every state.
        int[] stateSet = StateSet.WILD_CARD;
        stateListDrawable.addState(stateSet, defaultDrawable);
        ColorStateList rippleColors = new ColorStateList(new int[][]{new int[]{16842919}, stateSet}, new int[]{darkenColor(pressedColor), darkenColor(baseColor)});
        view.setBackground(new RippleDrawable(rippleColors, stateListDrawable, null));
    }

    /**
     * The mode passed as test applies to both dimensions, so the caller picks EXACTLY, AT_MOST or
     * UNSPECIFIED once for width and height.
     */
    public static void measureView(View view, int maxWidth, int maxHeight, int test) {
        if (view == null || view.getVisibility() == View.GONE) return;
        view.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, test), View.MeasureSpec.makeMeasureSpec(maxHeight, test));
    }

    /**
     * Centers the measured view in the rectangle, with integer halving toward zero: left 0, right
     * 100 and width 41 give x from 29 to 70. A view larger than the rectangle gets a negative
     * offset and overhangs both sides.
     */
    public static void centerView(View view, int left, int top, int right, int bottom) {
        if (view == null || view.getVisibility() == View.GONE) return;
        int horizontalCenter = left + ((right - left - view.getMeasuredWidth()) / 2);
        int verticalCenter = top + ((bottom - top - view.getMeasuredHeight()) / 2);
        view.layout(horizontalCenter, verticalCenter, horizontalCenter + view.getMeasuredWidth(), verticalCenter + view.getMeasuredHeight());
    }

    /**
     * A TOP_BOTTOM gradient with two equal stops draws a solid fill that still takes a corner
     * radius and a stroke. A borderColor of 0 means no stroke on either state.
     */
    public static void setRoundedRippleBackground(View view, int baseColor, int highlightColor, int borderColor, int borderWidth, int radius) {
        GradientDrawable.Orientation verticalGradient = GradientDrawable.Orientation.TOP_BOTTOM;
        GradientDrawable drawable = new GradientDrawable(verticalGradient, new int[]{baseColor, baseColor});
        drawable.setCornerRadius(radius);
        GradientDrawable highlightDrawable = new GradientDrawable(verticalGradient, new int[]{highlightColor, highlightColor});
        highlightDrawable.setCornerRadius(radius);
        if (borderColor != 0) {
            drawable.setStroke(borderWidth, borderColor);
            highlightDrawable.setStroke(borderWidth, borderColor);
        }
        // Pressed entry first and wildcard last, for the same first-match reason as in
        // setRippleBackground.
        StateListDrawable stateListDrawable = new StateListDrawable();
        // 16842919 is android.R.attr.state_pressed
        stateListDrawable.addState(new int[]{16842919}, highlightDrawable);
        int[] stateSet = StateSet.WILD_CARD;
        stateListDrawable.addState(stateSet, drawable);
        // The ripple uses the darkened highlight color while pressed and the darkened base color
        // otherwise, matching the two state entries.
        view.setBackground(new RippleDrawable(new ColorStateList(new int[][]{new int[]{16842919}, stateSet}, new int[]{darkenColor(highlightColor), darkenColor(baseColor)}), stateListDrawable, null));
    }

    /**
     * addRequestProperty appends rather than replaces, so every value in each list is sent,
     * including repeats of the same header name; an empty list adds nothing.
     */
    public static void applyHeaders(HttpURLConnection connection, Map<String, List<String>> headers) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            String headerName = entry.getKey();
            for (String headerValue : entry.getValue()) {
                connection.addRequestProperty(headerName, headerValue);
            }
        }
    }

    /**
     * Walks from rootView up through its View parents and returns false at the first view that is
     * not hardware accelerated or has the LAYER_TYPE_SOFTWARE bit set. Only when the chain reaches
     * a parent that is not a View does it check the activity window, returning true only if the
     * window exists and has FLAG_HARDWARE_ACCELERATED.
     */
    public static boolean isWindowHardwareAccelerated(AdContentView rootView, Activity activity) {
        View current = rootView;
        while (true) {
            // layer type 1 is LAYER_TYPE_SOFTWARE
            if (!current.isHardwareAccelerated() || (current.getLayerType() & 1) != 0) {
                return false;
            }
            if (!(current.getParent() instanceof View)) {
                Window window = activity.getWindow();
                // 16777216 is FLAG_HARDWARE_ACCELERATED
                return window != null && (window.getAttributes().flags & 16777216) != 0;
            }
            current = (View) current.getParent();
        }
    }

    /**
     * With no WindowManager, or below API 30 with no default display, it returns 0x0.
     */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return size;
        }
        // On API 30 and above it subtracts the navigation bar and display cutout insets from the
        // current window bounds. The insets are read ignoring visibility, so hiding the bars does
        // not change the result. Bounds of 1080x2400 with insets of top 80 and bottom 126 give
        // 1080x2194.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());
            int horizontalInsets = insets.left + insets.right;
            int verticalInsets = insets.top + insets.bottom;
            Rect bounds = metrics.getBounds();
            size.y = bounds.height() - verticalInsets;
            size.x = bounds.width() - horizontalInsets;
            return size;
        }
        // Below API 30 the size comes from the default display.
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return size;
        }
        display.getSize(size);
        return size;
    }

    /**
     * Places the view's top-right corner at (right, top) using its measured size.
     */
    public static void alignTopRight(View v, int top, int right) {
        if (v.getVisibility() == View.GONE) return;
        v.layout(right - v.getMeasuredWidth(), top, right, top + v.getMeasuredHeight());
    }

    /**
     * Replaces any accessibility delegate already on the view with a LabelDelegate built from
     * label.
     */
    public static void setAccessibilityLabel(View view, String label) {
        view.setAccessibilityDelegate(new LabelDelegate(label));
    }

    /**
     * Gives a rounded pressed-state background with no border, since the border color and width
     * are both 0.
     */
    public static void setButtonBackground(Button button, int baseColor, int pressedColor, int radius) {
        setRoundedRippleBackground(button, baseColor, pressedColor, 0, 0, radius);
    }

    public HeaderHelper createHelper() {
        return new HeaderHelper(this);
    }

    /**
     * Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the user's font scale is applied on top of density.
     * Requires wrappedObject to be a Context, and the result is truncated.
     */
    public int spToPx(int sp) {
        return (int) TypedValue.applyDimension(2, sp, ((Context) this.wrappedObject).getResources().getDisplayMetrics());
    }

    /**
     * Forwards the dismissal to the container's listener; when no listener is registered, nothing
     * happens.
     */
    public void notifyDismissed() {
        Object obj = this.wrappedObject;
        ImageAdEngine imageAdEngine = (ImageAdEngine) obj;
        AdEventListener adEventListener = imageAdEngine.container.getListener();
        if (adEventListener == null) {
            return;
        }
        adEventListener.onAdClosed();
    }

    /**
     * Same as notifyDismissed, but reports onAdShown.
     */
    public void notifyDisplayed() {
        Object obj = this.wrappedObject;
        ImageAdEngine imageAdEngine = (ImageAdEngine) obj;
        AdEventListener adEventListener = imageAdEngine.container.getListener();
        if (adEventListener == null) {
            return;
        }
        adEventListener.onAdShown();
    }

    /**
     * The waiting flag makes the load report one-shot. The first call marks visibility, fires
     * onAdLoaded and clears waiting, so later calls go straight to the refresh check. Refresh
     * starts only when the visibility checker reports the view as visible now.
     */
    public void updateShownState() {
        Object obj = this.wrappedObject;
        ImageAdEngine imageAdEngine = (ImageAdEngine) obj;
        boolean wasWaiting = imageAdEngine.waiting;
        VisibilityChecker visibilityChecker = imageAdEngine.visibility;
        if (wasWaiting) {
            visibilityChecker.visible = true;
            AdContainerView adContainerView = imageAdEngine.container;
            AdEventListener adEventListener = adContainerView.getListener();
            if (adEventListener != null) {
                adEventListener.onAdLoaded(adContainerView);
            }
            imageAdEngine.waiting = false;
        }
        if (visibilityChecker.isVisibleNow()) {
            imageAdEngine.startRefresh();
        }
    }

    /**
     * While the engine is still waiting for its first ad, it clears visibility, passes adFailure
     * to onAdFailed and ends waiting. After that, each call prepares an ad again and, when refresh
     * is enabled with a positive delay, reschedules refreshTask.
     */
    public void notifyEngagement(AdFailure adFailure) {
        Object obj = this.wrappedObject;
        ImageAdEngine imageAdEngine = (ImageAdEngine) obj;
        boolean wasWaiting = imageAdEngine.waiting;
        AdContainerView adContainerView = imageAdEngine.container;
        if (wasWaiting) {
            imageAdEngine.visibility.visible = false;
            AdEventListener listener = adContainerView.getListener();
            if (listener != null) {
                listener.onAdFailed(adFailure);
            }
            imageAdEngine.waiting = false;
        } else {
            imageAdEngine.prepareAd();
            if (imageAdEngine.refreshEnabled && imageAdEngine.refreshDelay > 0) {
                RefreshTask refreshTask = imageAdEngine.refreshTask;
                // Removing pending posts first keeps at most one refreshTask queued; refreshDelay
                // is in milliseconds, as postDelayed expects.
                adContainerView.removeCallbacks(refreshTask);
                adContainerView.postDelayed(refreshTask, imageAdEngine.refreshDelay);
            }
        }
    }

    /**
     * Clears hasDuration and then refreshes, so the refreshed state carries no duration.
     */
    public void resetPlayback() {
        Object obj = this.wrappedObject;
        ((PlaybackState) obj).hasDuration = false;
        ((PlaybackState) obj).refresh();
    }

    /**
     * Formats end minus start as the duration. It then marks the range as open-ended when endMs
     * equals -9223372036854775807 (Long.MIN_VALUE + 1), setting hasDuration to false and unlimited
     * to true; otherwise it sets the reverse. finished is reset to false before every refresh
     * here.
     */
    public void applyTimings(TimingRange timingRange) {
        PlaybackState playbackState = (PlaybackState) this.wrappedObject;
        playbackState.duration = TimeUtils.formatDuration(timingRange.endMs - timingRange.startMs);
        boolean hasEnd = !(timingRange.endMs == -9223372036854775807L);
        playbackState.hasDuration = hasEnd;
        boolean openEnded = timingRange.endMs == -9223372036854775807L;
        playbackState.unlimited = openEnded;
        playbackState.finished = false;
        playbackState.refresh();
    }

    /**
     * Requires wrappedObject to be a Context; the value from Dimens.dimension is truncated to int.
     */
    public int dpToPxFloat(float dp) {
        return (int) Dimens.dimension((Context) this.wrappedObject, 1, dp);
    }

    /**
     * Ignores clicks while the card is locked or not clickable, or when no item view or click
     * listener is found. The click listener must be a WifiInfoReader whose payload is a
     * NativeAdController. For a non-negative position the ad is updated only if the position lies
     * inside the item list, but the stat is sent whenever the item view has a context: 'ctaClick'
     * for clickType 2 and 'click' otherwise.
     */
    @Override 
    public void onItemClick(int clickType, View view) {
        Object obj = this.wrappedObject;
        PromoCardView promoCardView = (PromoCardView) obj;
        if (promoCardView.locked || !promoCardView.isClickable()) {
            return;
        }
        View itemView = promoCardView.recycler.q(view);
        if (itemView == null) {
            return;
        }
        if (promoCardView.clickListener == null) {
            return;
        }
        int position = androidx.recyclerview.widget.i0_2.I(itemView);
        if (position >= 0) {
            NativeAdController nativeAdController = (NativeAdController) ((WifiInfoReader) promoCardView.clickListener).payload;
            DebugLog.log(null, "NativeAdEngine: Click on native card received");
            AdData adData = nativeAdController.adData;
            ArrayList items = adData.getItems();
            if (position >= 0 && position < items.size()) {
                nativeAdController.updateAd((AdItem) items.get(position), null, clickType, itemView.getContext());
            }
            Context context = itemView.getContext();
            if (context != null) {
                String statName = clickType == 2 ? "ctaClick" : "click";
                TokenUtils.track(context, adData.sharedConfig.getStatUrl(statName));
            }
        }
    }

    /**
     * Sends the closedByUser stat URL from the ad's shared config, then closes the banner engine;
     * onAdClosed does exactly the same.
     */
    @Override 
    public void onBannerClosed(AdCreative ad, Context context) {
        BaseAdEngine bannerEngine = (BannerEngine) this.wrappedObject;
        TokenUtils.track(context, ad.sharedConfig.getStatUrl("closedByUser"));
        bannerEngine.close();
    }

    @Override 
    public Object get() {
        return this.wrappedObject;
    }

    /**
     * Closes any previous promo player before creating a new one, so only one player is held per
     * engine at a time. The new player is built from bannerEngine.currentAd rather than the ad
     * argument, whose extra field is only logged. It gets a visibility listener tied to this
     * engine and view, and is attached to the view only when autoShow is set.
     */
    @Override 
    public void onAdShown(AdCreative ad, View view) {
        StringBuilder sb = new StringBuilder("InterstitialAdImagineEngine$InterstitialImageListener: Ad shown, banner Id = ");
        String str = ad.extra;
        Logger2.info(sb, str, null);
        BannerEngine bannerEngine = (BannerEngine) this.wrappedObject;
        AdPromoPlayer oldPromoCard = bannerEngine.promoCard;
        if (oldPromoCard != null) {
            oldPromoCard.close();
        }
        AdCreative adCreative = bannerEngine.currentAd;
        AdPromoPlayer newPromoCard = new AdPromoPlayer(adCreative.scaleParams, adCreative.sharedConfig, true);
        bannerEngine.promoCard = newPromoCard;
        newPromoCard.visibilityListener = new VisibilityListener(1, bannerEngine, view);
        if (bannerEngine.autoShow) {
            newPromoCard.attach(view);
        }
        Logger2.info(new StringBuilder("InterstitialAdImagineEngine: Ad shown, banner Id = "), str, null);
    }

    @Override 
    public void onAdClosed(AdCreative ad, Context context) {
        BaseAdEngine bannerEngine = (BannerEngine) this.wrappedObject;
        TokenUtils.track(context, ad.sharedConfig.getStatUrl("closedByUser"));
        bannerEngine.close();
    }

    /**
     * Hands the engine's current ad, not the ad argument, to a new AdClickHandler, then stops the
     * ad loader before closing the engine.
     */
    @Override 
    public void onAdClicked(AdCreative ad, String str, int clickType, Context context) {
        BannerEngine bannerEngine = (BannerEngine) this.wrappedObject;
        new AdClickHandler().handleClick(bannerEngine.currentAd, clickType, context);
        bannerEngine.adLoader.stop();
        bannerEngine.close();
    }

    /**
     * Trims both parts, normalizes the name, and appends the value to that name's list, creating
     * the list on first use; a repeated name keeps every value in insertion order. Requires
     * wrappedObject to be a HeaderStore, as the no-argument constructor creates.
     */
    public void addHeader(String key, String value) {
        MultimapBuilder headerStore = (HeaderStore) this.wrappedObject;
        String name = HeaderHelper.normalize(key.trim());
        String trimmedValue = value.trim();
        FragmentUtilsKt.checkEntryNotNull(name, trimmedValue);
        Collection values = (Collection) ((Map) headerStore.headers).get(name);
        if (values == null) {
            Map map = (Map) headerStore.headers;
            values = new ArrayList<>();
            map.put(name, values);
        }
        values.add(trimmedValue);
    }

    /**
     * Parses 'Name: value' lines by splitting at the first colon plus at most one whitespace
     * character. The split is limited to two parts so colons inside the value survive: 'X-Key:
     * a:b' adds X-Key with the value a:b. A line with no colon is skipped.
     */
    public void addHeaders(List list) {
        for (int i = 0; i < list.size(); i++) {
            String line = (String) list.get(i);
            int sdkInt = TimeUtils.sdkInt;
            String[] parts = line.split(":\\s?", 2);
            if (parts.length == 2) {
                addHeader(parts[0], parts[1]);
            }
        }
    }

    /**
     * Asks the wrapped CookieHandler which headers to add for the connection's URL, passing an
     * empty request-header map, and copies the result onto the connection. Any Throwable is logged
     * as a warning, and the method returns without adding cookies.
     */
    public void applyCookies(HttpURLConnection connection) {
        final HashMap<String, List<String>> headers = new HashMap<>();
        URI uri = URI.create(connection.getURL().toString());
        try {
            applyHeaders(connection, ((CookieHandler) wrappedObject).get(uri, headers));
        } catch (Throwable th) {
            Logger2.warn(th, new StringBuilder("MyTargetCookieManager: Unable to set cookies to urlconnection - "), null);
        }
    }

    /**
     * Wraps a new HeaderStore, which addHeader and addHeaders require.
     */
    public AdViewHelper() {
        wrappedObject = new HeaderStore(2);
    }

    /**
     * Seeds the User-Agent and CSeq headers, and adds Session only when one is given.
     */
    public AdViewHelper(String userAgent, String session, int sequence) {
        this();
        addHeader("User-Agent", userAgent);
        addHeader("CSeq", String.valueOf(sequence));
        if (session != null) {
            addHeader("Session", session);
        }
    }
}
