// Stand-in for the Qonversion billing SDK: keeps the config; nothing is bought here.
package com.qonversion.android.sdk

import android.content.Context
import com.qonversion.android.sdk.dto.QEnvironment
import com.qonversion.android.sdk.dto.QLaunchMode

class QonversionConfig(val context: Context, val projectKey: String, val launchMode: QLaunchMode, val environment: QEnvironment) {
    class Builder(private val context: Context, private val projectKey: String, private val launchMode: QLaunchMode) {
        private var environment = QEnvironment.Production
        fun setEnvironment(environment: QEnvironment) = apply { this.environment = environment }
        fun build() = QonversionConfig(context, projectKey, launchMode, environment)
    }
}

object Qonversion {
    var config: QonversionConfig? = null
        private set

    @JvmStatic
    fun initialize(config: QonversionConfig) {
        this.config = config
    }
}
