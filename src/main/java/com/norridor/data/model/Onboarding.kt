package com.norridor.data.model

import android.os.Parcel
import android.os.Parcelable
import com.melvalia.filter.quiz.choicegames.effect.R

/** The app's languages, for the onboarding list and the app's picker: code, own name and flag. */
enum class Language(val countryCode: String, val displayName: String, val image: Int) {
    ENGLISH("en", "English", R.drawable.ic_language_en),
    SPANISH("es", "Español", R.drawable.ic_language_es);

    val code get() = countryCode

    companion object {
        /** Every language as a list row, the one at [index] checked. */
        fun toSelectorList(index: Int) = entries.mapIndexed { i, language -> LanguageSelector(language, i == index) }
    }
}

typealias LanguageSelector = com.melvalia.filter.quiz.choicegames.effect.data.model.LanguageSelector

/** Which steps of the onboarding module run (remote key config_enable_features). */
data class CommonEnableConfig(val language: Boolean? = true, val onboarding: Boolean? = true)

/** One onboarding page: an "image" page (title, image) or an "advertisement" page (native layout). */
class OnboardingItem(val type: String, val title: Int, val image: Int, val nativeFrameLayout: Int = 0) : Parcelable {
    val nativeAdsLayoutRes get() = nativeFrameLayout

    /**
     * The write order must match the reads in createFromParcel: type, title, image, layout.
     */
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
        // Languages are written by enum name. On read, valueOf throws for a name that is not in
        // the enum.
        dest.writeStringList(languages.map { it.name })
        dest.writeInt(nativeTemplate)
        dest.writeInt(nativeTemplate2)
        dest.writeTypedList(items)
        // writeValue keeps null distinct from 0 for the optional options.
        dest.writeValue(option1)
        dest.writeValue(option2)
        dest.writeInt(font)
        // Written as 1 or 0 and read back as == 1.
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
