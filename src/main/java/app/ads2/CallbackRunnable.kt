/*
 * Wraps a Runnable and always runs it, writing a debug log line first when the action code is 1.
 */
package app.ads2

import android.util.Log

class CallbackRunnable(
    private val callback: Runnable,
    private val action: Int,
) : Runnable {

    override fun run() {
        when (action) {
            1 -> {
                Log.d("TAG::", "initMobileAds success: ")
                callback.run()
            }
            else -> callback.run()
        }
    }
}
