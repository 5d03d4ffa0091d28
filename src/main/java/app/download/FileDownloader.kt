/*
 * Fetches a URL through DownloadApi and streams the body into destDir/fileName, creating the
 * directory first. It copies in 8 KB chunks. It returns false after logging any exception.
 */
package app.download

import remote.DownloadApi
import storage.FileManager

import java.io.File
import java.io.FileOutputStream

class FileDownloader(@JvmField val api: DownloadApi, @JvmField val storage: FileManager) {
    suspend fun downloadFile(url: String, destDir: String, fileName: String): Boolean {
        val dir = File(destDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, fileName)

        return try {
            val body = api.download(url)
            val target = File(file.path)
            if (!target.exists()) {
                target.parent
            }
            // createNewFile leaves an existing file in place, and FileOutputStream then truncates
            // it, so a repeated download overwrites the file.
            target.createNewFile()

            body.byteStream().use { input ->
                FileOutputStream(target).use { output ->
                    val total = body.contentLength()
                    val buffer = ByteArray(8192)
                    var read: Int
                    var downloaded = 0L

                    // read returns -1 only at end of stream, so a zero-byte read keeps looping.
                    while (input.read(buffer).also { read = it } >= 0) {
                        output.write(buffer, 0, read)
                        downloaded += read

                        // For example, 4096 of 8192 bytes gives 50.
                        val progress = downloaded * 100 / total
                    }
                }
            }
            file.path.isNotEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
