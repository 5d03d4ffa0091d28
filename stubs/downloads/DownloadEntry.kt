// Stand-in for the video cache's download record (an id and URI per request).
package downloads

import android.net.Uri

class DownloadRequest(val id: String, val uri: Uri)
class DownloadEntry(val request: DownloadRequest)
