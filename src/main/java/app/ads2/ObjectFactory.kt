/*
 * Acts as an AdUnitInfo provider that builds an object chosen by type on each invoke call. Types 0
 * to 7 give an AdSettingsStore, an empty HashMap, the shared AdPlacement instance, a Handler, the
 * default service from ServiceLocator's ApiServiceProvider, an ApiClientHolder, a ResponseCache
 * and a Retrofit-built SlackApi. Any other type returns the current time in milliseconds.
 */
package app.ads2

import ads.config.AdPlacement
import android.os.Handler
import apiclient.ApiClientHolder
import com.google.gson.Gson
import converter.GsonConverterFactory
import remote.ApiServiceProvider
import responsecache.ResponseCache
import services.ServiceLocator
import slack.AuthInterceptor
import slack.SlackApi
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class ObjectFactory(val type: Int) : AdUnitInfo {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                return AdSettingsStore()
            }
            1 -> {
                return HashMap<String, kotlin.Any>()
            }
            2 -> {
                // AdPlacement.instance must already be set, or the !! throws.
                return AdPlacement.instance!!
            }
            3 -> {
                // A Handler built with no arguments binds to the calling thread's Looper, so type
                // 3 must be invoked on a thread that has one.
                return Handler()
            }
            4 -> {
                return (ServiceLocator.getInstance().get(ApiServiceProvider::class.java)).getDefault()
            }
            5 -> {
                return ApiClientHolder()
            }
            6 -> {
                return ResponseCache()
            }
            7 -> {
                // Each call builds a new Retrofit instance with a Gson converter and a fresh
                // OkHttp client that has 30-second connect and read timeouts and an
                // AuthInterceptor.
                val builder = Retrofit.Builder()
                builder.baseUrl("https://slack.com/api/")
                builder.converterFactories().add(GsonConverterFactory(Gson()))
                val clientBuilder = OkHttpClient.Builder()
                clientBuilder.connectTimeout(30L, TimeUnit.SECONDS)
                clientBuilder.readTimeout(30L, TimeUnit.SECONDS)
                clientBuilder.interceptors().add(AuthInterceptor())
                builder.client(clientBuilder.build())
                return builder.build().create(SlackApi::class.java)
            }
            else -> return System.currentTimeMillis()
        }
    }
}
