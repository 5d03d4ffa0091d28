package storage

/** The app's file store that FileDownloader and HomeViewModel are handed; neither calls it yet. */
class FileManager
