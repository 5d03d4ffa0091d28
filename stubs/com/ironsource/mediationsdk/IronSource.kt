// Stand-in for the IronSource mediation SDK: follows the host activity's pause and resume.
package com.ironsource.mediationsdk

import android.app.Activity

object IronSource {
    var resumedActivity: Activity? = null
        private set

    @JvmStatic
    fun onResume(activity: Activity) {
        resumedActivity = activity
    }

    @JvmStatic
    fun onPause(activity: Activity) {
        if (resumedActivity === activity) resumedActivity = null
    }
}
