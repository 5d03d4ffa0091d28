// Stand-in for the AppMetrica analytics SDK: records the activation only.
package io.appmetrica.analytics

import android.content.Context

class AppMetricaConfig(val apiKey: String) {
    class Builder(private val apiKey: String) {
        fun build() = AppMetricaConfig(apiKey)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}

object AppMetrica {
    var config: AppMetricaConfig? = null
        private set

    @JvmStatic
    fun activate(context: Context, config: AppMetricaConfig) {
        // Only stores the config; AppMetrica's activate starts its reporting.
        this.config = config
    }
}
