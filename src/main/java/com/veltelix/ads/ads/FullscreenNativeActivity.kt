package com.veltelix.ads.ads

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Shows a native placement full screen in place of an interstitial (the ad module's NativeAdFragment). */
class FullscreenNativeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation. After recreation the fragment manager restores the
        // fragment, and adding it again would duplicate it.
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, "app.ads2.NativeAdFragment")
            // The fragment receives the starting intent's extras as its arguments.
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        }
    }
}
