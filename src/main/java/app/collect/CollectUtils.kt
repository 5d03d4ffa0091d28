package app.collect

import android.media.MediaScannerConnection
import android.os.Environment
import app.audio.ScanCompletionListener
import com.melvalia.filter.quiz.choicegames.effect.MainApplication
import com.melvalia.filter.quiz.choicegames.effect.R
import java.io.File

/** Saving a recorded clip to the gallery. */
object CollectUtils {
    /**
     * Copies the clip into Movies/<app folder> under a new name and scans the copy into the media
     * store; the scan hands the copy's path to [callback] (on the scanner's thread).
     */
    fun collect(file: File, callback: (Any) -> Unit) {
        // Throws if the application instance is not set yet.
        val context = MainApplication.instance!!
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), context.getString(R.string.endCap))
        folder.mkdirs()
        // The timestamp keeps earlier copies, and copyTo throws if a file with the same name
        // already exists.
        val copy = file.copyTo(File(folder, "${System.currentTimeMillis()}.${file.extension}"))
        MediaScannerConnection.scanFile(context, arrayOf(copy.path), null, ScanCompletionListener(callback, 1))
    }
}
