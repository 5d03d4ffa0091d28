/*
 * Function object that builds a fresh BattleAdapter from the battle view's cameraHelper on each
 * call, so each invocation returns a new adapter instance.
 */
package app.quiz.view

import app.quiz.adapter.BattleAdapter
import com.melvalia.filter.quiz.choicegames.camera.module.widget.BattleFilterView

class BattleAdapterProvider(
    private val view: BattleFilterView,
    private val mode: Int
) : () -> BattleAdapter {
    override fun invoke(): BattleAdapter {
        // Both modes build the same adapter.
        return when (mode) {
            0 -> BattleAdapter(view.cameraHelper)
            else -> BattleAdapter(view.cameraHelper)
        }
    }
}
