/*
 * Drives one native ad through its lifetime. The constructor builds an AdChoices controller, a
 * view model and a NativeAdViewController from the ad data and config. registerView binds these to
 * the app's ad view, and unregisterView undoes that. trackShown and close send stat URLs, and
 * updateAd passes creative changes to a presenter. registerView always calls unregisterView first,
 * so a new view replaces the previous one instead of adding to it. The view controller holds the
 * shared state: clickTracker, state, clickable, disabledByUser and the saved slider state. After
 * close sets disabledByUser, registerView hides any view it is given. shownAds makes trackShown
 * send each card's show stats at most once.
 */
package ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.bidding.BidderRequestData;
import app.collect.DebugLog;
import app.media.AnimationSpec;
import app.media.VideoData;
import app.nativead.AdConfig;
import app.nativead.AdConfigListener;
import app.stat.SharedConfig;
import app.task.ViewCallbackTask;
import app.util.Messages;
import app.video.NativeAdClickTracker;
import app.widget.MediaAdView;

public final class NativeAdController implements NativeAdListener {
    public final AdConfig config;
    public final BidderRequestData choicesModel;
    public final AdData adData;
    /**
     * Cards whose show stats trackShown has already sent; nothing in this class removes entries.
     */
    public final ArrayList shownAds;
    public final ArrayList pendingAds;
    public final NativeAdViewController viewController;
    public final AdChoicesController choicesController;
    /**
     * Gates trackShown, which sends nothing while this is false (its Java default).
     */
    public boolean enabled;
    public final AdPresenter adPresenter;

    public NativeAdController(AdConfig config, AdData adData, Context context) {
        ArrayList<AdItem> arrayList = new ArrayList();
        shownAds = arrayList;
        ArrayList pendingAds = new ArrayList();
        this.pendingAds = pendingAds;
        this.adPresenter = new AdPresenter();
        this.config = config;
        this.adData = adData;
        this.choicesModel = new BidderRequestData(adData);

        // 2 by default, 3 when adData carries a VAST creative; both the type and that creative go
        // to AdChoicesController.create.
        int adType = 2;
        VastCreative vastCreative = adData.vastCreative;
        if (vastCreative != null) {
            adType = 3;
        }
        AdChoicesController choicesController = AdChoicesController.create(adData, adType, vastCreative, context);
        this.choicesController = choicesController;

        AdViewModel viewModel = new AdViewModel(choicesController, context, 1);
        boolean enabled = config.enabled;
        // Either branch copies config.enabled into the view model.
        switch (1){
            case 0:{
                viewModel.configEnabled = enabled;
                break;
            }
            default:{
                viewModel.configEnabled = enabled;
                break;
            }
        }
        NativeAdViewController nativeAdViewController = new NativeAdViewController(adData, new WifiInfoReader(this, config, 8), viewModel);
        this.viewController = nativeAdViewController;
    }

    public final void close(Context context) {
        NativeAdViewController nativeAdViewController = this.viewController;
        // Sends the "closedByUser" stat URLs before the player, viewability tracking and view are
        // shut down.
        ArrayList arrayList = nativeAdViewController.adData.sharedConfig.getStats("closedByUser");
        TrackingUtils.sendStats(context, arrayList);

        AdPromoPlayer promoPlayer = nativeAdViewController.promoPlayer;
        promoPlayer.release();
        promoPlayer.listener = null;

        BlurEffectState blurEffectState = nativeAdViewController.viewabilityTracker;
        blurEffectState.stop();

        nativeAdViewController.setActive(false);
        // With this set, later registerView calls hide the view instead of binding it.
        nativeAdViewController.disabledByUser = true;
        NativeAdClickTracker clickTracker = nativeAdViewController.clickTracker;
        if (clickTracker != null) {
            WeakReference reference = (WeakReference) clickTracker.groupRef;
            ViewGroup viewGroup = (ViewGroup) reference.get();
            if (viewGroup != null) {
                // 4 is View.INVISIBLE, so the ad view keeps its layout space; nothing is hidden if
                // the weak reference was cleared.
                viewGroup.setVisibility(4);
            }
        }
    }

