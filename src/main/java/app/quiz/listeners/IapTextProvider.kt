/*
 * Supplies, on each call, the first or second value of the holder in the fragment's shared view
 * model: index 0 picks first, and any other index picks second.
 */
package app.quiz.listeners

import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.IapFragment

class IapTextProvider(
    private val fragment: IapFragment,
    private val index: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                (fragment.sharedViewModel.value as ObjectHolder).first
            }
            else -> {
                (fragment.sharedViewModel.value as ObjectHolder).second
            }
        }
    }
}
