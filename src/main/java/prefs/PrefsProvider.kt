package prefs

import android.content.Context
import android.content.SharedPreferences
import com.melvalia.filter.quiz.choicegames.effect.MainApplication

/**
 * The app's one preferences file, under all the names the screens give it. It is opened through
 * the application, not the context handed in: MainActivity reads it in attachBaseContext, before
 * its own base context exists.
 */
class PrefsProvider(context: Context? = null) {
    /**
     * context is not used. Every instance opens the same file, so they all see the same values.
     */
    val preferences: SharedPreferences =
        MainApplication.instance.getSharedPreferences("quiz_filter_prefs", Context.MODE_PRIVATE)
    val sharedPreferences get() = preferences
    val pref get() = preferences
    /**
     * lazyOf is already initialized; reading it defers nothing.
     */
    val prefs: Lazy<SharedPreferences> = lazyOf(preferences)

    fun isPremium() = preferences.getBoolean("pref_premium", false)

    /**
     * apply() writes to disk in the background; isPremium sees the new value at once.
     */
    fun setPremium(premium: Boolean) = preferences.edit().putBoolean("pref_premium", premium).apply()

    /** The local switch for the subscription screen; the remote one is config_enable_iap. */
    fun isIapEnabled() = preferences.getBoolean("pref_enable_iap", false)

    /**
     * Reports the IAP switch, not a purchase: it returns exactly isIapEnabled.
     */
    fun hasPurchase() = isIapEnabled()
}
