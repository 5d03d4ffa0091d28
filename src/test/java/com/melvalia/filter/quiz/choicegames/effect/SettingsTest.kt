/*
 * Drives the settings screen of a launched MainActivity under Robolectric and checks what each row
 * starts, opens or stores. openSettings marks the user as returning, launches, navigates to
 * settings and empties the queue of started activities, so each later started() call returns only
 * an intent that the test's own click caused. openSettings also sets the scenario field that
 * open(), screen() and the navController lookups read, so every test calls it first. The rate
 * helper walks the rating sheet up to its Rate button, and the three rating tests differ only in
 * the star count and in whether a mail app can be resolved.
 */
package com.melvalia.filter.quiz.choicegames.effect

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.UserMessagingPlatform
import com.melvalia.filter.quiz.choicegames.effect.ui.MainActivity
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.FeedbackFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.SettingFragment
import databinding.SettingBinding
import feedback.ItemDiffCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.PrefsProvider
import ui.rate.RateDialogFragment

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {
    /**
     * Set by openSettings. Reading it earlier throws, because it is lateinit.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    /** A returning user's app, then the settings screen opened by its number as the toolbar and my videos do. */
    private fun openSettings(): SettingFragment {
        PrefsProvider().preferences.edit().putBoolean("pref_first_time_using", false).apply()
        scenario = launch()
        settle()
        open(0x7f0a048b)
        // nextStartedActivity removes the intent it returns. Looping until null drops whatever the
        // launch and navigation started, so started() sees only the clicks that come after.
        while (shadowOf(app).nextStartedActivity != null) Unit
        return screen()
    }

    private fun open(id: Int) {
        scenario.onActivity { scenario.navController().navigate(id) }
        settle()
    }

    private fun <T : Fragment> screen(): T = scenario.screen()

    private val SettingFragment.views get() = viewBinding as SettingBinding

    /**
     * Pops the oldest unread started intent. Because the return type is a non-null Intent, a click
     * that started nothing fails right here.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun rowsShareOpenTheStoreAndThePrivacyPolicy() {
        val views = openSettings().views
        views.tvShare.performClick()
        // Share goes through a chooser. The ACTION_SEND wrapped inside it must carry text that
        // ends with this package's store details link.
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=${app.packageName}"))
        views.tvMoreApp.performClick()
        // Each started() pops the next intent in turn, so the clicks and the checks have to stay
        // in the same order.
        assertEquals("market://details?id=${app.packageName}", started().dataString)
        views.tvPrivacyPolicy.performClick()
        assertEquals(Intent.ACTION_VIEW, started().action)
    }

    @Test
    fun languageRowOpensThePickerWithItsBackIcon() {
        openSettings().views.tvAboutUs.performClick()
        settle()
        // Tapping tvAboutUs must leave home_fragment on top, with enableIconBack set in its
        // arguments.
        val entry = scenario.navController().currentBackStackEntry!!
        assertEquals(R.id.home_fragment, entry.destination.id)
        assertTrue(entry.arguments!!.getBoolean("enableIconBack"))
    }

    /** Rates in the sheet from the settings' Rate us row, checks Rate's label, taps it. */
    private fun rate(stars: Int, label: Int, noMailApp: Boolean = false) {
        val setting = openSettings()
        // With checkActivities(true), Robolectric resolves each started intent and throws
        // ActivityNotFoundException when nothing handles it. That is how noMailApp leaves the mail
        // intent unresolved.
        shadowOf(app).checkActivities(noMailApp)
        setting.views.tvRateUs.performClick()
        settle()
        val sheet = setting.childFragmentManager.findFragmentByTag("RateAppBottomSheetFragment") as RateDialogFragment
        val views = sheet.binding!!
        // Rate stays disabled until a star is chosen.
        assertFalse(views.btnRate.isEnabled)
        // The stars are children of the rating bar, counted from zero. Five stars taps child 4,
        // and three stars taps child 2.
        views.ratingBar.getChildAt(stars - 1).performClick()
        assertTrue(views.btnRate.isEnabled)
        assertEquals(app.getString(label), views.btnRate.text)
        views.btnRate.performClick()
        settle()
        // Tapping Rate dismisses the sheet on both the store branch and the feedback branch.
        assertFalse(sheet.isAdded)
    }

    @Test
    fun fiveStarsMarkTheAppRatedAndOpenTheStore() {
        rate(5, R.string.rate_button_store)
        // Only the five-star branch writes the rated flag. The three-star test below finds it
        // still false.
        assertTrue(app.getSharedPreferences("RateAppSettingPref", 0).getBoolean("PREF_HAS_RATE_APP", false))
        assertEquals("market://details?id=${app.packageName}", started().dataString)
    }

    @Test
    fun fewerStarsWriteAMailToTheAppsAddress() {
        rate(3, R.string.rate_button_feedback)
        val mail = started()
        assertEquals("mailto:", mail.dataString)
        // single() fails unless EXTRA_EMAIL holds exactly one recipient.
        assertEquals("contact@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertFalse(app.getSharedPreferences("RateAppSettingPref", 0).getBoolean("PREF_HAS_RATE_APP", false))
    }

    @Test
    fun fewerStarsWithoutAMailAppSayItFailed() {
        rate(2, R.string.rate_button_feedback, noMailApp = true)
        assertEquals("Oops, Something went wrong", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noThanksClosesTheRateSheet() {
        val setting = openSettings()
        setting.views.tvRateUs.performClick()
        settle()
        val sheet = setting.childFragmentManager.findFragmentByTag("RateAppBottomSheetFragment") as RateDialogFragment
        sheet.binding!!.btnNoThanks.performClick()
        settle()
        assertFalse(sheet.isAdded)
        // No Thanks starts nothing, so the started-activity queue is empty.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun consentRowShowsWhileConsentAppliesAndOpensThePrivacyOptions() {
        val consent = UserMessagingPlatform.getConsentInformation(app)
        consent.setStatus(ConsentStatus.OBTAINED)
        val views = openSettings().views
        assertEquals(View.VISIBLE, views.llCmp.visibility)
        // The status is switched to REQUIRED only after the row is shown. The OBTAINED read at the
        // end can then only come from the privacy options flow that tapping the row opens.
        consent.setStatus(ConsentStatus.REQUIRED)
        views.llCmp.performClick()
        settle()
        assertEquals(ConsentStatus.OBTAINED, consent.consentStatus)
    }

    @Test
    fun consentRowIsHiddenWhereConsentIsNotRequired() {
        UserMessagingPlatform.getConsentInformation(app).setStatus(ConsentStatus.NOT_REQUIRED)
        assertEquals(View.GONE, openSettings().views.llCmp.visibility)
    }

    @Test
    fun exitAsksThenFinishesTheApp() {
        openSettings().views.llExit.performClick()
        settle()
        assertEquals(R.id.exit_fragment, scenario.navController().currentDestination?.id)
        // The exit destination is a DialogFragment whose dialog is an AlertDialog. Its positive
        // button finishes the activity.
        val dialog = screen<DialogFragment>().dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun feedbackSendIsOffWhileBlankAndSubmitsTheText() {
        openSettings()
        open(R.id.feedbackFragment)
        val views = screen<FeedbackFragment>().binding
        assertFalse(views.btnSend.isEnabled)
        // Whitespace-only text counts as blank, so Send stays off.
        views.edtFeedBack.setText("   ")
        assertFalse(views.btnSend.isEnabled)
        views.edtFeedBack.setText(" Nice filters ")
        views.btnSend.performClick()
        settle()
        // The submitted text arrives trimmed, so " Nice filters " becomes "Nice filters". After
        // sending, navigation is back on settings and the thank-you toast is shown.
        assertEquals("Nice filters", ItemDiffCallback.submitted.last())
        assertEquals(R.id.settingFragment, scenario.navController().currentDestination?.id)
        assertEquals(app.getString(R.string.feedback_thank_you), ShadowToast.getTextOfLatestToast())
    }
}
