/*
 * Base for fullscreen ads shown in a dedicated activity. create picks the concrete engine from the
 * runtime type of the ad metadata. show refuses a second open while isOpen is set, tells the
 * listener, publishes this engine in a static field of the activity class and starts that
 * activity. The activity then calls onActivityCreated, which keeps the application context and a
 * weak reference to the activity, and setupWindow, which blacks out the status bar and goes
 * fullscreen unless a display cutout is found. destroy and finishActivity clear isOpen and finish
 * the activity if it is still reachable.
 */
package ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.my.target.common.MyTargetActivity;

import java.lang.ref.WeakReference;

import app.collect.DebugLog;
import app.common.AdEngineListener;
import app.task.AdActivityCallback;

public abstract class FullscreenAdEngine implements InterstitialEngine, AdEngineListener {
    /**
     * Set by show and cleared by finishActivity; while true, show only logs.
     */
    public boolean isOpen;
    public Context appContext;
    public boolean isLoaded;
    /**
     * Weak so the engine does not keep the activity from being collected; null until
     * onActivityCreated runs.
     */
    public WeakReference activityRef;
    public final AdCallback engineListener;
    public boolean isVisible;
    public AdActivityCallback callback;

    public FullscreenAdEngine(final AdCallback engine) {
        this.engineListener = engine;
    }

    /**
     * Tested in this order; any adMeta of another type, including null, gives null, so callers
     * must check the result. Only the first kind receives isVisible.
     */
    public static FullscreenAdEngine create(AdMeta adMeta, AdResponse2 adResponse2, boolean isVisible, AdCallback engine) {
        if (adMeta instanceof DrmSessionManager) {
            return new InterstitialAdState((DrmSessionManager) adMeta, adResponse2, isVisible, engine);
        } else if (adMeta instanceof VastBanner) {
            return new InterstitialAdEngineImpl((VastBanner) adMeta, adResponse2, engine);
        } else if (!(adMeta instanceof PromoCardAdData)) {
            return null;
        } else {
            return new BannerEngine((PromoCardAdData) adMeta, engine);
        }
    }

    @Override
    public void onStart() {
    }

    /**
     * Delegates to isReadyToShow, which each subclass defines.
     */
    @Override
    public final boolean isReady() {
        return this.isReadyToShow();
    }

    /**
     * Nothing happens when the activity has no window. A missing decor view, display or insets
     * each fall back to FLAG_FULLSCREEN and return early.
     */
    @Override
    public final void setupWindow(MyTargetActivity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            // Translucent status is cleared and system-bar drawing enabled so that the black
            // status bar colour set next takes effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
            View decorView = window.getDecorView();
            DisplayCutout displayCutout = null;
            if (decorView == null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                return;
            }
            decorView.setBackgroundColor(Color.BLACK);
            // Cutouts are only read on API 28 and up: API 29+ from the Display, API 28 from the
            // root window insets. Below 28 displayCutout stays null, so the window always goes
            // fullscreen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Display display = decorView.getDisplay();
                    if (display == null) {
                        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        return;
                    }
                    displayCutout = display.getCutout();
                } else {
                    WindowInsets insets = decorView.getRootWindowInsets();
                    if (insets == null) {
                        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        return;
                    }
                    displayCutout = insets.getDisplayCutout();
                }
            }
            // Without a display cutout the window goes fullscreen
            if (null == displayCutout) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public void onActivityCreated(final MyTargetActivity activity, final Intent intent, final FrameLayout layout) {
        activity.setTheme(android.R.style.Theme_NoTitleBar);
        this.appContext = activity.getApplicationContext();
        this.activityRef = new WeakReference(activity);
        this.engineListener.onDisplay();
    }

    @Override
    public final void destroy() {
        this.finishActivity();
    }

    /**
     * isOpen is cleared before the lookup, so show works again even when the activity was never
     * created or has already been collected.
     */
    public final void finishActivity() {
        this.isOpen = false;
        MyTargetActivity activity;

        if (this.activityRef == null) {
            activity = null;
        } else {
            activity = (MyTargetActivity) this.activityRef.get();
        }

        if (null != activity) {
            activity.finish();
        }
    }

    @Override
    public final void show(final Context context) {
        if (this.isOpen) {
            DebugLog.debug(null, "InterstitialAdEngine: Unable to open Interstitial Ad twice, please dismiss currently showing ad first");
            return;
        }
        this.engineListener.onOpen();
        this.isOpen = true;
        // The Intent built below carries no extras; the engine reaches the activity through this
        // static field instead.
        MyTargetActivity.d = this;
        final Intent intent = new Intent(context, MyTargetActivity.class);
        // Starting an activity from a non-Activity context such as the application context needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public abstract boolean isReadyToShow();
}
