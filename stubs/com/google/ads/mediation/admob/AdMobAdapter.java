// Stand-in for the Mobile Ads SDK's AdMob adapter (its class names the extras of a request).
package com.google.ads.mediation.admob;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdMobAdapter extends AbstractAdViewAdapter {}
