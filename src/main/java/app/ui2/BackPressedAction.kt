package app.ui2

import androidx.activity.OnBackPressedCallback

/** Runs the screen's action on back instead of popping. */
class BackPressedAction(private val action: Runnable, private val mode: Int) : OnBackPressedCallback(true) {
    /**
     * Enabled from construction, so every back press runs action while the callback is registered.
     */
    override fun handleOnBackPressed() = action.run()
}
