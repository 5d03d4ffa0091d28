/*
 * JSON response holding a list of Video items under "trending_videos". An absent key gives an
 * empty list.
 */
package com.melvalia.filter.quiz.choicegames.effect.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import androidx.annotation.Keep

@Keep
@JsonClass(generateAdapter = true)
data class ResponseData(
    @Json(name = "trending_videos") val trendingVideos: List<Video> = listOf()
)
