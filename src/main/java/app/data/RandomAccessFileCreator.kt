/*
 * Opens a video asset as a RandomAccessFile, preferring a non-empty cached copy over the helper's
 * temp file, and wraps it, or returns null.
 */
package app.data

import java.io.File
import java.io.RandomAccessFile

object RandomAccessFileCreator : (VideoAsset, TempFileDownloadHelper, FileCache?) -> RandomAccessFileWrapper? {
    override fun invoke(asset: VideoAsset, helper: TempFileDownloadHelper, fileCache: FileCache?): RandomAccessFileWrapper? {
        val filename = asset.filename
        val file = try {
            val cacheDir = fileCache?.let { it.directories.videoDirectory as File? }
            val cachedFile = when {
                fileCache == null || cacheDir == null || filename == null -> null
                else -> File(cacheDir, filename).takeIf { it.exists() && it.length() > 0 }
            }
            when {
                // Mode "rwd" allows reading and writing and writes file content synchronously to
                // storage.
                cachedFile != null && cachedFile.exists() -> RandomAccessFile(cachedFile, "rwd")
                else -> helper.getTempFile(asset.directory, filename)?.let { RandomAccessFile(it, "rwd") }
            }
        } catch (e: Exception) { null }
        // Any exception, such as a missing file, leaves the file null, so no wrapper is made.
        return file?.let { RandomAccessFileWrapper(it) }
    }
}
