package callbacks

import android.view.View

/** Takes the taps on the preview's loading cover, so nothing under it reacts while it shows. */
class PreviewRecordedVideoCardClickListener : View.OnClickListener {
    /**
     * The body is empty on purpose. Being set as the click listener makes the view clickable, and
     * that alone absorbs the taps.
     */
    override fun onClick(v: View?) {}
}
