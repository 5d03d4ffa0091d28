// Stand-in for ML Kit's vision common types (com.google.mlkit:vision-common, not served): an input frame and a 3D point.
package com.google.mlkit.vision.common

import android.media.Image

class InputImage private constructor(val mediaImage: Image, val rotationDegrees: Int) {
    companion object {
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int) = InputImage(image, rotationDegrees)
    }
}

class PointF3D private constructor(val x: Float, val y: Float, val z: Float) {
    companion object {
        @JvmStatic
        fun from(x: Float, y: Float, z: Float) = PointF3D(x, y, z)
    }
}
