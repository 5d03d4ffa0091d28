/*
 * Checks how NativeBridge.handleCommand routes by command name. Unknown names get an error string,
 * and queries answer at once. Commands become BridgeCommandTask objects handed to the
 * UiThreadPoster, which this test collects in a list rather than runs.
 */
package app.data

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeBridgeTest {

    @Test
    fun commandsRouteByNameToAnswersOrPostedTasks() {
        val posted = ArrayList<Any>()
        val bridge = NativeBridge(object : UiThreadPoster() { override fun post(task: () -> Any?) { posted += task } }, UrlParser())
        assertEquals("Function name not recognized.", bridge.handleCommand(null, "noSuchCommand"))
        // A query answers at once; with no player attached it answers empty and posts nothing.
        assertEquals("", bridge.handleCommand(null, "getScreenSize"))
        assertEquals(0, posted.size)
        // close answers with the success string and posts exactly one task, carrying the CLOSE id.
        assertEquals("Native function successfully called.", bridge.handleCommand(null, "close"))
        assertEquals(BridgeCommandTask.CLOSE, (posted.single() as BridgeCommandTask).commandId)
    }
}
