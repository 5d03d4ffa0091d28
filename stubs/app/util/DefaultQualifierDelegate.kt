// Kotlin's Lazy under the name the ad SDK's graph casts its slots to.
package app.util

typealias DefaultQualifierDelegate = Lazy<Any?>
