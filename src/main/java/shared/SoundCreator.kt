package shared

import android.os.Parcel
import android.os.Parcelable
import com.melvalia.filter.quiz.choicegames.effect.data.model.Sound

/** The Parcelable.Creator of [Sound]: id, name, url, credit, then the long duration. */
class SoundCreator(@Suppress("unused") private val kind: Int) : Parcelable.Creator<Sound> {

    /**
     * A null string in the parcel reads back as an empty string, never null.
     */
    override fun createFromParcel(source: Parcel): Sound = Sound(
        source.readInt(),
        source.readString().orEmpty(),
        source.readString().orEmpty(),
        source.readString().orEmpty(),
        source.readLong()
    )

    /**
     * Slots start null for the caller to fill.
     */
    override fun newArray(size: Int): Array<Sound?> = arrayOfNulls(size)
}
