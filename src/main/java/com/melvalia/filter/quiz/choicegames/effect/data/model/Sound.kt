/*
 * One sound entry. Moshi reads it from JSON, where the URL comes from the "sound_url" key, and it
 * travels between screens as a Parcel. Every field has a default, 0 or an empty string, so it can
 * be built with no arguments.
 */
package com.melvalia.filter.quiz.choicegames.effect.data.model

import shared.SoundCreator

import com.squareup.moshi.Json

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Sound(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "sound_url") val url: String = "",
    @Json(name = "credit") val credit: String = "",
    @Json(name = "duration") val duration: Long = 0L
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sound> = SoundCreator(0)
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id, name, url, credit and then duration as a long, and reading back must follow this
     * exact order and these types.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(url)
        out.writeString(credit)
        out.writeLong(duration)
    }

}
