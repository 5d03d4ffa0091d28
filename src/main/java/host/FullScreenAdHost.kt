package host

/** An activity that can put up a full-screen ad. */
interface FullScreenAdHost {
    /**
     * Returns nothing, so callers cannot tell whether an ad was shown.
     */
    fun showFullScreenAd()
}
