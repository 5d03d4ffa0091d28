/*
 * Lists two time-warp filter variants; @Keep retains them through code shrinking.
 */
package com.melvalia.filter.quiz.choicegames.camera.module.timewarp

import androidx.annotation.Keep

@Keep
enum class Filter {
    TIME_WARP_1 ,TIME_WARP_2
}
