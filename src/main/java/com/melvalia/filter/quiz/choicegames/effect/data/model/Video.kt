/*
 * Describes one quiz video parsed from JSON by a Moshi adapter whose keys come from the Json
 * names, derives display strings from its fields, and writes every field to a Parcel. Missing JSON
 * keys fall back to empty strings, except id, which has no default.
 */
package com.melvalia.filter.quiz.choicegames.effect.data.model

import A4.ItemDiffCallback
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Video(
    @Json(name = "id") val id: String,
    @Json(name = "url_video") val videoUrl: String = "",
    @Json(name = "url_thumb") val thumbnailUrl: String = "",
    @Json(name = "caption") val caption: String = "",
    @Json(name = "credit") val credit: String = "",
    @Json(name = "hashtag") val hashtag: String = "",
    @Json(name = "heart") val heart: String = "",
    @Json(name = "type") val type: String = "",
    @Json(name = "quiz_package_id") val quizPackageId: String = ""
) : Parcelable {

    val quizPackageName: String
        get() = if (type == TypeTrending.MUSIC.resName) {
            quizPackageId.replace("_", " ").capitalize()
        } else {
            quizPackageId.replace("math", "").replace("_", " ").capitalize()
        }

    val videoName: String
        get() {
            // "a/b/clip.v2.mp4" gives "clip.v2", and a name with no dot is kept whole.
            val fileName = videoUrl.substringAfterLast("/")
            return fileName.substringBeforeLast(".", fileName)
        }

    /**
     * Puts a fixed base address in front of the stored relative path.
     */
    fun videoUrl(): String {
        return "https://raw.githubusercontent.com/example-org/Coloring_Data/quiz-challenge/$videoUrl"
    }

    /**
     * The reading side must read these nine strings in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(videoUrl)
        out.writeString(thumbnailUrl)
        out.writeString(caption)
        out.writeString(credit)
        out.writeString(hashtag)
        out.writeString(heart)
        out.writeString(type)
        out.writeString(quizPackageId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ItemDiffCallback<Video>(2)
    }

}
