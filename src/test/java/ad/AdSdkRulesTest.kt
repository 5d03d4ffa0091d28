package ad

import ad.interstitial.AdSize
import ad.view.AdConfig2
import ad.view.AdError
import ad.view.AdRequest
import ad.view.Density
import android.app.Application
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The bundled ad SDK's own rules, on made-up input (nothing in the app starts them).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdSdkRulesTest {
    private val errors = ArrayList<AdError>()

    private fun parse(json: String) = BannerHelper(1, RuntimeEnvironment.getApplication(), AdRequest(), AdConfig2("url", null))
        .parseAd(JSONObject(json), null) { errors.add(it) }

    @Test
    fun imageBannerKeepsParsedImagesAndReportsNoImagesOnlyWhenNoneParse() {
        val banner = parse("""{"type":"banner","portrait":[{"imageLink":"p.png","width":320,"height":480},5]}""") as ImageBanner
        assertEquals(listOf("p.png"), banner.portrait.map { (it as media.AnimationSpec).url })
        assertEquals(emptyList<AdError>(), errors)
        assertNull(parse("""{"type":"fullscreen","landscape":[{"width":320}]}"""))
        assertEquals(listOf(AdError.NO_IMAGES), errors)
    }

    @Test
    fun unknownTypeMissingImagesAndMissingSourceAreReported() {
        assertNull(parse("""{"type":"video"}"""))
        assertNull(parse("""{"type":"banner","portrait":[]}"""))
        assertNull(parse("""{"type":"html"}"""))
        assertEquals(listOf(AdError.UNKNOWN_TYPE, AdError.NO_IMAGES, AdError.MISSING_SOURCE), errors)
    }

    @Test
    fun adSizeScalesByDensityAndAdaptiveHeightIsCappedThenFloored() {
        val scale = Density.scale
        try {
            Density.scale = 2.75f
            val banner = AdSize(320, 50, 0)
            assertEquals(listOf(880, 137), listOf(banner.widthPixels, banner.heightPixels))
            Density.scale = 2f
            assertTrue(AdSize.sameSize(banner, AdSize(320, 50, 0)))
            val capped = AdSize.getInlineAdaptiveSize(1080f, 120f)
            assertEquals(listOf(540, 60, 1080, 120, 3), listOf(capped.width, capped.height, capped.widthPixels, capped.heightPixels, capped.type))
            val floored = AdSize.getInlineAdaptiveSize(400f, 1000f)
            assertEquals(listOf(50, 100), listOf(floored.height, floored.heightPixels))
        } finally {
            Density.scale = scale
        }
    }
}
