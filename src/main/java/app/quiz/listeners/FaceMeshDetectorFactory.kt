/*
 * Creates, per call, either a TaskBuilder holding a new ML Kit face mesh detector for mode 0 or an
 * empty ArrayList for any other mode, and the companion keeps one shared factory for each.
 */
package app.quiz.listeners

import app.face.TaskBuilder
import com.google.mlkit.vision.facemesh.FaceMeshDetection
import com.google.mlkit.vision.facemesh.FaceMeshDetectorOptions

class FaceMeshDetectorFactory(private val mode: Int) : Function0<Any> {

    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                val holder = TaskBuilder()
                // Each call makes a new detector client rather than reusing one.
                holder.detector = FaceMeshDetection.getClient(
                    FaceMeshDetectorOptions.Builder().setUseCase(1).build()
                )
                holder
            }
            else -> {
                ArrayList<Any>()
            }
        }
    }

    companion object {
        @JvmField
        val faceMeshFactory: FaceMeshDetectorFactory = FaceMeshDetectorFactory(0)

        @JvmField
        val listFactory: FaceMeshDetectorFactory = FaceMeshDetectorFactory(1)
    }
}
