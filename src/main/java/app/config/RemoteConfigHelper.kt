package app.config

typealias RemoteConfigHelper = remoteconfig.RemoteConfigManager
