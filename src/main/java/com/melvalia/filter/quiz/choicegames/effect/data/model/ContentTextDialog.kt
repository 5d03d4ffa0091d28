/*
 * Dialog content held as an icon Int plus four non-null Strings, so it can be passed between
 * screens through a Parcel.
 */
package com.melvalia.filter.quiz.choicegames.effect.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import creator.ModelCreator

@Keep
data class ContentTextDialog(
    val icon: Int = 0,
    val title: String,
    val description: String,
    val negativeButton: String,
    val positiveButton: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentTextDialog> = ModelCreator(28)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the icon and then the four strings in declaration order, which the reading side must
     * follow exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(icon)
        out.writeString(title)
        out.writeString(description)
        out.writeString(negativeButton)
        out.writeString(positiveButton)
    }

}
