/*
 * Gson root of the stored notification JSON, holding entries looked up by id and a tracking flag
 * put into launch intents.
 */
package com.veltelix.notification

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationConfig(
    @SerializedName("notifications") @Expose val notifications: List<Notification>,
    @SerializedName("enable_tracking") @Expose val enableTracking: Boolean = false
)
