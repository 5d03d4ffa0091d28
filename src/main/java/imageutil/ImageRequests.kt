package imageutil

import android.graphics.drawable.ColorDrawable

/** What GlideImageLoader asks of a picture: the placeholder shown until it loads, and its model (the address itself). */
object ImageRequests {
    /**
     * The leading FF is full alpha; toInt() turns the Long literal into the ARGB Int.
     */
    val placeholder = ColorDrawable(0xFF9E9E9E.toInt())

    /**
     * The address string is passed to Glide as it is, unwrapped.
     */
    fun buildModel(url: String): Any = url
}
