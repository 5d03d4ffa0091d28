/*
 * Extension shortcuts that load a URL path, or a resource id through Glide, into the receiving
 * ImageView.
 */
package app.ui2

import android.widget.ImageView
import com.bumptech.glide.Glide

fun ImageView.loadUrlInto(path: String) = ImageLoaderUtils.loadUrlInto(this, path)

fun ImageView.loadResourceInto(resId: Int) {
    Glide.with(this).load(resId).into(this)
}
