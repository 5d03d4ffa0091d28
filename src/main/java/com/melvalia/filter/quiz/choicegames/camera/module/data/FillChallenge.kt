/*
 * Holds one fill challenge's images, paint buckets and answers.
 */
package com.melvalia.filter.quiz.choicegames.camera.module.data

import androidx.annotation.Keep

@Keep
data class FillChallenge(
    val id: Int = -1,
    val topicId: String = "",
    val thumbnail: String = "",
    val foreground: String = "",
    val buckets: List<PaintBucket> = listOf(),
    val answers: List<String> = listOf(),
    val win: Int = 0,
    val unlock: Boolean = false,
) {
    /**
     * Joins topicId and id with a slash, so "cars" and 3 give "cars/3".
     */
    fun getChallengeDir(): String {
        return "${topicId}/${id}"
    }
}
