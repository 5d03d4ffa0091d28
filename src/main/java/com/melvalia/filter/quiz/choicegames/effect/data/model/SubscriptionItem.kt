/*
 * Maps each subscription plan to the fixed product id string it carries.
 */
package com.melvalia.filter.quiz.choicegames.effect.data.model

import androidx.annotation.Keep

@Keep
enum class SubscriptionItem(val packageId: String) {
    WEEKLY("qra_android_weekly"),

    YEARLY("qra_android_yearly")
}
