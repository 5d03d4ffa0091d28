/*
 * Maps the device's connectivity to an integer code: 2 with no network, 3 for connected Wi-Fi, 4
 * for connected mobile, and 1 otherwise.
 */
package app.data

import android.content.Context
import android.net.ConnectivityManager

class NetworkTypeProvider(val context: Context) {
    fun getConnectionType(): Int {
        val result: Int
        if (!isNetworkAvailable(context)) {
            result = 2
        } else {
            // Network type 1 is Wi-Fi, 0 is mobile
            val activeNetworkInfo = getActiveNetworkInfo(context)
            // Wi-Fi is tested first, and mobile is considered only when this check fails.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected && activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                result = 3
            } else {
                val networkActiveNetworkInfo = getActiveNetworkInfo(context)
                result = if (networkActiveNetworkInfo != null && networkActiveNetworkInfo.isConnected && networkActiveNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                    4
                } else {
                    // Reached when the active network is missing, not connected, or neither Wi-Fi
                    // nor mobile.
                    1
                }
            }
        }
        return result
    }
}
