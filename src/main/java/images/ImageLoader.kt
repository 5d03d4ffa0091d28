package images

import android.content.Context
import android.widget.ImageView

/** Loads a picture (a web address or a file path) into a view, or ahead into the cache. */
interface ImageLoader {
    fun loadImage(imageView: ImageView, url: String)

    /**
     * Only fills the cache; no view is involved, hence the context.
     */
    fun preloadImage(context: Context, url: String)
}
