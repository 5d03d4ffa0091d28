/*
 * Models a two-option quiz question read by Moshi from snake_case JSON keys, and grades a chosen
 * answer against the stored correct one.
 */
package com.melvalia.filter.quiz.choicegames.camera.module.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import model.AnswerState

/**
 * Moshi generates an adapter for this class; keys absent from the JSON keep the Kotlin defaults.
 */
@JsonClass(generateAdapter = true)
@Keep
data class Quiz(
    @Json(name = "id") val id: String = "",
    @Json(name = "question") val question: String = "",
    @Json(name = "answer_left") val answerLeft: String = "",
    @Json(name = "answer_right") val answerRight: String = "",
    @Json(name = "correct_answer") val correctAnswer: String = "",
) {
    /**
     * Exact, case-sensitive comparison; any mismatch, including blank, counts as WRONG.
     */
    fun stateOfAnswer(answer: String): AnswerState {
        return if (answer == correctAnswer) {
            AnswerState.CORRECT
        } else AnswerState.WRONG
    }
}
