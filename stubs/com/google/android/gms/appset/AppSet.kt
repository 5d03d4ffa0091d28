// Stand-in for Google Play services' App Set ID API (not served): there are no Play services here,
// so the request fails.
package com.google.android.gms.appset

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object AppSet {
    @JvmStatic fun getClient(context: Context): AppSetIdClient = object : AppSetIdClient {
        override fun getAppSetIdInfo(): Task<AppSetIdInfo> = Tasks.forException(IllegalStateException("Google Play services are not available"))
    }
}

interface AppSetIdClient { fun getAppSetIdInfo(): Task<AppSetIdInfo> }

class AppSetIdInfo(val id: String, val scope: Int)
