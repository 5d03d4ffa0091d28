/*
 * Runs face analysis on each camera frame for a FrameHost. It reads the frame's Image, analyzes it
 * with the tracker indication for the current facing, and pushes the score to the filter view.
 */
package app.quiz.listeners

import android.media.Image
import camera.FrameHost
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.frame.Frame

class CameraFrameAnalyzer(private val fragment: FrameHost){
    fun analyzeFrame(frame: Frame) {
        val image: Image = frame.getData()
        // An exception from the lazy initializers or from analyze is printed and that frame is
        // skipped, so later frames are still processed.
        try {
            val faceEffectManager = fragment.lazyFaceEffectManager.value
            val indication = fragment.lazyTracker.value.forFacing(fragment.facing)
            var result: Float? = faceEffectManager.analyze(image, indication)
            // The back camera reports the value with the opposite sign.
            if (fragment.facing == Facing.BACK) {
                // A null result becomes 0f before negation, so the back camera always passes a
                // number; for example, 0.4 becomes -0.4.
                result = -(result ?: 0f)
            }
            // Nothing is reported while filterView is null.
            fragment.filterView?.onScoreUpdated(result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
