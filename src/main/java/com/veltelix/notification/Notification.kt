/*
 * Holds one notification entry read by Gson, mapping snake_case JSON keys onto fields; @Keep keeps
 * the class for reflection under code shrinking, and `extra` may carry "thumb_url" plus intent
 * extras.
 */
package com.veltelix.notification

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Notification(
    @SerializedName("id") @Expose val id: String,
    @SerializedName("hour_of_day") @Expose val hourOfDay: Int,
    @SerializedName("min_of_hour") @Expose val minOfHour: Int? = 0,
    @SerializedName("message") @Expose val message: String = "",
    @SerializedName("title") @Expose val title: String = "",
    @SerializedName("show_thumbnail") @Expose val showThumbnail: Boolean = true,
    @SerializedName("extra") @Expose val extra: Map<String, String>? = null
)
