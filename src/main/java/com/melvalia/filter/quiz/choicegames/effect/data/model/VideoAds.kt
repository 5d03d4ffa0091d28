/*
 * Holds one feed entry, which is either a video or an ad slot keyed by nativeKey, and writes both
 * fields to a Parcel.
 */
package com.melvalia.filter.quiz.choicegames.effect.data.model

import A4.ItemDiffCallback
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VideoAds(
    val video: Video? = null,
    val nativeKey: String? = null
) : Parcelable {

    val isVideo: Boolean
        get() = video != null

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 or 1 flag goes first so the reading side knows whether Video fields follow before
        // nativeKey.
        if (video == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            video.writeToParcel(out, flags)
        }
        out.writeString(nativeKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ItemDiffCallback<VideoAds>(3)
    }

}
