/*
 * Names the storage file manager type within this package.
 */
package app.files

typealias FileManager = storage.FileManager
