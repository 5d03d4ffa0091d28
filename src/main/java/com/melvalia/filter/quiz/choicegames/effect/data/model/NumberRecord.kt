/*
 * Feature settings read from JSON through a Moshi-generated adapter. None of the three properties
 * has a default, so the adapter rejects JSON that lacks any of the three keys.
 */
package com.melvalia.filter.quiz.choicegames.effect.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import androidx.annotation.Keep

@Keep
@JsonClass(generateAdapter = true)
data class NumberRecord(
    @Json(name = "enable") val enable: Boolean,
    @Json(name = "record_count") val recordCount: Int,
    @Json(name = "record_unlock_count") val recordUnlockCount: Int
) {
    companion object {
        const val RECORD_COUNT_DEFAULT = 3
        const val RECORD_UNLOCK_COUNT_DEFAULT = 3

        /**
         * Fallback value with the feature disabled and both counts set to 3.
         */
        val DEFAULT = NumberRecord(
            enable = false,
            recordCount = RECORD_COUNT_DEFAULT,
            recordUnlockCount = RECORD_UNLOCK_COUNT_DEFAULT
        )
    }
}
