package com.screen

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

/** The screen shown for loading_time seconds before an interstitial; the ad code finishes it (request 1001). */
class LoadingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The text view is built in code, so this screen has no layout file and no close control.
        setContentView(TextView(this).apply { text = "Loading ad…"; gravity = Gravity.CENTER })
    }
}
