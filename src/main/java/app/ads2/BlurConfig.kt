/*
 * Holds the blur radius and sampling, where sampling 0 lets BlurTransformation pick the downscale
 * factor.
 */
package app.ads2

import android.content.Context

class BlurConfig(val context: Context) {
    var radius: Float = 5f
    var sampling: Int = 0
}
