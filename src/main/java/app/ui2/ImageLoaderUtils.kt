/*
 * Loads images into an ImageView through Glide, pairing each request with a thumbnail request
 * scaled down to a quarter size. Resource loads go straight in, while URL loads also show a shared
 * placeholder colour and cross-fade once loaded. A separate helper builds a GlideUrl carrying
 * Accept and Authorization headers for a path in one fixed remote repository.
 */
package app.ui2

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.melvalia.filter.quiz.choicegames.effect.MainApplication
import com.melvalia.filter.quiz.choicegames.effect.R
import crossfade.CrossFadeFactory
import fade.CrossFadeSettings
import remoteconfig.RemoteConfigManager

object ImageLoaderUtils {
    /**
     * Built when the object is first used, so MainApplication.instance must already be set or the
     * !! throws.
     */
    @JvmField
    val placeholderDrawable = ColorDrawable(
        ContextCompat.getColor(MainApplication.instance!!, R.color.image_placeholder)
    )

    @JvmStatic
    fun loadResourceInto(imageView: ImageView, resId: Int) {
        // sizeMultiplier(0.25f) asks for a quarter of the target size, e.g. 100x100 for a 400x400
        // view.
        val thumbnail = Glide.with(imageView)
            .`as`(Drawable::class.java)
            .sizeMultiplier(0.25f)

        Glide.with(imageView)
            .load(resId)
            .thumbnail(thumbnail)
            .into(imageView)
    }

    @JvmStatic
    fun loadUrlInto(imageView: ImageView, path: String) {
        val thumbnail = Glide.with(imageView)
            .`as`(Drawable::class.java)
            .sizeMultiplier(0.25f)

        val request = Glide.with(imageView)
            .`as`(Drawable::class.java)
            .load(path)
            .thumbnail(thumbnail)
            .placeholder(placeholderDrawable)

        val transition = DrawableTransitionOptions()
        // The duration and flag read from these settings feed the factory that draws the fade.
        val factoryBuilder = CrossFadeSettings(2)
        transition.crossFade(CrossFadeFactory(factoryBuilder.durationMillis, factoryBuilder.crossFadeEnabled))
        request.transition(transition).into(imageView)
    }

    @JvmStatic
    fun createGithubRequest(url: String): GlideUrl {
        // An empty string when remote config has no token.
        val token = RemoteConfigManager().getString("github_token")

        // LazyHeaders attaches these headers to each fetch made with the returned GlideUrl.
        val headersBuilder = LazyHeaders.Builder()
        headersBuilder.addHeader("Accept", "application/vnd.github.v3.raw")
        headersBuilder.addHeader("Authorization", "token $token")
        val responseHeaders = headersBuilder.build()

        val fullUrl = "https://raw.githubusercontent.com/example-org/example-data/quiz-challenge/$url"

        return GlideUrl(fullUrl, responseHeaders)
    }
}
