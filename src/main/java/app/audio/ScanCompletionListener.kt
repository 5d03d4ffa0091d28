package app.audio

import android.media.MediaScannerConnection
import android.net.Uri

/**
 * A null callback drops the scan result.
 */
class ScanCompletionListener(
    val callback: ((Any) -> Unit)?,
    val mode: Int
) :
    MediaScannerConnection.OnScanCompletedListener {

    /**
     * The chosen argument is non-null-asserted, so a null for that mode throws.
     */
    override fun onScanCompleted(path: String?, uri: Uri?) {

        // Mode 0 reports the scanned Uri, any other mode the scanned path
        when (mode) {
            0 -> {
                callback?.invoke(uri!!)
            }
            else -> {
                callback?.invoke(path!!)
            }

        }

    }


}
