// Stand-in for ML Kit face mesh detection (com.google.mlkit:face-mesh-detection, not served): no model runs
// here; a detector answers each image with the faces handed to FaceMeshDetection.faces (none by default).
package com.google.mlkit.vision.facemesh

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.common.PointF3D
import java.io.Closeable

class FaceMeshPoint(val index: Int, val position: PointF3D)

class FaceMesh(val allPoints: List<FaceMeshPoint>)

class FaceMeshDetectorOptions private constructor(val useCase: Int) {
    class Builder {
        private var useCase = 0
        fun setUseCase(useCase: Int) = apply { this.useCase = useCase }
        fun build() = FaceMeshDetectorOptions(useCase)
    }
}

interface FaceMeshDetector : Closeable {
    fun process(image: InputImage): Task<List<FaceMesh>>
}

object FaceMeshDetection {
    @JvmStatic
    @Volatile
    var faces: List<FaceMesh> = emptyList()

    @JvmStatic
    fun getClient(options: FaceMeshDetectorOptions): FaceMeshDetector = object : FaceMeshDetector {
        override fun process(image: InputImage): Task<List<FaceMesh>> = Tasks.forResult(faces)
        override fun close() {}
    }
}
