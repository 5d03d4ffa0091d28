/*
 * Finds the media ad view inside an ad container and wires click handling across the container's
 * view tree, holding views through weak references. Both view constructors record the first
 * MediaAdView they meet. The list constructor also installs one merged click listener, either on
 * the given clickable views or, when none are given, on the container and its descendants except
 * an AdChoicesView child. nativeAdRef and groupRef are untyped: the view constructors store
 * WeakReferences there, while the Context constructor stores a VideoGraphFactoryLoader and the
 * context, which configure casts back.
 */
package app.video;

import app.dispatch.ConsentStore;

import ad.view.AdChoicesView;
import ad.view.SliderListener;
import ad.view.ViewTreeIterator;

import android.content.Context;
import android.util.Pair;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import lib.common.AdCacheConfig;
import lib.common.AdLoaderFactory;
import lib.common.AdsSettingsStore;

import lib.media.AdRenderConfig;
import lib.media.BannerResult;
import lib.media.ColorSpec;

import lib.util.ErrorLogger;
import lib.util.SurfaceSize;
import lib.util.Util;

public final class NativeAdClickTracker {
    public Object nativeAdRef;
    public BannerHelper delegate;
    public ConsentStore adapter;
    public boolean hasNestedAd;
    public List clickableViews;
    public final Object groupRef;
    public WeakReference videoViewRef;

    public NativeAdClickTracker(ViewGroup adContainer, ad.media.MediaAdView nativeAdView) {
        this.hasNestedAd = false;
        this.groupRef = new WeakReference(adContainer);
        if (nativeAdView != null) {
            this.nativeAdRef = new WeakReference(nativeAdView);
        }
        // Called only to record the ad view. delegate is unset here, so the returned value is
        // always false and is dropped.
        hasNativeAd(adContainer);
    }

    /**
     * Removes click listeners from every view reached except RecyclerView, MediaAdView and
     * AdChoicesView, whose subtrees are skipped as well. Other nested ViewGroups are cleared
     * recursively.
     */
    public static void clearClickListeners(ViewGroup container) {
        ViewTreeIterator iterator = new ViewTreeIterator(container);
        while (iterator.hasNext()) {
            View view = (View) iterator.next();
            if (!(view instanceof RecyclerView) &&
                !(view instanceof ad.media.MediaAdView) &&
                !(view instanceof AdChoicesView)) {
                view.setOnClickListener(null);
                if (view instanceof ViewGroup) {
                    clearClickListeners((ViewGroup) view);
                }
            }
        }
    }

    public NativeAdClickTracker(ViewGroup adContainer, ArrayList clickableViewList,
                                 ad.media.MediaAdView nativeAdView, SliderListener listener) {
        this.hasNestedAd = false;
        this.groupRef = new WeakReference(adContainer);
        if (nativeAdView != null) {
            this.nativeAdRef = new WeakReference(nativeAdView);
        }
        com.applovin.mediation.nativeAds.MergedClickListener clickHandler = new com.applovin.mediation.nativeAds.MergedClickListener(listener, 27);

        // A null or empty list leaves clickableViews null, which later tells the tree walk to
        // install the listener on every view instead.
        if (clickableViewList != null && !clickableViewList.isEmpty()) {
            this.clickableViews = new ArrayList();
            for (View view : (ArrayList<View>) clickableViewList) {
                // Null entries are skipped. A MediaAdView in the list is tracked but gets no
                // listener, and it sets hasNestedAd, which configure checks.
                if (view == null) continue;
                this.clickableViews.add(new WeakReference(view));
                if (view instanceof ad.media.MediaAdView) {
                    this.hasNestedAd = true;
                } else {
                    view.setOnClickListener(clickHandler);
                }
            }
        }

        // When no ad view was passed and the container itself is one, it is recorded, and no
        // listeners go anywhere beyond the explicit list.
        if (this.nativeAdRef == null && adContainer instanceof ad.media.MediaAdView) {
            this.nativeAdRef = new WeakReference((ad.media.MediaAdView) adContainer);
        } else {
            if (this.clickableViews == null) {
                adContainer.setOnClickListener(clickHandler);
            }
            for (int i = 0; i < adContainer.getChildCount(); i++) {
                View child = adContainer.getChildAt(i);
                // An AdChoicesView child is kept in videoViewRef, and neither it nor its subtree
                // gets the listener.
                if (child instanceof AdChoicesView) {
                    this.videoViewRef = new WeakReference((AdChoicesView) child);
                } else {
                    if (this.clickableViews == null) {
                        child.setOnClickListener(clickHandler);
                    }
                    // Nested groups are walked even when an explicit list exists, so a MediaAdView
                    // deeper in the tree can still be recorded.
                    if (child instanceof ViewGroup) {
                        setClickListenerRecursive((ViewGroup) child, clickHandler);
                    }
                }
            }
        }
    }

