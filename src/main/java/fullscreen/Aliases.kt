package fullscreen

typealias FullScreenAdCallback = Runnable

typealias FullScreenCallbackAdapter = ads.FullScreenCallback

typealias OpenAdController = ads.AppOpenAdManager
