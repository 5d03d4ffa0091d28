/*
 * Runs as a WorkManager coroutine job that posts one notification described by a JSON config kept
 * in the store's preferences. It picks the config entry whose id equals the "noti_id" input and
 * logs two analytics events. It may load a thumbnail with Glide, builds an intent for the app's
 * launch activity carrying the entry's extras, and then posts. If no config can be read or no
 * entry matches, it returns success without posting or calling AdHelper.scheduleDailyWork. If the
 * app has no launch intent, it returns failure.
 */
package com.veltelix.notification

import analytics.AdAnalytics
import store.NotificationStore
import compat.ChannelHelper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.AdHelper
import com.bumptech.glide.Glide
import com.google.gson.Gson
import kotlinx.coroutines.delay
import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import java.util.Calendar

class DailyWorker(
    ctx: Context,
    params: WorkerParameters
) : CoroutineWorker(ctx, params) {
    /**
     * Only the `preferences` of this store are read, to fetch the saved config JSON.
     */
    val notificationStore = NotificationStore(applicationContext)

    override suspend fun doWork(): Result {
        val configJson = notificationStore.preferences.getString("KEY_NOTIFICATION_CONFIG", null)
        val localConfig = if (configJson.isNullOrBlank()) {
            null
        } else {
            try {
                Gson().fromJson(configJson, NotificationConfig::class.java)
            } catch (e: Exception) {
                // A config that cannot be parsed counts as missing, so the job still returns
                // success but nothing is posted or scheduled.
                e.printStackTrace()
                null
            }
        }
        if (localConfig != null) {
            // Hour from 0 to 23 in the device's default time zone, sent as a string to analytics
            // and in the intent.
            val currentHourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            val notifId = inputData.getString("noti_id")
            // -1 means no icon was passed in, and the builder then falls back to
            // `R.drawable.icon_noti`.
            val smallIconId = inputData.getInt("small_icon_id", -1)

            val notification = localConfig.notifications.find { it.id == notifId }
            // An unknown or absent id stops here, before any analytics are logged.
            notification ?: return Result.success()
            AdAnalytics.log(
                applicationContext,
                "on_notification_showed",
                mapOf("notification_time" to currentHourOfDay.toString())
            )
            AdAnalytics.log(applicationContext, "noti_send", mapOf("id" to notification.id))

            // A thumbnail is tried only when `extra` has a non-blank "thumb_url"; any load error
            // gives null, and the launcher icon is used below instead.
            val thumbnailBitmap =
                if (notification.extra?.containsKey("thumb_url") != true) {
                    null
                } else {
                    val thumbnailUrl = notification.extra["thumb_url"]
                    if (thumbnailUrl.isNullOrBlank()) {
                        null
                    } else {
                        try {
                            // `submit().get()` blocks this worker's thread until Glide finishes
                            // loading the full-size image.
                            Glide.with(applicationContext).asDrawable().load(thumbnailUrl).submit()
                                .get().toBitmap()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                }

            // Reaching this failure happens after both analytics events were already logged.
            val launchIntent = applicationContext.packageManager
                .getLaunchIntentForPackage(applicationContext.packageName)
                ?: return Result.failure()

            launchIntent.apply {
                action = Intent.ACTION_VIEW
                flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Config extras are copied first, so an extra named "notification_time", "id" or
                // "tracking" is overwritten by the puts below.
                notification.extra?.keys?.forEach { key ->
                    putExtra(key, notification.extra[key])
                }
                putExtra("notification_time", currentHourOfDay.toString())
                putExtra("id", notification.id)
                putExtra("tracking", localConfig.enableTracking)
            }

            val title = notification.title
            val content = notification.message
            // Throws NumberFormatException for a non-numeric id. As the PendingIntent request
            // code, it keeps intents for different ids apart, while FLAG_UPDATE_CURRENT refreshes
            // the extras of an earlier intent with the same id.
            val notificationId = notification.id.toInt()
            val showThumbnail = notification.showThumbnail

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = ContextCompat.getSystemService(
                    applicationContext,
                    NotificationManager::class.java
                )
                // With a null manager this is null too, so the channel helpers still run but no
                // channel is registered.
                val notificationChannel = notificationManager?.let { ChannelHelper.getChannel(it) }
                if (notificationChannel == null) {
                    ChannelHelper.prepareChannel()
                    val channel = ChannelHelper.createChannel()
                    notificationManager?.createNotificationChannel(channel)
                }
            }

            val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                notificationId,
                launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // The chosen image is redrawn at its own size over white, so transparent areas become
            // white; the copy is not cropped, so it is only square if its source was.
            val makeSquareBitmap = if (showThumbnail) {
                thumbnailBitmap?.let { src ->
                    Bitmap.createBitmap(
                        src.width, src.height, src.config
                    ).also {
                        val canvas = Canvas(it)
                        canvas.drawColor(Color.WHITE) // Set canvas background to white
                        canvas.drawBitmap(src, 0f, 0f, null)
                    }
                } ?: run {
                    // Big picture not found, create a square bitmap and draw launcher icon on the canvas
                    val resId = applicationContext.resources.getIdentifier(
                        "ic_launcher_foreground",
                        "mipmap",
                        applicationContext.packageName
                    )
                    // `getIdentifier` returns 0 when there is no mipmap with that name.
                    if (resId > 0) {
                        val launcherBitmap =
                            BitmapFactory.decodeResource(applicationContext.resources, resId)
                        Bitmap.createBitmap(
                            launcherBitmap.width, launcherBitmap.height, launcherBitmap.config
                        ).also { squareBitmap ->
                            val canvas = Canvas(squareBitmap)
                            canvas.drawColor(Color.WHITE) // Set canvas background to white
                            canvas.drawBitmap(launcherBitmap, 0f, 0f, null)
                        }
                    } else {
                        // Icon resource not found, leave the square bitmap as null
                        null
                    }
                }
            } else {
                // With `showThumbnail` false there is no image at all, so the notification gets
                // BigTextStyle and no large icon.
                null
            }

            // BigPictureStyle with a null big large icon hides the large icon when expanded;
            // without an image it falls back to BigTextStyle.
            val notificationBuilder =
                NotificationCompat.Builder(applicationContext, "common")
                    .setSmallIcon(if (smallIconId == -1) R.drawable.icon_noti else smallIconId)
                    .setStyle(
                        if (showThumbnail && makeSquareBitmap != null) NotificationCompat.BigPictureStyle()
                            .bigPicture(makeSquareBitmap)
                            .bigLargeIcon(null as Bitmap?) else NotificationCompat.BigTextStyle()
                    ).setContentTitle(
                        title
                    ).setContentText(
                        content
                    ).setPriority(NotificationCompat.PRIORITY_MAX).setContentIntent(pendingIntent)
                    .setAutoCancel(true)

            // The large icon shows the same image in the collapsed view.
            makeSquareBitmap?.let {
                notificationBuilder.setLargeIcon(it)
            }

            // Without this permission nothing is posted, but the delay and the scheduling call
            // below still run.
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The ID comes from the clock truncated to Int, so each run adds a new
                // notification instead of replacing an earlier one.
                NotificationManagerCompat.from(applicationContext)
                    .notify(
                        System.currentTimeMillis().toInt(), notificationBuilder.build()
                    )
            }

            // Waits two seconds before scheduleDailyWork is called with the same config and icon.
            delay(2000)
            AdHelper.scheduleDailyWork(applicationContext, localConfig, smallIconId)
        }
        // Also returned when the config is missing or invalid, in which case no scheduling
        // happens.
        return Result.success()
    }
}
