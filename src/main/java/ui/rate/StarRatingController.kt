/*
 * Turns children of a ViewGroup tagged "rate" into clickable rating items and reports the picked
 * value to a rating bar's listener. At construction, type 1 gives each item a star image and other
 * types give it an emoji background. Each tagged item gets an id equal to its index, is registered
 * as a click target and starts a staggered scale animation. On click, type 0 selects only the
 * clicked item and other types select every item up to and including it. The rating is the id plus
 * 1, delivered only if ratingBar has been set.
 */
package ui.rate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bg.common.rate.ApplicationRatingBar
import com.bg.common.rate.EmojiRatingBar

class StarRatingController(group: ViewGroup, type: Int) : View.OnClickListener {
    @JvmField
    val type: Int = type

    /**
     * Cast to EmojiRatingBar for type 0 and to ApplicationRatingBar for other types; while it is
     * null, clicks only update selection.
     */
    @JvmField
    var ratingBar: Any? = null
    @JvmField
    val stars: ArrayList<View> = ArrayList<View>()

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val id = view.id
                for (i in 0 until stars.size) {
                    stars[i].clearAnimation()
                    // Emoji mode: clicking the third item (id 2) selects only that item and
                    // reports 3.
                    val isSelected = i == id
                    stars[i].isSelected = isSelected
                }

                val evt: EmojiRatingBar? = ratingBar as EmojiRatingBar?
                if (evt != null) {
                    val selectedRate = id + 1
                    evt.currentRating = selectedRate
                    val listener = evt.onRateListener
                    listener?.invoke(selectedRate)
                }
                return
            }
            else -> {
                val i2 = view.id
                for (i in 0 until stars.size) {
                    stars[i].clearAnimation()
                    // Star mode: clicking id 2 selects items 0, 1 and 2 and reports 3.
                    val isSelected2 = i <= i2
                    stars[i].isSelected = isSelected2
                }

                val ratingBar2: ApplicationRatingBar? = ratingBar as ApplicationRatingBar?
                if (ratingBar2 != null) {
                    val selectedRate: Int = i2 + 1
                    ratingBar2.currentRating = selectedRate
                    val listener2 = ratingBar2.onRateListener
                    listener2?.invoke(selectedRate)
                }
                return
            }
        }
    }

    init {
        when {
            type != 1 -> {
                val childCount = group.childCount
                var lastAnimationDelay: Int = 0
                for (i in 0 until childCount) {
                    val childAt: View? = group.getChildAt(i)
                    // Children without the "rate" tag are skipped and take no index.
                    if ("rate" == childAt!!.tag) {
                        if (childAt is ImageView) {
                            childAt.setBackgroundResource(R.drawable.emoji_rate_selector)
                        }
                        // The id is set from stars.size before the add, so tagged items get ids 0,
                        // 1, 2 and so on, replacing any layout id; onClick relies on this.
                        childAt.setId(stars.size)
                        childAt.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                        childAt.isSelected = false
                        childAt.setOnClickListener(this)
                        stars.add(childAt)

                        childAt.postDelayed(
                            ScaleAnimationRunnable(childAt, if (type == 0) 0 else 1),
                            lastAnimationDelay.toLong()
                        )
                        // The start times are staggered 100 ms apart, so five items begin at 0,
                        // 100, 200, 300 and 400 ms.
                        lastAnimationDelay += 100
                    }
                }
            }
            else -> {
                val childCount2 = group.childCount
                var lastAnimationDelay2: Int = 0
                for (j in 0 until childCount2) {
                    val childAt2: View? = group.getChildAt(j)
                    if ("rate" == childAt2!!.tag) {
                        if (childAt2 is ImageView) {
                            childAt2.setImageResource(R.drawable.star_rate_selector)
                        }
                        // The same id rule as above applies, so onClick can compare ids with
                        // positions in stars.
                        childAt2.setId(stars.size)
                        childAt2.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                        childAt2.isSelected = false
                        childAt2.setOnClickListener(this)
                        stars.add(childAt2)

                        childAt2.postDelayed(
                            ScaleAnimationRunnable(childAt2, 1),
                            lastAnimationDelay2.toLong()
                        )
                        // The same 100 ms stagger as the emoji branch.
                        lastAnimationDelay2 += 100
                    }
                }
            }
        }
    }
}
