/*
 * Rebuilds the list models from a Parcel by reading their fields in the order they were written,
 * with one creator class serving all three models. The reads must stay in step with the writer,
 * because one extra or missing read shifts every field after it.
 */
package A4

import android.os.Parcel
import android.os.Parcelable
import com.melvalia.filter.quiz.choicegames.effect.data.model.Sound
import com.melvalia.filter.quiz.choicegames.effect.data.model.SoundPresentationModel
import com.melvalia.filter.quiz.choicegames.effect.data.model.Video
import com.melvalia.filter.quiz.choicegames.effect.data.model.VideoAds

/**
 * The Parcelable.Creator of the list models; [kind] picks the model: 1 SoundPresentationModel,
 * 2 Video, 3 VideoAds. A nested model is written as a 0/1 presence flag and then its fields.
 */
@Suppress("UNCHECKED_CAST")
class ItemDiffCallback<T>(private val kind: Int) : Parcelable.Creator<T> {

    /**
     * Any kind other than 1 or 2 reads a VideoAds, whose nested Video comes first and its string
     * last.
     */
    override fun createFromParcel(source: Parcel): T = when (kind) {
        1 -> SoundPresentationModel(
            source.readInt() != 0,
            if (source.readInt() == 0) null else Sound.CREATOR.createFromParcel(source),
            source.readInt() != 0,
            source.readInt() != 0,
            source.readLong()
        )
        2 -> readVideo(source)
        else -> VideoAds(if (source.readInt() == 0) null else readVideo(source), source.readString())
    } as T

    override fun newArray(size: Int): Array<T?> = when (kind) {
        1 -> arrayOfNulls<SoundPresentationModel>(size)
        2 -> arrayOfNulls<Video>(size)
        else -> arrayOfNulls<VideoAds>(size)
    } as Array<T?>

    private fun readVideo(source: Parcel): Video {
        // Null strings become empty, and exactly nine are consumed per Video.
        val fields = List(9) { source.readString().orEmpty() }
        return Video(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6], fields[7], fields[8])
    }
}
