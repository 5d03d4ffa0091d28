package dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.melvalia.filter.quiz.choicegames.effect.R

/** The preview pager's first-visit guide; a tap anywhere closes it. */
class GuideDialog(activity: Activity) : Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the content view is looked up.
        setContentView(R.layout.dialog_guide)
        // The listener sits on the content frame, so a tap anywhere in it closes the guide.
        findViewById<android.view.View>(android.R.id.content).setOnClickListener { dismiss() }
    }
}
