/*
 * Fixed list of three onboarding pages, each pairing a string resource with a drawable resource.
 * The declaration order gives MATH ordinal 0, MUSIC 1 and SHARE 2. The enum is Parcelable so a
 * page can be passed between screens.
 */
package com.melvalia.filter.quiz.choicegames.effect.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.melvalia.filter.quiz.choicegames.effect.R

import creator.ModelCreator

@Keep
enum class FeatureOnBoarding(val content: Int, val image: Int) : Parcelable {
    MATH(
        content = R.string.content_on_boarding_1,
        image = R.drawable.ic_on_boarding_1
    ),
    MUSIC(
        content = R.string.content_on_boarding_2,
        image = R.drawable.ic_on_boarding_2
    ),
    SHARE(
        content = R.string.content_on_boarding_3,
        image = R.drawable.ic_on_boarding_3
    );

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeatureOnBoarding> = ModelCreator(29)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the constant's name is written, so the reader must turn it back into a constant, such
     * as "MUSIC" to MUSIC. Renaming a constant changes what is written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

}
