/*
 * Routes one shared click callback to a handler chosen by the type fixed at construction, casting
 * target and extra to whatever that branch expects, so a type paired with the wrong objects throws
 * ClassCastException on click. Types 3 to 6 drive ad views by calling x7_2.a, passing an option to
 * a listener held by reference, or telling a handler which control was hit. Any other type
 * dismisses a dialog, then runs a chain task.
 */
package app.ui2

import android.view.View
import app.collect.DebugLog
import app.dialogs.ReasonDialog
import app.requests.ChainTask
import ad.model.AdChoicesOption
import ad.view.AdActionListener
import ad.view.AdChoicesCard
import ad.view.AdChoicesHandler
import ad.view.AdChoicesOverlay
import ad.view.SlideBannerView
import com.inmobi.media.W6_2
import com.inmobi.media.x7_2

class ActionClickListener(
    @JvmField val type: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            // 0-2: moved to app/ui2/ActionClicks.kt
            3 -> {
                x7_2.a(target as x7_2, extra as W6_2, view)
            }
            4 -> {
                // 处理广告操作
                val optionsView = target as SlideBannerView
                val adChoicesOption = extra as AdChoicesOption
                val adActionListener = optionsView.listenerRef.get() as AdActionListener?
                if (adActionListener == null) {
                    DebugLog.log(null, "AdChoicesOptionsView: listener is null, can't call on action click.")
                } else {
                    adActionListener.onAction(adChoicesOption)
                }
            }
            5 -> {
                val button = target as AdChoicesCard
                val adChoicesHandler = extra as AdChoicesHandler
                // Action type 2 marks the card's own button, and any other clicked view in the
                // card sends 1.
                val actionType = if (view == button.button) 2 else 1
                adChoicesHandler.handle(actionType, view)
            }
            6 -> {
                val button = target as AdChoicesOverlay
                val adChoicesHandler = extra as AdChoicesHandler
                val actionType = if (view == button.closeButton) 2 else 1
                adChoicesHandler.handle(actionType, view)
            }
            else -> {
                val dialog = target as ReasonDialog
                val chainTask = extra as ChainTask
                dialog.dismiss()
                chainTask.run()
            }
        }
    }
}
