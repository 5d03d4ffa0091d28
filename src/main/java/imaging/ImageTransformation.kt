/*
 * Names Glide's BitmapTransformation base class ImageTransformation in package imaging.
 */
package imaging

typealias ImageTransformation = com.bumptech.glide.load.resource.bitmap.BitmapTransformation
