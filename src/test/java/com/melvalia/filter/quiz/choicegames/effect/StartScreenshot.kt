package com.melvalia.filter.quiz.choicegames.effect

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The README's start command: runs the app from its launcher intent, lets the main looper settle and saves the screen as target/start-screen.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreenshot : AppTest() {
    @Test
    fun start() {
        // -Dstart.returning=true starts as a returning user instead of a fresh install.
        if (System.getProperty("start.returning") == "true") {
            // Written before launch so the first screen reads it; without the property the app
            // starts as a fresh install.
            prefs.PrefsProvider().preferences.edit().putBoolean("pref_first_time_using", false).apply()
        }
        val scenario = launch()
        settle()
        val file = File("target/start-screen.png")
        scenario.onActivity {
            val decor = it.window.decorView
            // The decor view's size comes from the layout done in settle(); a zero width or height
            // would make createBitmap throw.
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            file.outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
        }
        // onActivity runs the block on the main thread before returning, so the file is already
        // written here.
        assertTrue(file.length() > 0)
    }
}
