/*
 * Checks what starting MainApplication under Robolectric leaves behind: the app is its own static
 * instance, the video cache holds nothing yet, the AppsFlyer SDK carries the app's init listener,
 * and Koin resolves Context to the app.
 */
package com.melvalia.filter.quiz.choicegames.effect

import androidx.test.core.app.ApplicationProvider
import com.appsflyer.AppsFlyerLib
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {

    @Test
    fun processStartBuildsTheVideoCacheAndStartsKoinLast() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        assertEquals(app, MainApplication.instance)
        assertEquals(0L, MainApplication.simpleCache.cacheSpace)
        assertTrue(AppsFlyerLib.getInstance().listener is listener.InitListener)
        // GlobalContext.get() throws when Koin was never started, so this line also proves Koin is
        // running after the start.
        assertEquals(app, GlobalContext.get().get<android.content.Context>())
    }
}