    /**
     * The first MediaAdView reached while none is recorded becomes the ad, and its subtree is left
     * untouched. After that, any further MediaAdView is treated like any other view.
     */
    public final void setClickListenerRecursive(ViewGroup container,
                                            com.applovin.mediation.nativeAds.MergedClickListener clickHandler) {
        if (this.nativeAdRef == null && container instanceof ad.media.MediaAdView) {
            this.nativeAdRef = new WeakReference((ad.media.MediaAdView) container);
            return;
        }
        ViewTreeIterator iterator = new ViewTreeIterator(container);
        while (iterator.hasNext()) {
            View view = (View) iterator.next();
            if (this.clickableViews == null) {
                view.setOnClickListener(clickHandler);
            }
            if (view instanceof ViewGroup) {
                setClickListenerRecursive((ViewGroup) view, clickHandler);
            }
        }
    }

    public ad.media.MediaAdView getNativeAd() {
        // Returns null when no ad view was recorded or when it has been garbage-collected.
        WeakReference ref = (WeakReference) this.nativeAdRef;
        return ref != null ? (ad.media.MediaAdView) ref.get() : null;
    }

    /**
     * If nothing is recorded and the container is a MediaAdView, it is recorded. Otherwise each
     * nested group is searched recursively, stopping at the first true. A true result needs both a
     * recorded ad view and a delegate.
     */
    public boolean hasNativeAd(ViewGroup container) {
        if (this.nativeAdRef == null && container instanceof ad.media.MediaAdView) {
            this.nativeAdRef = new WeakReference((ad.media.MediaAdView) container);
        } else {
            ViewTreeIterator iterator = new ViewTreeIterator(container);
            while (iterator.hasNext()) {
                View view = (View) iterator.next();
                if (view instanceof ViewGroup) {
                    if (hasNativeAd((ViewGroup) view)) {
                        return true;
                    }
                }
            }
        }
        return this.nativeAdRef != null && this.delegate != null;
    }

    public void configure(androidx.media3.common.b_2 adNetwork) {
        // Every Throwable, including the WrappedException made from a BannerResult, leaves through
        // rethrow with its type unchanged.
        try {
            com.bumptech.glide.c_2.e(!this.hasNestedAd);
            com.bumptech.glide.c_2.f(this.clickableViews);

            Context context = (Context) this.groupRef;
            VideoGraphFactoryLoader graphFactoryLoader = (VideoGraphFactoryLoader) this.nativeAdRef;
            new ErrorLogger(0);
            Util.prepare(context);
            AdRenderConfig adRenderConfig = AdRenderConfig.DEFAULT;
            Util.createHandler(null);

            ColorSpec chromaInfo;
            try {
                ColorSpec candidateChroma = adNetwork.z;
                // Only a ColorSpec of type 6 or 7 is kept. A null or any other type falls back to
                // DEFAULT.
                if (candidateChroma == null || (candidateChroma.type != 7 && candidateChroma.type != 6)) {
                    chromaInfo = ColorSpec.DEFAULT;
                } else {
                    chromaInfo = candidateChroma;
                }
                // Type 7 is then replaced by DEFAULT too, so only type 6 survives. Type 6 stays,
                // while types 7 and 3 both become DEFAULT.
                ColorSpec effectiveChroma = chromaInfo.type == 7 ? ColorSpec.DEFAULT : chromaInfo;

                AdLoaderFactory dataSourceFactory = AdsSettingsStore.DEFAULT_FACTORY;
                AdCacheConfig cacheConfig = AdCacheConfig.DEFAULT;

                graphFactoryLoader.start();
                throw null;
            } catch (BannerResult bannerResult) {
                throw new WrappedException(bannerResult);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public boolean isReady() {
        return false;
    }

    public void setOutputSurface(Surface surface, SurfaceSize surfaceSize) {
        FrameSinkBase adapter = (FrameSinkBase) (Object) this.videoViewRef;
        com.bumptech.glide.c_2.f(adapter);
        // Setting the same surface again with an equal size changes nothing.
        if (adapter.surfaceAndSize != null
                && adapter.surfaceAndSize.first.equals(surface)
                && adapter.surfaceAndSize.second.equals(surfaceSize)) {
            return;
        }
        // outputPending becomes true when no surface was set before or when only the size changed.
        // A different surface sets it false. Example: the same surface going from 1280x720 to
        // 1920x1080 gives true.
        adapter.outputPending = adapter.surfaceAndSize == null
                || adapter.surfaceAndSize.first.equals(surface);
        adapter.surfaceAndSize = Pair.create(surface, surfaceSize);
        int surfaceWidth = surfaceSize.width;
        throw null;
    }

    /**
     * groupRef holds the context, nativeAdRef a VideoGraphFactoryLoader built from the constants,
     * and delegate the helper. Since delegate is set here, hasNativeAd can return true for this
     * object once an ad view is found.
     */
    public NativeAdClickTracker(Context context, VideoSinkConstants constants,
                                BannerHelper bannerHelper) {
        this.groupRef = context;
        VideoGraphFactoryLoader factoryLoader = new VideoGraphFactoryLoader(constants);
        this.nativeAdRef = factoryLoader;
        this.delegate = bannerHelper;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
