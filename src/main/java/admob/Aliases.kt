package admob

typealias AdmobRewardedAd = ads.admob.AdmobRewardRequest

typealias AdmobRewardRequestBuilder = com.google.android.gms.ads.AdRequest.Builder
