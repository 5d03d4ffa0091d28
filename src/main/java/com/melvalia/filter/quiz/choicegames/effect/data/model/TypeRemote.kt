/*
 * Holds a remote category entry, with its index and name, and resolves it to a TypeTrending value.
 */
package com.melvalia.filter.quiz.choicegames.effect.data.model

import androidx.annotation.Keep

@Keep
data class TypeRemote(
    val index: Int = 0,
    val name: String = ""
) {
    /**
     * The match on resName is exact and case-sensitive: "Timewarp" gives TIME_WARP, while "music"
     * or "" fall back to ALL.
     */
    val typeTrending: TypeTrending
        get() = TypeTrending.entries.find { it.resName == name } ?: TypeTrending.ALL
}
