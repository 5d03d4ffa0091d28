// Stand-in for ExoPlayer's NetworkTypeObserver receiver under a shrunk name: on each connectivity
// change it hands the observer the network type (ExoPlayer's C.NETWORK_TYPE_*: 1 offline, 2 Wi-Fi,
// 8 any other).
package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import app.ads.TaskCallbackInternals

class ConnectivityReceiver(private val observer: TaskCallbackInternals) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo
        // Cellular and Ethernet give 8 here, unlike ExoPlayer's own types.
        val type = if (info == null || !info.isConnected) 1 else if (info.type == ConnectivityManager.TYPE_WIFI) 2 else 8
        TaskCallbackInternals.dispatchState(type, observer)
    }
}
