package app.face

import android.content.Context
import android.media.Image
import app.quiz.listeners.FaceMeshDetectorFactory
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.facemesh.FaceMesh
import com.google.mlkit.vision.facemesh.FaceMeshDetector
import com.otaliastudios.cameraview.controls.Facing
import kotlin.math.atan2

/** Holds the face mesh detector that FaceMeshDetectorFactory builds. */
class TaskBuilder {
    lateinit var detector: FaceMeshDetector
}

/** The rotation that turns a camera frame upright in the portrait screen, by lens facing. */
class RotationTracker {
    /**
     * Any facing other than FRONT gets 90.
     */
    fun forFacing(facing: Facing) = if (facing == Facing.FRONT) 270 else 90
}

/**
 * Reads the head tilt of the first face in a frame: the angle in degrees of the line through the
 * outer eye corners (mesh points 33 and 263), positive when the head leans to the player's left.
 * Blocks on the detector, so it runs on the frame thread.
 */
class FaceEffectManager(context: Context) {
    /**
     * The cast fails unless the factory returns a TaskBuilder, and reading its detector throws if
     * it was never set.
     */
    private val detector = (FaceMeshDetectorFactory.faceMeshFactory() as TaskBuilder).detector

    fun analyze(image: Image, rotation: Int): Float? {
        // Tasks.await throws when called on the main thread, and it rethrows a detector failure
        // wrapped in ExecutionException.
        val face = Tasks.await(detector.process(InputImage.fromMediaImage(image, rotation))).firstOrNull() ?: return null
        val right = face.point(33) ?: return null
        val left = face.point(263) ?: return null
        // For example, a right eye at (100, 200) and a left eye at (200, 210) give atan2(10, 100),
        // about 5.7 degrees.
        return Math.toDegrees(atan2((left.y - right.y).toDouble(), (left.x - right.x).toDouble())).toFloat()
    }

    /**
     * This searches the mesh points linearly for this index and gives null if it is absent.
     */
    private fun FaceMesh.point(index: Int) = allPoints.firstOrNull { it.index == index }?.position
}
