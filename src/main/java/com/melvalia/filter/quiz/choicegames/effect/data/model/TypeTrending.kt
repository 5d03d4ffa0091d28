/*
 * Lists the trending categories; each pairs a string resource id for display with the fixed name
 * that remote data and Video.type are matched against.
 */
package com.melvalia.filter.quiz.choicegames.effect.data.model

import androidx.annotation.Keep
import com.melvalia.filter.quiz.choicegames.effect.R

@Keep
enum class TypeTrending(val displayName: Int, val resName: String) {
    ALL(R.string.type_trending_all, "All Effects"),

    MUSIC(R.string.type_trending_music, "Music"),

    MATH(R.string.type_trending_math, "Math"),

    SPELLING(R.string.type_trending_spelling, "Spelling"),

    EMOJI(R.string.type_trending_emoji, "Emoji"),

    TIME_WARP(R.string.type_trending_timewarp, "Timewarp"),

    LOGO(R.string.type_trending_logo, "Logo"),

    COLORING(R.string.type_trending_coloring, "Coloring"),

    BATTLE(R.string.type_trending_battle, "Battle")
}
