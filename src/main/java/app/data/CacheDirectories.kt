/*
 * Eagerly builds a fixed set of subdirectories under a hidden folder in the app cache directory
 * and keeps two resulting paths as properties. All the work runs in the initializer of
 * precacheDir, so constructing this class touches the file system. Each subdirectory name is
 * passed to DirectoryUtils.ensureSubDirectory.
 */
package app.data

import android.content.Context
import app.io.DirectoryUtils
import java.io.File

/** Creates the Chartboost cache directory tree and exposes the precache and ExoPlayer cache directories. */
class CacheDirectories(context: Context) {
   /**
    * The run block's last expression, the File returned for "precache", becomes this property's
    * value.
    */
   val precacheDir = run {
      val cacheDir: File = context.cacheDir
      val ctDir: File = File(`cacheDir`, ".chartboost")
      if (!ctDir.exists()) {
         ctDir.mkdirs();
      }
      DirectoryUtils.ensureSubDirectory(`ctDir`, "css")
      DirectoryUtils.ensureSubDirectory(`ctDir`, "html")
      DirectoryUtils.ensureSubDirectory(`ctDir`, "images")
      DirectoryUtils.ensureSubDirectory(`ctDir`, "js")
      DirectoryUtils.ensureSubDirectory(`ctDir`, "templates")
      DirectoryUtils.ensureSubDirectory(`ctDir`, "videos")
      val precacheDir: File = DirectoryUtils.ensureSubDirectory(`ctDir`, "precache")
      DirectoryUtils.ensureSubDirectory(`ctDir`, "precache_queue")

      val cacheDir2: File = context.cacheDir
      val ctDir2: File = File(`cacheDir2`, ".chartboost")
      if (!ctDir2.exists()) {
         ctDir2.mkdirs();
      }
      DirectoryUtils.ensureSubDirectory(`ctDir2`, "css")
      DirectoryUtils.ensureSubDirectory(`ctDir2`, "html")
      DirectoryUtils.ensureSubDirectory(`ctDir2`, "images")
      DirectoryUtils.ensureSubDirectory(`ctDir2`, "js")
      DirectoryUtils.ensureSubDirectory(`ctDir2`, "templates")
      DirectoryUtils.ensureSubDirectory(`ctDir2`, "videos")
      DirectoryUtils.ensureSubDirectory(`ctDir2`, "precache")
      DirectoryUtils.ensureSubDirectory(`ctDir2`, "precache_queue")

      precacheDir
   }

   /**
    * Declared after precacheDir, so that property is already set when this runs; building a File
    * object creates nothing on disk.
    */
   val exoPlayerCacheDir = File(precacheDir, "exoplayer-cache")

}
