/*
 * Reacts to a chosen subscription plan on the purchase screen. It asks the billing holder whether
 * the yearly and weekly products are eligible for a trial or intro price, then highlights the
 * chosen plan's card and resets the other. A null item does nothing. Items other than WEEKLY and
 * YEARLY still trigger the eligibility check but change no styling.
 */
package app.quiz.listeners

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import app.billing.QonversionHolder
import app.billing.TrialEligibilityCallback
import app.callbacks.ActionLambda
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.SubscriptionItem
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.IapFragment

class SubscriptionSelectCollector(
    private val fragment: IapFragment
) {
    fun emit(it: SubscriptionItem?) {
        if (it != null) {
            val item = it.packageId
            // The callback forwards its first, third and fourth values to checkIntroPrice and
            // replaces the second with the selected item's packageId. The fragment therefore
            // always gets the package chosen when the check began, and the callback's own second
            // value is dropped.
            QonversionHolder.instance.checkTrialIntroEligibility(
                listOf("qra_android_yearly", "qra_android_weekly"), TrialEligibilityCallback(
                    item,
                        ActionLambda { i, _, i2, i3 -> (fragment::checkIntroPrice)(i, item, i2, i3) }
                )
            )

            // Each branch styles both cards. The chosen card gets a stroke of the stroke_width
            // dimension, yellow stroke and card colours and a check icon. The other card gets
            // stroke 0, a white background and an empty checkbox, so switching plans never leaves
            // two cards highlighted.
            when(it) {
                SubscriptionItem.WEEKLY -> {
                    fragment.binding.plans.weeklyCard
                        .run {
                            strokeWidth = fragment.resources.getDimensionPixelOffset(R.dimen.stroke_width)
                            setStrokeColor(ContextCompat.getColor(fragment.requireContext(), R.color.yellow_main))
                            setCardBackgroundColor(ColorStateList.valueOf(
                                ContextCompat.getColor(fragment.requireContext(), R.color.yellow_bg_card)))
                        }
                    fragment.binding.plans.weeklyIcon.setImageResource(R.drawable.ic_check)
                    fragment.binding.plans.yearlyIcon.setImageResource(R.drawable.ic_checkbox)
                    fragment.binding.plans.weeklyLabel.text = fragment.getString(R.string.this_week)
                    fragment.binding.plans.yearlyCard.apply {
                        strokeWidth = 0
                        setCardBackgroundColor(ColorStateList.valueOf(
                            ContextCompat.getColor(fragment.requireContext(), R.color.white)))
                    }
                }
                SubscriptionItem.YEARLY -> {
                    fragment.binding.plans.yearlyCard.apply {
                        strokeWidth = fragment.resources.getDimensionPixelOffset(R.dimen.stroke_width)
                        setStrokeColor(ContextCompat.getColor(fragment.requireContext(), R.color.yellow_main))
                        setCardBackgroundColor(ColorStateList.valueOf(
                            ContextCompat.getColor(fragment.requireContext(), R.color.yellow_bg_card)))
                    }
                    fragment.binding.plans.yearlyIcon.setImageResource(R.drawable.ic_check)
                    fragment.binding.plans.weeklyIcon.setImageResource(R.drawable.ic_checkbox)
                    fragment.binding.plans.weeklyCard.apply {
                        strokeWidth = 0
                        setCardBackgroundColor(ColorStateList.valueOf(
                            ContextCompat.getColor(fragment.requireContext(), R.color.white)))
                    }
                }
                else -> {}
            }

        }
    }
}
