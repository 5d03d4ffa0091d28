package common

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melvalia.filter.quiz.choicegames.effect.R
import utils.requireChild

/** Binding of camera_sound_bar: the chosen sound's name and its clear button. */
class IncludedLayoutBinding(val root: View) {
    /**
     * All four views are looked up once, when the binding is built.
     */
    val clRootAd: View = root.requireChild(R.id.clRootAd)
    val tvLoadAd: TextView = root.requireChild(R.id.tvLoadAd)
    val ivClose: ImageView = root.requireChild(R.id.ivClose)
    val divider: View = root.requireChild(R.id.divider)

    // The time-warp screen's names for the same views.
    val textSecond get() = tvLoadAd
    /**
     * These are aliases, not extra views. textSecond and title return tvLoadAd, and itemSecond and
     * closeIcon return ivClose.
     */
    val title get() = tvLoadAd
    val itemSecond get() = ivClose
    val closeIcon get() = ivClose
}
