/*
 * Declares an empty interface, kept from shrinking, as a shared type.
 */
package com.melvalia.filter.quiz.choicegames.effect.data.model

import androidx.annotation.Keep

@Keep
interface VideoRecordState
