/*
 * Checks BlurTask's averaging on a one-row, three-pixel image, whose array it rewrites in place.
 */
package app.ads2

import org.junit.Assert.assertEquals
import org.junit.Test

class BlurTaskTest {
    @Test
    fun aBlurredPixelTakesTheAverageColourAndKeepsItsAlpha() {
        val pixels = intArrayOf(0xFFFFFFFF.toInt(), 0xFF000000.toInt(), 0x80000000.toInt())
        BlurTask(3, 1, 1, 1, pixels, 0, 1).call()
        // Radius 1 weighs the neighbours 1:2:1, the edges repeating themselves.
        assertEquals(0xFFBFBFBF.toInt(), pixels[0])
        // The values come from the original pixels. Pixel 0 is (255·1 + 255·2 + 0·1)/4 = 191 =
        // 0xBF. Pixel 1 is (255 + 0·2 + 0)/4 = 63 = 0x3F. Pixel 2 stays black, and its alpha 0x80
        // is kept.
        assertEquals(0xFF3F3F3F.toInt(), pixels[1])
        assertEquals(0x80000000.toInt(), pixels[2])
    }
}
