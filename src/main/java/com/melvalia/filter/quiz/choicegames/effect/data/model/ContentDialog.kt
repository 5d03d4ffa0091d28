/*
 * Dialog content held as five Int values, each 0 by default, so it can be put into a Parcel and
 * passed between screens.
 */
package com.melvalia.filter.quiz.choicegames.effect.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import creator.ModelCreator

@Keep
data class ContentDialog(
    val icon: Int = 0,
    val title: Int = 0,
    val description: Int = 0,
    val negativeButton: Int = 0,
    val positiveButton: Int = 0
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentDialog> = ModelCreator(27)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in declaration order; whatever reads the Parcel back must read the five
     * ints in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(icon)
        out.writeInt(title)
        out.writeInt(description)
        out.writeInt(negativeButton)
        out.writeInt(positiveButton)
    }

}
