// Stand-in for the Mobile Ads SDK's native media content.
package com.google.android.gms.ads.nativead;

public interface MediaContent {
    float getAspectRatio();
}
