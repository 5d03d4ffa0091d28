package C2

typealias AdsManager = app.ads2.AdsManager
