// Stand-in for Firebase Remote Config's component (not served), under its bundled name.
package remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class ApiServiceProvider {
    fun getDefault() = FirebaseRemoteConfig.getInstance()
}
