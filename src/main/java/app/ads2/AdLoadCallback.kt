/*
 * Gives ResultCallback a generic-looking name; the type parameter is not used.
 */
package app.ads2

@Suppress("unused")
typealias AdLoadCallback<T> = ResultCallback
