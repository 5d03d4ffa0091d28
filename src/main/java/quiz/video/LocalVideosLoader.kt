/*
 * Lists the files in the Movies folder named by the endCap string and publishes them to the
 * owner's localVideos as VideoLocal entries, newest modified first; MainApplication.instance must
 * be set before load runs.
 */
package quiz.video

import android.os.Environment
import com.melvalia.filter.quiz.choicegames.effect.MainApplication
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.VideoLocal
import java.io.File

class LocalVideosLoader(
    private val owner: MyVideosViewModel,
    ) {

    /**
     *  Load local videos from the device
     */

    suspend fun load() {
        val context = MainApplication.instance!!
        val endCap = context.getString(R.string.endCap)

        val destination =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).path + "/" + endCap
        val videosFiles = File(destination)
            .listFiles()

        // A missing or unreadable folder makes listFiles return null, which publishes an empty
        // list.
        val videoLocalList = videosFiles?.map {
            VideoLocal(
                path = it.path,
                date = it.lastModified()
            )

        } ?: emptyList()

        owner.localVideos.value =
            videoLocalList.sortedByDescending { it.date }
    }
}
