package utils

import android.os.Bundle
import android.os.CountDownTimer
import androidx.fragment.app.Fragment

/** The running recording's clock: the camera starts it when a video starts and cancels it with the view. */
object TimeFormatter {
    var elapsedMillis = 0L
    var timer: CountDownTimer? = null
    private const val DAY = 86_400_000L

    fun start() {
        elapsedMillis = 0L
        // A second start cancels the running timer, so only one timer writes elapsedMillis.
        timer?.cancel()
        // A day-long countdown serves as a count-up clock: with 86,395,000 ms left, 5,000 ms have
        // passed.
        timer = object : CountDownTimer(DAY, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                elapsedMillis = DAY - millisUntilFinished
            }

            // After a day nothing more happens, and elapsedMillis keeps its last tick.
            override fun onFinish() {}
        }.start()
    }
}

/** A result another screen posts under [key] to this screen's fragment manager, while the view lives. */
fun Fragment.listenFragmentResult(key: String, onResult: (String, Bundle) -> Unit) =
    parentFragmentManager.setFragmentResultListener(key, viewLifecycleOwner) { k, b -> onResult(k, b) }
