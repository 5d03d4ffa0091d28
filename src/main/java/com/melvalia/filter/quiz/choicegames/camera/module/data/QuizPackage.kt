/*
 * Models a quiz package read from JSON by a Moshi-generated adapter; helpers report whether the
 * optional fill challenge, stored under the "coloring" key, and a sound are present.
 */
package com.melvalia.filter.quiz.choicegames.camera.module.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field has a default, so missing JSON keys give empty strings, zero, an empty list or null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class QuizPackage(
    val index: Int = 0,
    @Json(name = "id") val id: String = "",
    @Json(name = "name") val name: String = "",
    val songUrl : String = "",
    val type : String = "",
    @Json(name = "quizzes") val quizzes : List<Quiz> = emptyList(),
    @Json(name = "sound_id") val soundId : Int = 0,
    @Json(name = "coloring") val fillChallenge: FillChallenge? =null
){

    companion object{
        const val DEFAULT_ID = "song_2"

        const val TIME_WARP = "timewarp"
    }

    fun hasFillChallenge() : Boolean = fillChallenge != null

    /**
     * A soundId of 0, the default, means no sound.
     */
    fun hasSound() : Boolean = soundId != 0

    // Matches the package id against the battle type names, falling back to FOOD.
    fun toTypeBattle() : BattleType{
        return BattleType.entries.firstOrNull { it.typeName == id } ?: BattleType.FOOD
    }
}
