package camera

import app.face.FaceEffectManager
import app.face.RotationTracker
import app.quiz.listeners.CameraFrameAnalyzer
import app.quiz.view.BaseFilterView
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor

/** What the frame analyser reads from the quiz camera screen (CameraFragment). */
interface FrameHost {
    /**
     * Lazy, so nothing is built until its value is first read.
     */
    val lazyFaceEffectManager: Lazy<FaceEffectManager>
    val lazyTracker: Lazy<RotationTracker>
    /**
     * Read from the frame thread while the screen may change it.
     */
    val facing: Facing
    val filterView: BaseFilterView?
}

/** CameraView hands each preview frame here, on its frame thread; the tilt goes on to the filter view. */
class QuizFrameProcessor(host: FrameHost) : FrameProcessor {
    /**
     * One analyser per processor, built together with it.
     */
    private val analyzer = CameraFrameAnalyzer(host)

    /**
     * Called for every preview frame off the main thread.
     */
    override fun process(frame: Frame) = analyzer.analyzeFrame(frame)
}
