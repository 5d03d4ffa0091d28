/*
 * Constructed from a CacheDirectories; declares no properties or methods.
 */
package app.data

internal class FileCachingSettings(fileCaching: CacheDirectories)
