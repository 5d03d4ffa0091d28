package app.audio

import app.config.ApiClientHolder
import org.koin.java.KoinJavaComponent

/**
 * Each call reads the token again from remote config. Being a function object, it also works as a
 * lazy initializer.
 */
object GithubAuthHeaders : () -> HashMap<String, String> {
    override fun invoke(): HashMap<String, String> {
        val configHolder: ApiClientHolder by lazy { KoinJavaComponent.get<ApiClientHolder>(ApiClientHolder::class.java) }
        // The token is served through remote config rather than bundled with the app
        val token = configHolder.getRemoteConfig().getString("github_token")
        // Sent as request headers on every media fetch.
        return hashMapOf(
            "Accept" to  "application/vnd.github.v3.raw",
            "Authorization" to "token $token"
        )
    }

}