    /**
     * A null creative skips the presenter, but the config listener is still notified. With a slot
     * handleWithSlot is used, otherwise handle; errorState passes through unchanged.
     */
    public final void updateAd(AdCreative ad, String slot, int errorState, Context context) {
        if (ad != null) {
            AdPresenter presenter = this.adPresenter;
            if (slot != null) {
                presenter.handleWithSlot(ad, slot, errorState, context);
            } else {
                presenter.handle(ad, errorState, context);
            }
        }
        AdConfigListener listener = this.config.listener;
        if (listener != null) {
            listener.notifyChanged();
        }
    }

    @Override
    public final void registerView(View view, List list, int position, MediaAdView mediaAdView) {
        // Undoes any earlier registration before binding this view.
        unregisterView();
        AdChoicesController choicesController = this.choicesController;
        if (choicesController != null) {
            // AdChoices tracking starts before the checks below, so it also starts for a view that
            // is then rejected or hidden.
            choicesController.startTracking(view);
        }
        NativeAdViewController nativeAdViewController = this.viewController;

        // Only a ViewGroup can take the AdChoices, card and icon views added below; anything else
        // is logged and left as it is. A user-closed ad hides the view instead (4 is INVISIBLE).
        if (!(view instanceof ViewGroup)) {
            DebugLog.warn(null, "NativeAdViewController: Unable to register view for displaying NativeAd " + view + ", should be instance of ViewGroup");
        } else if (nativeAdViewController.disabledByUser) {
            DebugLog.warn(null, "NativeAdViewController: Registering ad was disabled by user");
            view.setVisibility(4);
        } else {
            view.setVisibility(0);
            ViewGroup adView = (ViewGroup) view;


            // list must be an ArrayList or null, or this cast throws. The rest of registration
            // reads the ad view, clickable views and media view from this tracker.
            NativeAdClickTracker clickTracker = new NativeAdClickTracker(adView, (ArrayList) list, mediaAdView, nativeAdViewController.sliderListener);
            nativeAdViewController.clickTracker = clickTracker;

            PromoCardSlider cardSlider = null;
            // The app's own card slider, if the tracker holds one; it decides the promo-card
            // branch further down.
            WeakReference sliderRef = (WeakReference) clickTracker.adapter;
            if (sliderRef != null) {
                cardSlider = (PromoCardSlider) sliderRef.get();
            }

            NativeAdClickTracker clickTracker2 = nativeAdViewController.clickTracker;
            // Media clicks are enabled when the tracker has no clickableViews list or reports a
            // nested ad; the static-image branch only attaches a listener when this holds.
            nativeAdViewController.clickable = clickTracker2.clickableViews == null || clickTracker2.hasNestedAd;

            AdData adData = nativeAdViewController.adData;
            AdSection adSection = adData.section;
            // A section in the ad data yields a ClickHandler. It goes on the icon overlay and
            // replaces the default AdClickListener on the media view.
            if (adSection != null) {
                nativeAdViewController.clickListener = new ClickHandler(adSection, nativeAdViewController.sliderListener);
            }

            WeakReference delegateRef = (WeakReference) clickTracker2.delegate;
            if (delegateRef != null) {
                Messages.consume(delegateRef.get());
            }

            DebugLog.warn(null, "NativeAdViewController: IconAdView component not found in ad view " + adView.getClass().getName() + ". It will be required in future versions of sdk.");

            MediaAdView clickTrackerNativeAd = nativeAdViewController.clickTracker.getNativeAd();
            if (clickTrackerNativeAd == null) {
                DebugLog.warn(null, "NativeAdViewController: MediaAdView component not found in ad view " + adView.getClass().getName() + ". It will be required in future versions of sdk.");
            } else {
                // Sets bit 4 in the shared FeatureFlags and keeps the other bits; this only
                // happens when a MediaAdView is present.
                int flags = FeatureFlags.flags;
                FeatureFlags.flags = flags | 4;
            }

            AdPromoPlayer promoPlayer = nativeAdViewController.promoPlayer;
            // The listener is wired now; the player is attached to the ad view near the end of
            // registration.
            promoPlayer.listener = nativeAdViewController.playerListener;

            Reference videoRef = nativeAdViewController.clickTracker.videoViewRef;
            AdChoicesView adChoicesView = null;
            if (videoRef != null) {
                adChoicesView = (AdChoicesView) videoRef.get();
            }

            AdChoicesHelper adChoicesHelper = nativeAdViewController.adChoicesHelper;
            adChoicesHelper.placement = position;

            // Placement 5 means the app draws the AdChoices view itself
            if (position == 5) {
                AdChoicesTarget target = (AdChoicesTarget) adChoicesHelper.target;
                if (target != null) {
                    target.controller = nativeAdViewController;
                }
                DebugLog.debug(null, "NativeAdChoicesController: No need to add AdChoicesView, adChoicesPlacement is DRAWING_MANUAL");
            } else {
                ImageRef adChoices = (ImageRef) adChoicesHelper.icon;
                // With no AdChoices icon, an existing view is cleared, hidden (8 is GONE) and
                // loses its click listener; no view is created.
                if (adChoices == null) {
                    if (adChoicesView != null) {
                        adChoicesView.setImageBitmap(null);
                        adChoicesView.setImageDrawable(null);
                        adChoicesView.setVisibility(8);
                        adChoicesView.setOnClickListener(null);
                    }
                } else {
                    // Reuses the AdChoices view the tracker found, or creates one tagged
                    // "ad_choices" with 2dp padding on every side.
                    if (adChoicesView == null) {
                        Context context = adView.getContext();
                        adChoicesView = new AdChoicesView(context);
                        AdViewHelper.tagView(adChoicesView, "ad_choices");
                        int padding = AdViewHelper.dpToPx(2, context);
                        adChoicesView.setPadding(padding, padding, padding, padding);
                    }

                    // Added only when it has no parent, because adding a view that already has one
                    // throws. Any other failure from addView is logged, not propagated.
                    if (adChoicesView.getParent() == null) {
                        try {
                            adView.addView(adChoicesView);
                        } catch (Throwable t) {
                            StringBuilder sb = new StringBuilder("NativeAdChoicesController: Unable to add AdChoices View - ");
                            Logger2.logError(t, sb, null);
                        }
                    }

                    // Every placement except 4 and the manual 5 adds the helper's layout listener,
                    // which runs again whenever the ad view is laid out.
                    if (position != 4) {
                        adView.addOnLayoutChangeListener(adChoicesHelper.layoutListener);
                    }
                    adChoicesHelper.attach(adChoicesView, nativeAdViewController);
                }
            }

            // Media setup ends in one of four states: 2 for an app-provided card slider, 3 for
            // cards drawn inside the media view, 1 for video, 0 for a still image. With no slider
            // and no media view, state is left unchanged.
            boolean isPromoCard = nativeAdViewController.isPromoCard;
            if (isPromoCard && cardSlider != null) {
                nativeAdViewController.state = 2;
                cardSlider.setPromoCardSliderListener(nativeAdViewController.sliderListener);
                Parcelable state = nativeAdViewController.savedState;
                // Restores slider state saved earlier, if any.
                if (state != null) {
                    cardSlider.restoreState(state);
                }
            } else if (clickTrackerNativeAd != null) {
                AnimationSpec spec = adData.mainImage;
                if (isPromoCard) {
                    nativeAdViewController.setupMedia(clickTrackerNativeAd, spec);

                    // A state still at 2 from an earlier slider registration skips building cards
                    // inside the media view.
                    boolean isSliderState = nativeAdViewController.state == 2;
                    if (!isSliderState) {
                        nativeAdViewController.state = 3;
                        Context context = clickTrackerNativeAd.getContext();

                        // Reuses a card container already inside the media view, or adds a
                        // PromoCardView that fills it (-1 is MATCH_PARENT).
                        PromoCardContainer existingSlider = nativeAdViewController.findPromoContainer(clickTrackerNativeAd);
                        if (existingSlider == null) {
                            PromoCardView cardView = new PromoCardView(context);
                            View cardsContainer = cardView.getView();
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                            clickTrackerNativeAd.addView(cardsContainer, layoutParams);
                            existingSlider = cardView;
                        }
                        if (nativeAdViewController.savedState != null) {
                            Parcelable state = nativeAdViewController.savedState;
                            existingSlider.restoreState(state);
                        }
                        // findPromoContainer must return a PromoCardView for this cast to succeed.
                        PromoCardView promoCardView = (PromoCardView) existingSlider;
                        View cardsContainer = promoCardView.getView();

                        cardsContainer.setClickable(nativeAdViewController.clickable);
                        promoCardView.setupCards(adData.getCards());
                        existingSlider.setPromoCardSliderListener(nativeAdViewController.sliderListener);
                        existingSlider.setVisibility(0);
                        // 0 is Color.TRANSPARENT.
                        clickTrackerNativeAd.setBackgroundColor(0);
                    }
                } else {
                    AspectImageView aspectImageView = (AspectImageView) clickTrackerNativeAd.getImageView();
                    // A loaded bitmap is shown at once. Otherwise the image is cleared and passed
                    // to ImageLoader with a callback on the view controller.
                    if (spec == null) {
                        aspectImageView.setImageBitmap(null);
                    } else {
                        Bitmap bitmap = spec.getBitmap();
                        if (bitmap != null) {
                            aspectImageView.setImageBitmap(bitmap);
                        } else {
                            aspectImageView.setImageBitmap(null);
                            ImageLoadCallback callback = new ImageLoadCallback(nativeAdViewController);
                            ImageLoader.load(spec, aspectImageView, callback);
                        }
                    }

                    IconAdView iconAdView = null;
                    // The icon overlay exists only when a click handler does: an existing
                    // IconAdView child is reused, or one is added at wrap-content size (-2).
                    if (nativeAdViewController.clickListener != null) {
                        int childCount2 = clickTrackerNativeAd.getChildCount();
                        for (int i = 0; i < childCount2; i++) {
                            View child = clickTrackerNativeAd.getChildAt(i);
                            if (child instanceof IconAdView) {
                                iconAdView = (IconAdView) child;
                                break;
                            }
                        }

                        if (iconAdView == null) {
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
                            Context iconContext = clickTrackerNativeAd.getContext();
                            IconAdView createdIconView = new IconAdView(iconContext);
                            clickTrackerNativeAd.addView(createdIconView, layoutParams);
                            iconAdView = createdIconView;
                        }
                        String str = adData.title;
                        AnimationSpec iconImage = adData.iconData;
                        TextView textView = iconAdView.title;
                        textView.setText(str);
                        iconAdView.icon.setImageData(iconImage);
                        LinearLayout.LayoutParams textLayoutLp = (LinearLayout.LayoutParams) textView.getLayoutParams();
                        // The margin is twice the pixel size of 4dp, i.e. 8dp worth of pixels when
                        // an icon image exists, and 0 without one.
                        int padding = iconImage == null ? 0 : AdViewHelper.dpToPx(4, iconAdView.getContext());
                        textLayoutLp.leftMargin = padding * 2;
                        View.OnClickListener listener = nativeAdViewController.clickListener;
                        iconAdView.setOnClickListener(listener);
                    }

                    boolean hasVideo = nativeAdViewController.hasVideo;
                    if (hasVideo) {
                        boolean hasIcon = iconAdView != null;
                        // State 1 is set before the VAST checks, so a missing creative or video
                        // data leaves state 1 with no presenter bound.
                        nativeAdViewController.state = 1;

                        VastCreative vastCreative = adData.vastCreative;
                        if (vastCreative != null) {
                            // The media view takes the video creative's own width and height.
                            clickTrackerNativeAd.setSize(vastCreative.getWidth(), vastCreative.getHeight());
                            VideoData videoData = (VideoData) vastCreative.videoData;
                            if (videoData != null) {
                                VideoPresenter videoPresenter = nativeAdViewController.videoPresenter;
                                // Created once and kept on the view controller, so later
                                // registrations reuse it.
                                if (videoPresenter == null) {
                                    videoPresenter = new VideoPresenter(adData, vastCreative, videoData, nativeAdViewController.handler);
                                    nativeAdViewController.videoPresenter = videoPresenter;
                                }
                                View.OnClickListener listener3 = nativeAdViewController.clickListener;
                                if (listener3 == null) {
                                    listener3 = new AdClickListener(nativeAdViewController, 0);
                                }
                                clickTrackerNativeAd.setOnClickListener(listener3);
                                VideoPresenter videoPresenter2 = nativeAdViewController.videoPresenter;
                                videoPresenter2.sliderListener = nativeAdViewController.sliderListener;
                                // Tells the presenter whether an icon overlay was placed in the
                                // media view above.
                                videoPresenter2.hasIcon = hasIcon;
                                videoPresenter2.hasIconView = hasIcon;
                                videoPresenter2.callbackListener = nativeAdViewController.sliderListener;

                                NativeAdClickTracker clickTracker4 = nativeAdViewController.clickTracker;
                                if (clickTracker4 != null) {
                                    WeakReference reference = (WeakReference) clickTracker4.groupRef;
                                    ViewGroup viewGroup = (ViewGroup) reference.get();
                                    // The presenter binds with the ad view's context, or with null
                                    // if the weak reference was cleared.
                                    Context context = viewGroup != null ? viewGroup.getContext() : null;
                                    videoPresenter2.bind(clickTrackerNativeAd, context);
                                }
                            }
                        }
                    } else {
                        nativeAdViewController.setupMedia(clickTrackerNativeAd, spec);
                        nativeAdViewController.state = 0;

                        // Still image: the image is shown, and the play button and progress bar
                        // are hidden (8 is GONE).
                        clickTrackerNativeAd.getImageView().setVisibility(0);
                        clickTrackerNativeAd.getPlayButtonView().setVisibility(8);
                        clickTrackerNativeAd.getProgressBarView().setVisibility(8);

                        if (nativeAdViewController.clickable) {
                            View.OnClickListener clickListener4 = nativeAdViewController.clickListener;
                            if (clickListener4 == null) {
                                clickListener4 = new AdClickListener(nativeAdViewController, 1);
                            }
                            clickTrackerNativeAd.setOnClickListener(clickListener4);
                        }
                    }
                }
            }
            Context context2 = adView.getContext();
            int flags2 = FeatureFlags.flags;
            TaskRunner.execute(new ViewCallbackTask(context2, 7));
            promoPlayer.attachView(adView);

            // Viewability tracking attaches and starts last, once the view is fully bound.
            BlurEffectState viewabilityTracker = nativeAdViewController.viewabilityTracker;
            viewabilityTracker.attach(adView);
            viewabilityTracker.start();
        }
    }

