package utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.download.GlideImageLoader
import org.koin.java.KoinJavaComponent

fun View.visible() { visibility = View.VISIBLE }

/** The image at [url] (a web address or a local file path), through the app's one image loader. */
fun ImageView.loadImage(url: String) = GlideImageLoader().loadImage(this, url)

fun Context.preloadImage(url: String) = GlideImageLoader().preloadImage(this, url)

object ImageLoading {
    fun loadImage(view: ImageView, url: String) = view.loadImage(url)
    fun preloadImage(context: Context, url: String) = context.preloadImage(url)
}

object ServiceLocator {
    /**
     * Koin resolves the service on the first read of the returned Lazy, not when this is called.
     */
    fun <T : Any> lazyService(type: Class<T>): Lazy<T> = KoinJavaComponent.inject(type)
}

/** A binding's lookup of a view its layout must hold; a missing one is named in the error. */
fun <T : View> View.requireChild(id: Int): T {
    // The cast is unchecked: a view of another type under [id] fails only where the caller uses it
    // as T.
    @Suppress("UNCHECKED_CAST")
    return com.bumptech.glide.c_2.h(id, this) as T?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
