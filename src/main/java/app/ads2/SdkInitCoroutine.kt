package app.ads2

import ads.admob.AdapterInitListener
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig

class SdkInitCoroutine(
    private val application: Application, private val activity: Activity,
    private val onComplete: Runnable
) {

    /**
     * Analytics and ad managers start first. MobileAds starts only when config isEnabled() is
     * true, and otherwise finalCallback runs at once.
     */
    fun start() {
        // Callback tổng hợp
        val finalCallback = InitCompleteCallback(
            Runnable { activity.runOnUiThread(onComplete) }
        )

        // Khởi tạo AppMetrica
        val configMetrica = AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build()
        
        AppMetrica.activate(application.applicationContext, configMetrica)
        // Khởi tạo Manager
        OpenAdLoader.defaultConfig.initialize(application)
        // Khởi tạo Block Ads Manager
        androidx.work.AdHelper(5).initSingletons(application)
        
        if (!androidx.work.a_2.e(application).isEnabled()) {
            finalCallback.run(); return
        }
        // Xử lý trường hợp WebView có thể được sử dụng trong nhiều quy trình.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Looks up the current process name, and gives null on failure or when no entry
            // matches myPid.
            val processName = try {
                val am = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                var name: String? = null
                am.runningAppProcesses?.forEach { procInfo ->
                    if (procInfo.pid == android.os.Process.myPid()) {
                        name = procInfo.processName
                        return@forEach
                    }
                }
                name
            } catch (e: Exception) { null }
            
            // A non-main process gets its own WebView data directory suffix. This must happen
            // before any WebView is used, so it comes before MobileAds.initialize.
            if (processName != null && application.packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
        MobileAds.initialize(application, AdapterInitListener(finalCallback))
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder().setTestDeviceIds(emptyList()).build()
        )
    }
}
