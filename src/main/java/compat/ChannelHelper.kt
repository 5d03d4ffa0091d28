/*
 * Builds and looks up the notification channel with id "common". prepareChannel must run before
 * createChannel, since createChannel reads the sound URI that prepareChannel stores.
 */
package compat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.net.Uri
import com.melvalia.filter.quiz.choicegames.effect.MainApplication
import com.melvalia.filter.quiz.choicegames.effect.R

/** The "common" channel of the daily notifications, with the app's notification sound. */
object ChannelHelper {
    private const val ID = "common"
    private var sound: Uri? = null

    /**
     * Returns null until a channel with this id has been registered on the manager.
     */
    fun getChannel(manager: NotificationManager): NotificationChannel? = manager.getNotificationChannel(ID)

    fun prepareChannel() {
        // Builds the resource URI from the package name and the raw resource's numeric id.
        sound = Uri.parse("android.resource://${MainApplication.instance.packageName}/${R.raw.notification_sound}")
    }

    /**
     * Only builds the channel object and leaves registering it to the caller; if the sound is
     * still null, the channel is built without one.
     */
    fun createChannel() = NotificationChannel(ID, "Quiz Filter", NotificationManager.IMPORTANCE_HIGH).apply {
        setSound(sound, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
    }
}
