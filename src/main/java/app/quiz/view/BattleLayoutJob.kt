/*
 * After suspending 500 ms, lays out the left battle list with 4 and the right with 3; cancellation
 * during the delay skips both layouts.
 */
package app.quiz.view

import androidx.recyclerview.widget.RecyclerView
import com.melvalia.filter.quiz.choicegames.camera.module.widget.BattleFilterView
import kotlinx.coroutines.delay

suspend fun BattleFilterView.runBattleLayout() {
    delay(500)
    setupTreeLayout(binding.battleLayout.rcvBattleLeft as RecyclerView, leftAdapter, 4)
    setupTreeLayout(binding.battleLayout.rcvBattleRight as RecyclerView, rightAdapter, 3)
}
