package com.bg.common.rate

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import ui.rate.StarRatingController

/**
 * A row of rating views (the children tagged "rate") run by StarRatingController: as emojis (only
 * the tapped one selected) or, in ApplicationRatingBar, as stars. A tap sets currentRating and calls
 * onRateListener with it.
 */
open class EmojiRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, private val type: Int = 0) :
    LinearLayout(context, attrs) {
    /**
     * Stays 0 until a rating view is tapped.
     */
    @JvmField
    var currentRating = 0

    @JvmField
    var onRateListener: ((Int) -> Any?)? = null

    /**
     * Always a whole number, since currentRating is an Int.
     */
    val rating: Float get() = currentRating.toFloat()

    fun setOnRateListener(listener: ((Int) -> Any?)?) {
        onRateListener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs after inflation, so the XML children tagged "rate" have already been added.
        StarRatingController(this, type).ratingBar = this
    }
}

/**
 * Type 1 makes the same bar show stars.
 */
class ApplicationRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EmojiRatingBar(context, attrs, 1)
