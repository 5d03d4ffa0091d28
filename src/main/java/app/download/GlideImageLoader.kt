package app.download

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide

import imageutil.ImageRequests
import images.ImageLoader

/**
 * Both methods request Drawables built from ImageRequests.buildModel(url); a view shows the
 * placeholder until its picture loads, and instead of one that fails.
 */
class GlideImageLoader : ImageLoader {
    override fun loadImage(imageView: ImageView, url: String) {
        val placeholder: ColorDrawable = ImageRequests.placeholder
        Glide.with(imageView).`as`(Drawable::class.java)
            .load(ImageRequests.buildModel(url))
            .placeholder(placeholder).error(placeholder)
            .into(imageView)
    }

    /**
     * Uses the request manager for the given context, warming Glide's cache without needing a
     * target view.
     */
    override fun preloadImage(context: Context, url: String) {
        val placeholder: ColorDrawable = ImageRequests.placeholder
        Glide.get(context).requestManagerRetriever.get(context)
            .`as`(Drawable::class.java)
            .load(ImageRequests.buildModel(url))
            .preload()
    }
}
