package remote

import remoteconfig.RemoteConfigFetchListener

/** The remote-config client of the ad manager; its fetch listener is made on first use. */
class RemoteConfigClient(val type: Int) {
    /**
     * Typed Any, so callers must cast it to RemoteConfigFetchListener.
     */
    val listener: Lazy<Any> = lazy { RemoteConfigFetchListener() }
}
