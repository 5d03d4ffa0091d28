/*
 * Gives Glide's BitmapPool interface the name bitmaps.BitmapPool; no new type.
 */
package bitmaps

typealias BitmapPool = com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
