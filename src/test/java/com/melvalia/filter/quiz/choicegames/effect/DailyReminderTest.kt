/*
 * Checks the daily reminder the app schedules through WorkManager as the unique work DailyWorker.
 * Each test gets a test WorkManager with a synchronous executor, installed before and cleared
 * after, and a worker runs once its delay is marked met through the test driver. One test grants
 * the notification permission through the activity's own permission callback, then follows the
 * stored config to the posted notification and to the next scheduled work. The other schedules
 * from the shipped config, blanks the remote value and expects the start to cancel that work.
 */
package com.melvalia.filter.quiz.choicegames.effect

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.melvalia.filter.quiz.choicegames.effect.ui.MainActivity
import com.veltelix.notification.NotificationConfig
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.PrefsProvider
import android.app.Notification as Posted

@RunWith(RobolectricTestRunner::class)
class DailyReminderTest : AppTest() {
    private val remote = FirebaseRemoteConfig.getInstance()
    /**
     * Read when the test class is built, before any test changes the value, so it holds the
     * shipped local_notifications JSON.
     */
    private val shipped = remote.getString("local_notifications")

    /**
     * All work infos under the unique name; get() blocks on the returned future.
     */
    private fun work() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("DailyWorker").get()

    @Before
    fun testWorkManager() =
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())

    /**
     * Clears the static WorkManager, so the next test's app gets a fresh one.
     */
    @After
    fun testWorkManagerOff() = WorkManagerImpl.setDelegate(null)

    @Test
    fun grantedAtTheSplashTheReminderIsPostedAtItsTimeAndTheNextScheduled() {
        // The permission is granted on the shadow app first, then the activity's last request is
        // answered as granted, as a user's tap would.
        launch().onActivity {
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            val request = shadowOf(it).lastRequestedPermission
            it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        val first = work().single()
        assertEquals(WorkInfo.State.ENQUEUED, first.state)
        // The config the app stored under KEY_NOTIFICATION_CONFIG holds exactly one notification,
        // whose fields the posted one must carry.
        val entry = Gson().fromJson(PrefsProvider().preferences.getString("KEY_NOTIFICATION_CONFIG", null), NotificationConfig::class.java)
            .notifications.single()

        // Makes the first work due now; the synchronous executor runs it at once.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(first.id)
        // The worker waits two seconds before it schedules the next.
        repeat(200) { if (work().none { it.id != first.id }) Thread.sleep(50) }
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("common", posted.channelId)
        assertEquals(R.drawable.icon_noti, posted.smallIcon.resId)
        assertEquals(entry.title, posted.extras.getString(Posted.EXTRA_TITLE))
        assertEquals(entry.message, posted.extras.getString(Posted.EXTRA_TEXT))
        // Tapping the notification opens MainActivity with the entry's id as the extra "id".
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component?.className)
        assertEquals(entry.id, opens.getStringExtra("id"))
        // The scheduled next run is a new work item, not the first one kept.
        val next = work().single { it.state == WorkInfo.State.ENQUEUED }
        assertNotEquals(first.id, next.id)
    }

    @Test
    fun anEmptyConfigAtTheStartCancelsTheReminder() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Schedules as an earlier run would, from the shipped config, with the permission already
        // granted.
        androidx.work.AdHelper.scheduleDailyWork(app, Gson().fromJson(shipped, NotificationConfig::class.java), R.drawable.icon_noti)
        // A blank local_notifications at launch must cancel the work just scheduled.
        remote.setValue("local_notifications", "")
        launch()
        settle()
        assertEquals(WorkInfo.State.CANCELLED, work().single().state)
    }
}
