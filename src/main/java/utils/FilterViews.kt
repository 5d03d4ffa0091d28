package utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.melvalia.filter.quiz.choicegames.camera.R
import org.koin.java.KoinJavaComponent

fun View.visible() { visibility = View.VISIBLE }

/** Shows the placeholder until the image at [url] (a web address or a local file path) is loaded. */
fun ImageView.loadImage(url: String) {
    Glide.with(this).load(url).placeholder(R.drawable.img_placeholder).error(R.drawable.img_placeholder).into(this)
}

fun Context.preloadImage(url: String) {
    Glide.with(this).load(url).preload()
}

object ImageLoading {
    fun loadImage(view: ImageView, url: String) = view.loadImage(url)
    fun preloadImage(context: Context, url: String) = context.preloadImage(url)
}

object ServiceLocator {
    fun <T : Any> lazyService(type: Class<T>): Lazy<T> = KoinJavaComponent.inject(type)
}

/** A binding's lookup of a view its layout must hold; a missing one is named in the error. */
fun <T : View> View.requireChild(id: Int): T {
    @Suppress("UNCHECKED_CAST")
    return com.bumptech.glide.c_2.h(id, this) as T?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
