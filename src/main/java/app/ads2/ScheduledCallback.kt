/*
 * Runs a deferred CountdownFragment step: type 0 starts the countdown, and any other type
 * schedules auto-close only if the countdown has not started.
 */
package app.ads2

class ScheduledCallback(val fragment: CountdownFragment, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> fragment.startCountdown()
            1 -> if (!fragment.countdownStarted) fragment.scheduleAutoClose()
            else -> if (!fragment.countdownStarted) fragment.scheduleAutoClose()
        }
    }
}
