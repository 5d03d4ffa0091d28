package com.norridor.data.model

import android.os.Parcel
import android.os.Parcelable

enum class Language(val countryCode: String) {
    ENGLISH("en"),
    SPANISH("es"),
}

/** One onboarding page: an "image" page (title, image) or an "advertisement" page (native layout). */
class OnboardingItem(val type: String, val title: Int, val image: Int, val nativeFrameLayout: Int = 0) : Parcelable {
    val nativeAdsLayoutRes get() = nativeFrameLayout

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeInt(title)
        dest.writeInt(image)
        dest.writeInt(nativeFrameLayout)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<OnboardingItem> {
        override fun createFromParcel(source: Parcel) =
            OnboardingItem(source.readString()!!, source.readInt(), source.readInt(), source.readInt())

        override fun newArray(size: Int) = arrayOfNulls<OnboardingItem>(size)
    }
}

/** What the onboarding module shows: the languages, native ad templates, pages and font. */
class OnboardingConfig(
    val languages: List<Language>,
    val nativeTemplate: Int,
    val nativeTemplate2: Int,
    val items: List<OnboardingItem>,
    val option1: Int?,
    val option2: Int?,
    val font: Int,
    val isEnabled: Boolean,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(languages.map { it.name })
        dest.writeInt(nativeTemplate)
        dest.writeInt(nativeTemplate2)
        dest.writeTypedList(items)
        dest.writeValue(option1)
        dest.writeValue(option2)
        dest.writeInt(font)
        dest.writeInt(if (isEnabled) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<OnboardingConfig> {
        override fun createFromParcel(source: Parcel) = OnboardingConfig(
            source.createStringArrayList()!!.map { Language.valueOf(it) },
            source.readInt(),
            source.readInt(),
            source.createTypedArrayList(OnboardingItem)!!,
            source.readValue(null) as Int?,
            source.readValue(null) as Int?,
            source.readInt(),
            source.readInt() == 1,
        )

        override fun newArray(size: Int) = arrayOfNulls<OnboardingConfig>(size)
    }
}
