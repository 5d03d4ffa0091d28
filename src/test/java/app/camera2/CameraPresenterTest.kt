/*
 * Robolectric tests of CameraPresenter on a bare Application, with no app start. They cover three
 * things: orientation reaching the recorder config and controller, a start/stop cycle reporting
 * its clip through CameraListener, and rotation switching the lens and mirroring. Every test
 * builds its presenter over one FrameLayout, and the controller is read only after attachPreview.
 */
package app.camera2

import android.app.Application
import android.hardware.camera2.CameraCharacteristics
import android.os.Looper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.util.CameraFacing
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The presenter's rules need no app start.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraPresenterTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val presenter = CameraPresenter(context)
    private val container = FrameLayout(context)

    @Test
    fun orientationReachesTheRecorderConfig() {
        // Orientation set before the preview exists still reaches the controller: VERTICAL gives
        // 1.
        presenter.updateOrientation(Orientation.VERTICAL)
        presenter.attachPreview(container)
        assertEquals(1, presenter.config().orientation)
        assertEquals(1, presenter.controller!!.orientation)
        // A later change to HORIZONTAL updates config() to 0.
        presenter.updateOrientation(Orientation.HORIZONTAL)
        assertEquals(0, presenter.config().orientation)
    }

    @Test
    fun startThenStopRecordsAndReportsTheClip() {
        val clips = mutableListOf<String>()
        presenter.listener = object : CameraListener {
            override fun onRecordFinished(path: String) { clips += path }
        }
        presenter.attachPreview(container)
        presenter.startRecording()
        val controller = presenter.controller!!
        assertTrue(presenter.isRecording && controller.started)
        assertEquals(presenter.outputPath, controller.outputPath)
        // The looper is idled so whatever stopping posted has run before the checks.
        presenter.stopRecording()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(presenter.isRecording || controller.started)
        // Stopping clears the controller's recorder and reports the output path exactly once.
        assertNull(controller.recorder)
        assertEquals(listOf(presenter.outputPath), clips)
        // A second stop, with nothing recording, reports no further clip.
        presenter.stopRecording()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, clips.size)
    }

    @Test
    fun rotateSwitchesTheCameraAndRebuildsThePreview() {
        presenter.attachPreview(container)
        // One rotate from the default back lens gives the front lens, mirrored. The container
        // still holds a single preview view.
        presenter.rotateCamera()
        assertEquals(CameraCharacteristics.LENS_FACING_FRONT, CameraFacing.toLensFacing(presenter.facing))
        assertTrue(presenter.controller!!.mirrored)
        assertEquals(1, container.childCount)
        // Rotating again returns to the back lens, unmirrored.
        presenter.rotateCamera()
        assertEquals(CameraCharacteristics.LENS_FACING_BACK, CameraFacing.toLensFacing(presenter.facing))
        assertFalse(presenter.controller!!.mirrored)
    }
}
