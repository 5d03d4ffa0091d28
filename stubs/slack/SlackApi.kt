// Stand-in for the Slack web API client of the app's module (a server that can't be had): the
// API type and its auth interceptor; nothing is sent.
package slack

interface SlackApi

class AuthInterceptor : okhttp3.Interceptor {
    override fun intercept(chain: okhttp3.Interceptor.Chain) = chain.proceed(chain.request())
}
