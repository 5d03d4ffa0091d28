// Stand-in for the Mobile Ads SDK's AdMob mediation adapter base.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {}
