package crossfade

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

/** Glide's cross-fade factory, as the image requests build it. */
fun CrossFadeFactory(durationMillis: Int, crossFadeEnabled: Boolean): DrawableCrossFadeFactory =
    DrawableCrossFadeFactory.Builder(durationMillis).setCrossFadeEnabled(crossFadeEnabled).build()
