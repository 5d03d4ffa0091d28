/*
 * Checks the ad SDK's response parsing and ad-size rules under Robolectric. parse hands JSON to a
 * new BannerHelper, and each AdError it reports is appended to errors, so the tests can compare
 * the errors in the order they were reported. JUnit makes a new test instance for each test, so
 * errors starts empty every time. The size test changes the global Density.scale and restores it
 * in a finally block, so other tests see the original scale.
 */
package ad

import ad.interstitial.AdSize
import ad.view.AdConfig2
import ad.view.AdError
import ad.view.AdRequest
import ad.view.AdResponseParser
import ad.view.BannerResult
import ad.view.Density
import ad.view.VastCreative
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

    /**
     * Each call builds a fresh BannerHelper with first argument 1 and returns parseAd's result
     * unchanged, null included.
     */
    private fun parse(json: String) = BannerHelper(1, RuntimeEnvironment.getApplication(), AdRequest(), AdConfig2("url", null))
        .parseAd(JSONObject(json), null) { errors.add(it) }

    @Test
    fun imageBannerKeepsParsedImagesAndReportsNoImagesOnlyWhenNoneParse() {
        // The bare number 5 in portrait is dropped without any error, so only the one parsed image
        // remains.
        val banner = parse("""{"type":"banner","portrait":[{"imageLink":"p.png","width":320,"height":480},5]}""") as ImageBanner
        assertEquals(listOf("p.png"), banner.portrait.map { (it as media.AnimationSpec).url })
        assertEquals(emptyList<AdError>(), errors)
        // The only image here has no imageLink, so nothing parses: the result is null and exactly
        // one NO_IMAGES is reported.
        assertNull(parse("""{"type":"fullscreen","landscape":[{"width":320}]}"""))
        assertEquals(listOf(AdError.NO_IMAGES), errors)
    }

    @Test
    fun unknownTypeMissingImagesAndMissingSourceAreReported() {
        // The three failures are reported in this order: an unknown type, an empty portrait list,
        // and an html ad with no source. The list check below depends on that order.
        assertNull(parse("""{"type":"video"}"""))
        assertNull(parse("""{"type":"banner","portrait":[]}"""))
        assertNull(parse("""{"type":"html"}"""))
        assertEquals(listOf(AdError.UNKNOWN_TYPE, AdError.NO_IMAGES, AdError.MISSING_SOURCE), errors)
    }

    @Test
    fun aVideosShoppableBannerKeepsItsTimeoutCappedByTheVideoDuration() {
        // The video lasts 3 seconds but the shoppable part asks for 5, and the test expects the
        // stored timeout to be held down to 3.
        val video = VastCreative().apply { duration = 3f }
        BannerHelper(0, RuntimeEnvironment.getApplication(), AdRequest(), AdConfig2("url", null))
            .parseVideo(JSONObject("""{"shoppable":{"src":"YQ==","interactionTimeout":5}}"""), video)
        assertEquals(3f, video.shoppableBanner.interactionTimeout)
    }

    @Test
    fun fullscreenResponseTakesRewardedSectionAndAdditionalDataBecomesChildConfig() {
        val app = RuntimeEnvironment.getApplication()
        val request = AdRequest().apply { format = "fullscreen" }
        fun markup(json: String, config: AdConfig2) =
            AdResponseParser(0).parseAdMarkup(json, config, null, request, null, null, null, { errors.add(it) }, app) as BannerResult
        // The request format is fullscreen, but the markup holds only a rewarded section, and that
        // section is still read.
        val image = markup("""{"rewarded":{"banners":[{"type":"banner","portrait":[{"imageLink":"a.png"}]}]}}""", AdConfig2("u", null))
        assertTrue(image.banner is ImageBanner)
        val parent = AdConfig2("u", null).apply { allowClose = false }
        // The JSON asks for allowClose true, yet the child keeps the parent's false. url and
        // hasPause come from the JSON, and redirectCount starts at 1.
        markup("""{"fullscreen":{"banners":[{"type":"additionalData","url":"u2","allowClose":true,"hasPause":true}]}}""", parent)
        val child = parent.children.single() as AdConfig2
        assertEquals(listOf("u2", 1, false, true), listOf(child.url, child.redirectCount, child.allowClose, child.hasPause))
        // With redirectCount at 5, another additionalData gives REDIRECT_LIMIT_EXCEEDED, and empty
        // markup then gives NO_SECTION. Neither adds a child.
        child.redirectCount = 5
        markup("""{"fullscreen":{"banners":[{"type":"additionalData","url":"u3"}]}}""", child)
        markup("{}", child)
        assertEquals(listOf(AdError.REDIRECT_LIMIT_EXCEEDED, AdError.NO_SECTION), errors)
        assertTrue(child.children.isEmpty())
    }

    @Test
    fun adSizeScalesByDensityAndAdaptiveHeightIsCappedThenFloored() {
        val scale = Density.scale
        try {
            // At scale 2.75, 320 by 50 dp becomes 880 by 137 pixels, because 137.5 is cut down to
            // 137.
            Density.scale = 2.75f
            val banner = AdSize(320, 50, 0)
            assertEquals(listOf(880, 137), listOf(banner.widthPixels, banner.heightPixels))
            Density.scale = 2f
            // At scale 2 the pixel sizes differ from the first banner, but sameSize still holds,
            // so it compares the dp sizes.
            assertTrue(AdSize.sameSize(banner, AdSize(320, 50, 0)))
            // At scale 2, 1080 by 120 pixels becomes 540 by 60 dp with type 3. The call at 400 by
            // 1000 pixels gives a height of only 50 dp, which is 100 pixels.
            val capped = AdSize.getInlineAdaptiveSize(1080f, 120f)
            assertEquals(listOf(540, 60, 1080, 120, 3), listOf(capped.width, capped.height, capped.widthPixels, capped.heightPixels, capped.type))
            val floored = AdSize.getInlineAdaptiveSize(400f, 1000f)
            assertEquals(listOf(50, 100), listOf(floored.height, floored.heightPixels))
        } finally {
            Density.scale = scale
        }
    }
}
