/*
 * Gives Glide's Key interface the name cachekeys.ImageCharsets; no new type.
 */
package cachekeys

typealias ImageCharsets = com.bumptech.glide.load.Key
