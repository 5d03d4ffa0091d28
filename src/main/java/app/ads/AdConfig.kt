package app.ads

typealias AdConfig = ads.config.AdPlacement
