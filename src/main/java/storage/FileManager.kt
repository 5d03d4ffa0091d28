package storage

import android.content.Context
import java.io.File

/** Where downloaded media (the coloring pictures) are kept: one folder in the app's files. */
class FileManager(private val context: Context) {
    /**
     * A path under filesDir only; the folder is not created here.
     */
    fun baseDirectory(): File = File(context.filesDir, "media")

    /** The file name a download from [url] is stored under. */
    fun localFileName(url: String) = url.substringAfterLast('/')
}
