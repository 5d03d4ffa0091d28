// Stand-in for the Google Mobile Ads SDK (AdMob, not served). Every request is filled with a plain
// placeholder ad, answered on the main looper; a test may set noFill to have requests go unfilled.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;
import java.util.Map;

public final class MobileAds {
    public static boolean noFill;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Calls back with the answer to one ad request: filled, or the no-fill error. */
    public static void answer(Runnable onFill, java.util.function.Consumer<LoadAdError> onNoFill) {
        post(() -> {
            if (noFill) onNoFill.accept(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            else onFill.run();
        });
    }

    /**
     * Reports an empty adapter map at once here; the real SDK lists each adapter's status.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus() {
            @Override
            public Map<String, AdapterStatus> getAdapterStatusMap() { return Collections.emptyMap(); }
        }));
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) { requestConfiguration = configuration; }

    public static RequestConfiguration getRequestConfiguration() { return requestConfiguration; }
}
