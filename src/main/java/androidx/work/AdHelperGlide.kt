/*
 * Acts as several loader, decode and encoder callbacks at once, with type choosing which loader
 * build returns. encode writes an animated GIF's raw source bytes to a file, create hands out
 * pooled items, getEncodeStrategy always answers 1, and the other callback methods are empty.
 */
package androidx.work

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import bitmappool.BitmapPool
import bufferio.ByteBufferFiles
import callbacks.AudioCallback
import callbacks.LoadCallback
import converters.TypedConverter
import decoding.BitmapDecodeCallbacks
import encoding.EncodeOptions
import encoding.ResourceFileEncoder
import engine.PooledItem
import engine.Resource
import gif.AnimatedGifDrawable
import gifdecoder.GifFrameDecoder
import modelloading.ConvertingLoader
import modelloading.ExtractorFactory
import modelloading.Loader
import modelloading.MultiLoaderFactory
import modelloading.PassThroughLoader
import modelloading.UriBackedLoader
import pools.ObjectFactory
import java.io.File
import java.io.IOException
import java.io.InputStream

/** Glide internals that were merged into AdHelper. */
class AdHelperGlide(var type: Int) : AudioCallback, ObjectFactory, ExtractorFactory, BitmapDecodeCallbacks,
    ResourceFileEncoder, LoadCallback {
    override fun onLoadFailed(e: Throwable?) {}
    override fun onLoadCleared(o: Any?) {}
    override fun encode(
        args: Any?,
        os: File?,
        options: EncodeOptions?
    ): Boolean {
        // Stays false unless the write finishes, so an IOException turns into a false result
        // instead of propagating.
        var result = false

        // args must be a Resource wrapping an AnimatedGifDrawable; anything else throws
        // ClassCastException rather than returning false.
        val drawable = (args as Resource<*>).get() as AnimatedGifDrawable

        try {
            // A read-only view of the decoder's raw data is written, so the decoder's own buffer
            // position and contents are left as they were.
            ByteBufferFiles.writeToFile(
                (drawable.state.frameLoader.decoder as GifFrameDecoder).rawData.asReadOnlyBuffer(),
                os
            )
            result = true
        } catch (e: IOException) {
            // The warning is logged only when the GifEncoder tag is enabled at WARN level.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
        }
        return result
    }
    override fun getEncodeStrategy(options: EncodeOptions?): Int { return 1 }
    override fun onBitmapLoaded(t: Bitmap?, pool: BitmapPool?) {}
    override fun clearResources() {}

    override fun create(): Any {
        return PooledItem()
    }

    override fun build(factory: MultiLoaderFactory?): Loader {
        // Type 18 gives a converting loader and 19 a pass-through loader. Any other type wraps the
        // factory's Uri-to-InputStream loader, so factory must then be non-null.
        return when (type) {
            18 -> ConvertingLoader(TypedConverter(this, 14), 0)
            19 -> PassThroughLoader(0)
            else -> UriBackedLoader(factory!!.build(Uri::class.java, InputStream::class.java), 0)
        }
    }

}