    /**
     * Skips out-of-range indices and cards already in shownAds. Example: indices {0, 0, 5} with
     * three cards sends card 0's stats once and ignores 5. Dynamic stats are sent only when the
     * context yields a stat key; "show" stats are always sent for a new card.
     */
    public final void trackShown(int[] indices, Context context) {
        boolean isEnabled = this.enabled;
        if (isEnabled) {
            String key = AdViewHelper.getStatKey(context);
            ArrayList mediaAds = this.adData.getCards();

            for (int index : indices) {
                AdItem adItem = null;
                if (index >= 0 && index < mediaAds.size()) {
                    adItem = (AdItem) mediaAds.get(index);
                }

                if (adItem != null) {
                    ArrayList shownAds = this.shownAds;
                    if (!shownAds.contains(adItem)) {
                        SharedConfig sharedConfig = adItem.sharedConfig;
                        if (key != null) {
                            ArrayList urls = sharedConfig.getDynamicStats(key);
                            TrackingUtils.sendStats(context, urls);
                        }
                        ArrayList showStats = sharedConfig.getStats("show");
                        TrackingUtils.sendStats(context, showStats);
                        shownAds.add(adItem);
                    }
                }
            }
        }
    }

    @Override
    public final void unregisterView() {
        NativeAdViewController nativeAdViewController = this.viewController;
        nativeAdViewController.unregister();

        AdChoicesController adChoicesController = this.choicesController;
        if (adChoicesController != null) {
            adChoicesController.stopTracking();
        }
    }

    @Override
    public final BidderRequestData getChoicesModel() {
        return this.choicesModel;
    }
}
