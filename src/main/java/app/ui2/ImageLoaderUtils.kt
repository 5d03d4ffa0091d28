package app.ui2

import I.h_2
import L.f_2
import a3.p_2
import a3.r_2
import a3.t_2
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.collect.Lazies
import app.config.ApiClientHolder
import app.ads2.ObjectFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.melvalia.filter.quiz.choicegames.effect.MainApplication
import e3.c_2
import app.tasks.j_2
import l3.a_2

object ImageLoaderUtils {
    /**
     * Built once when the object is first used. MainApplication.instance must already be set, or
     * !! throws.
     */
    @JvmField
    val placeholderDrawable = ColorDrawable(
        h_2.getColor(MainApplication.instance!!, 2131099865)
    )

    @JvmStatic
    fun loadResourceInto(imageView: ImageView, resId: Int) {
        val thumbnail = Glide.with(imageView)
            .i(Drawable::class.java)
            .q()
            as RequestBuilder<Drawable>

        Glide.with(imageView)
            .k(resId)
            .D(thumbnail)
            .A(imageView)
    }

    @JvmStatic
    fun loadUrlInto(imageView: ImageView, path: String) {
        val thumbnail = Glide.with(imageView)
            .i(Drawable::class.java)
            .q()
            as RequestBuilder<Drawable>

        val request = Glide.with(imageView)
            .i(Drawable::class.java)
            .C(path)
            .D(thumbnail)
            .j(placeholderDrawable)
            as RequestBuilder<Drawable>

        val transition = c_2()
        val factoryBuilder = f_2(2)
        transition.b = a_2(factoryBuilder.b, factoryBuilder.c)
        request.E(transition).A(imageView)
    }

    @JvmStatic
    fun createGithubRequest(url: String): p_2 {
        val holder = Lazies.of(ObjectFactory(5)).value as ApiClientHolder
        val handler = holder.client().g
        val activeCache = handler.c
        // 先读当前生效的配置，没有再读默认配置，都没有则为空串
        var token = j_2.c(activeCache, "github_token")
        if (token != null) {
            handler.a(activeCache.c(), "github_token")
        } else {
            token = j_2.c(handler.d, "github_token")
            if (token == null) {
                // When neither config holds the key, j_2.d is called with its name and expected
                // type before the empty fallback.
                j_2.d("github_token", "String")
                token = ""
            }
        }

        val headersBuilder = r_2()
        headersBuilder.a("Accept", "application/vnd.github.v3.raw")
        headersBuilder.a("Authorization", "token $token")
        headersBuilder.a = true
        val responseHeaders = t_2(headersBuilder.b)

        // url must be a path relative to this fixed base, not a full address.
        val fullUrl = "https://raw.githubusercontent.com/example-org/example-data/quiz-challenge/$url"

        return p_2(fullUrl, responseHeaders)
    }
}
