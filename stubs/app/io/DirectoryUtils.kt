// Stand-in for the ad SDK's cache directory helper.
package app.io

import java.io.File

object DirectoryUtils { fun ensureSubDirectory(dir: File, name: String) = File(dir, name).also { if (!it.exists()) it.mkdirs() } }
