/*
 * Carries one row of a sound picker, either a real sound or a none choice, with its selection and
 * playback state, and flattens it into a Parcel through writeToParcel.
 */
package com.melvalia.filter.quiz.choicegames.effect.data.model

import A4.ItemDiffCallback
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SoundPresentationModel(
    val isNoneSong: Boolean = false,
    val sound: Sound?,
    val selected: Boolean = false,
    val playing: Boolean = false,
    val playingProgress: Long = 0
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isNoneSong) 1 else 0)
        // A 0 or 1 flag goes before the nullable sound so the reading side knows whether sound
        // fields follow; a null sound writes only the 0.
        if (sound == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            sound.writeToParcel(out, flags)
        }
        out.writeInt(if (selected) 1 else 0)
        out.writeInt(if (playing) 1 else 0)
        out.writeLong(playingProgress)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val SONG_ID_DEFAULT = -1

        @JvmField
        val CREATOR = ItemDiffCallback<SoundPresentationModel>(1)
    }

}
