/*
 * Blurs an image as a pipeline transformation. The source is drawn downscaled into a pooled
 * ARGB_8888 bitmap, which RenderScript's intrinsic blur then blurs at the configured radius. If
 * RenderScript throws, the pixels are copied out and blurred on BlurConstants.executor by two task
 * lists run one after the other over a shared pixel array, and a new bitmap is built from them.
 * The disk cache key includes radius and sampling, so each setting pair is cached separately.
 */
package app.ads2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import bitmaps.BitmapPool
import cachekeys.ImageCharsets
import imaging.ImageTransformation
import java.security.MessageDigest
import java.util.ArrayList

class BlurTransformation(config: BlurConfig) : ImageTransformation() {
    private val radius = config.radius
    private val sampling = config.sampling
    private val context = config.context

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("BlurTransformation(radius=$radius, sampling=$sampling)".toByteArray(ImageCharsets.CHARSET))
    }

    override fun transform(
        pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int
    ): Bitmap {
        var scale = sampling
        // without a configured sampling, pick a power-of-two downscale factor
        if (scale == 0) {
            val ratioX = toTransform.width
            val ratioY = toTransform.height
            // maxSize grows with the aspect ratio under integer division: an 800x800 image gives a
            // ratio of 1 and a maxSize of 100.
            val maxSize = 100 * (if (ratioX < ratioY) ratioY / ratioX else ratioX / ratioY)
            if (ratioY > maxSize || ratioX > maxSize) {
                scale = 1
                // Doubling stops once halving a side at the current scale no longer exceeds
                // maxSize. For 800x800 the check gives 400, then 200, then 100 (not above 100), so
                // scale ends at 4 and the output is 200x200.
                while (ratioY / 2 / scale > maxSize && ratioX / 2 / scale > maxSize) {
                    scale *= 2
                }
            } else {
                scale = 1
            }
        }

        val sourceWidth = toTransform.width
        val sourceHeight = toTransform.height
        val scaledWidth = sourceWidth / scale
        val scaledHeight = sourceHeight / scale
        // Integer division truncates, so the scaled size rounds down.
        val bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        val scaleX = 1f / scale
        // Scaling the canvas by 1/scale makes the full source, drawn at the origin, fill the
        // smaller bitmap, and FILTER_BITMAP_FLAG smooths the reduction.
        canvas.scale(scaleX, scaleX)
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(toTransform, 0f, 0f, paint)
        try {
            val rs = RenderScript.create(context.getApplicationContext())
            val blur = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1)
            val tmpOut = Allocation.createTyped(rs, blur.getType());
            val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            script.setRadius(radius)
            script.setInput(blur)
            script.forEach(tmpOut)
            // The blur result is copied back into the pooled bitmap, which is returned once the
            // RenderScript objects are destroyed.
            tmpOut.copyTo(bitmap)
            tmpOut.destroy()
            script.destroy()
            blur.destroy()
            rs.destroy()
            return bitmap
        } catch (e: RSRuntimeException) {
            e.printStackTrace()
            // RenderScript failed: blur the pixels on the shared executor in two passes
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val futuresHorizontal = ArrayList<BlurTask>(BlurConstants.threadCount)
            val futuresVertical = ArrayList<BlurTask>(BlurConstants.threadCount)
            // Each index i gets one task in each list over the same pixels array; the only
            // difference between the two lists is the last argument, 1 or 2.
            for (i in 0 until BlurConstants.threadCount) {
                val taskHorizontal = BlurTask(bitmap.width, bitmap.height, radius.toInt(), BlurConstants.threadCount, pixels, i, 1)
                val taskVertical = BlurTask(bitmap.width, bitmap.height, radius.toInt(), BlurConstants.threadCount, pixels, i, 2)
                futuresHorizontal.add(taskHorizontal)
                futuresVertical.add(taskVertical)
            }
            val blurred = try {
                // invokeAll blocks until every task in a list finishes, so the second list starts
                // only after the first has written its pixels.
                BlurConstants.executor.invokeAll(futuresHorizontal)
                BlurConstants.executor.invokeAll(futuresVertical)
                // The result here is a new bitmap made from pixels, not the pooled one.
                Bitmap.createBitmap(pixels, bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            } catch (e: InterruptedException) {
                null
            }

            return blurred!!

        }
    }
}
