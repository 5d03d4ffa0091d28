package helpers

import android.content.Context
import android.widget.ImageView
import utils.loadImage
import utils.preloadImage

/**
 * The filters' helper (a Koin single): the math countdown settings, read by key from remote config
 * through [config], and the loading of answer images and logos.
 */
class CameraHelper(private val config: (String) -> String) {
    /** Milliseconds per math question; 0 (unset) lets the view use its default. */
    fun getTimeFor(): Long = config("count_down_time_for_math_quiz").toLongOrNull() ?: 0L

    /**
     * toBoolean() is true only for "true", ignoring case; any other or missing value leaves the
     * countdown off.
     */
    fun shouldEnableCountDownTimeForMathQuiz() = config("enable_count_down_time_for_math_quiz").toBoolean()

    fun loadImage(view: ImageView, url: String) = view.loadImage(url)

    /**
     * Logos load exactly like answer images; both go through utils.loadImage.
     */
    fun loadLogo(view: ImageView, url: String) = view.loadImage(url)

    fun preloadImage(context: Context, url: String) = context.preloadImage(url)

    /**
     * Same as preloadImage; logos get no separate cache handling.
     */
    fun preloadLogo(context: Context, url: String) = context.preloadImage(url)
}
