/*
 * Maps the app's two-value camera facing onto camera2 lens-facing constants.
 */
package app.util

import android.hardware.camera2.CameraCharacteristics

enum class CameraFacing {
    BACK, FRONT;

    companion object {
        @JvmStatic
        fun toLensFacing(facing: CameraFacing) =
            if (facing == FRONT) CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK
    }
}
