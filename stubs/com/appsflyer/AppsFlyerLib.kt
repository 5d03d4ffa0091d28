// Stand-in for the AppsFlyer attribution SDK: keeps the key and listener, reports no attribution.
package com.appsflyer

import android.content.Context

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(data: Map<String, Any?>?)
    fun onConversionDataFail(error: String?)
    fun onAppOpenAttribution(data: Map<String, String?>?)
    fun onAttributionFailure(error: String?)
}

class AppsFlyerLib private constructor() {
    var devKey: String? = null
        private set
    var listener: AppsFlyerConversionListener? = null
        private set
    var started = false
        private set

    fun init(devKey: String, listener: AppsFlyerConversionListener?, context: Context) = apply {
        this.devKey = devKey
        this.listener = listener
    }

    /**
     * Only notes whether a key was set; unlike AppsFlyer, this sends nothing and never calls the
     * listener.
     */
    fun start(context: Context) {
        started = devKey != null
    }

    fun setDebugLog(enabled: Boolean) {}

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance() = instance
    }
}
