package adload

typealias NativeLoadCallback = app.ads2.NativeLoadHelper
