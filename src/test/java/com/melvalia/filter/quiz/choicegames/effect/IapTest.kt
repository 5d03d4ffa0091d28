/*
 * Exercises the subscription screen as a returning user with IAP enabled reaches it from the
 * splash. openIap writes those prefs, launches, and casts the nav host's primary fragment to
 * IapFragment, so it fails if the splash went elsewhere. Taps go through tap, which clicks and
 * then drains the main looper so toasts and navigation have happened before the checks. The tests
 * cover plan choice and the purchase path's progress overlay, restore with and without an
 * entitlement set on Qonversion.granted, the two legal links and the close button. Each premium
 * check reads the flag back through PrefsProvider.
 */
package com.melvalia.filter.quiz.choicegames.effect

import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.google.android.material.card.MaterialCardView
import com.melvalia.filter.quiz.choicegames.effect.ui.MainActivity
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.IapFragment
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.PrefsProvider
import java.util.Date

/** The subscription screen, reached the way a returning user meets it: the splash routes there. */
@RunWith(RobolectricTestRunner::class)
class IapTest : AppTest() {
    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun openIap(): View {
        // Both prefs are written before launch so the splash sees them on its first run.
        PrefsProvider().preferences.edit().putBoolean("pref_first_time_using", false).putBoolean("pref_enable_iap", true).apply()
        scenario = launch()
        settle()
        lateinit var iap: IapFragment
        scenario.onActivity {
            // The primary navigation fragment is the one for the current destination; the cast
            // fails when it is not the subscription screen.
            iap = (it.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).childFragmentManager.primaryNavigationFragment as IapFragment
        }
        return iap.requireView()
    }

    private fun View.tap(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    private fun destination() = scenario.navController().currentDestination?.id

    @Test
    fun showsBothPlansAndAPurchaseWithoutPaymentLeavesTheUserUnpaid() {
        val view = openIap()
        val weekly = view.findViewById<MaterialCardView>(R.id.weekly_select)
        val yearly = view.findViewById<MaterialCardView>(R.id.yearly_select)
        // Both plans show and the yearly one starts selected.
        assertTrue(weekly.isShown && yearly.isShown && yearly.isChecked)
        view.tap(R.id.weekly_select)
        // The card's checked state and its check mark move together.
        assertTrue(weekly.isChecked && view.findViewById<View>(R.id.weekly_check).isSelected)
        assertFalse(yearly.isChecked || view.findViewById<View>(R.id.yearly_check).isSelected)
        // No settle yet, so the progress overlay must appear during the click itself.
        view.findViewById<View>(R.id.btn_start).performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.progress_bar_layout).visibility)
        settle()
        assertEquals(View.GONE, view.findViewById<View>(R.id.progress_bar_layout).visibility)
        // With no store present the purchase fails with a toast naming the weekly product id, and
        // the user stays on this screen unpaid.
        assertEquals("no store: qra_android_weekly", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.iapFragment, destination())
        assertFalse(PrefsProvider().isPremium())
    }

    @Test
    fun restoreFindsNothing() {
        openIap().tap(R.id.restore_button)
        // Restoring with no granted entitlement leaves the user on this screen and unpaid.
        assertEquals(app.getString(R.string.toast_subscription_not_restored), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.iapFragment, destination())
        assertFalse(PrefsProvider().isPremium())
    }

    @Test
    fun restoreOfAGrantedEntitlementMakesTheUserPremiumAndGoesHome() {
        val view = openIap()
        // Set after the screen opens and before restore, so only the restore sees the active
        // quiz_challenge_premium entitlement.
        Qonversion.granted = listOf(QEntitlement("quiz_challenge_premium", true, null))
        view.tap(R.id.restore_button)
        assertEquals(app.getString(R.string.toast_subscription_is_restored), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.homeFragment, destination())
        assertTrue(PrefsProvider().isPremium())
    }

    @Test
    fun linksOpenTheTermsAndThePrivacyPolicy() {
        val view = openIap()
        // Each link's view is paired with the page name its URL must contain.
        for ((id, page) in listOf(R.id.term_of_use_text_view to "term-and-condition", R.id.privacy_policy_text_view to "privacy-policy")) {
            view.tap(id)
            scenario.onActivity {
                // nextStartedActivity takes the intent off the queue, so the second pass sees the
                // second link's intent.
                val intent = shadowOf(it).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, intent.action)
                assertEquals("https://company.example/$page.php", intent.dataString)
            }
        }
    }

    @Test
    fun closeGoesHome() {
        // Close goes home without any purchase.
        openIap().tap(R.id.button_close)
        assertEquals(R.id.homeFragment, destination())
    }
}
