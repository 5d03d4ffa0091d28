package fade

/** The image requests' fade: the defaults of Glide's DrawableCrossFadeFactory.Builder. */
class CrossFadeSettings(val kind: Int) {
    /**
     * kind is stored, but neither value depends on it.
     */
    val durationMillis = 300
    val crossFadeEnabled = false
}
