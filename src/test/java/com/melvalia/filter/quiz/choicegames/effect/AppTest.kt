package com.melvalia.filter.quiz.choicegames.effect

import org.junit.After
import org.koin.core.context.stopKoin

/** Base of the tests that run the app: Robolectric builds MainApplication per test, Koin is global. */
abstract class AppTest {
    @After
    fun stopApp() {
        stopKoin()
    }
}
