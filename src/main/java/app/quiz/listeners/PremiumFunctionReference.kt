/*
 * Zero-argument callback that calls showPremium on the held PreviewRecordedVideo when invoked.
 */
package app.quiz.listeners

import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.PreviewRecordedVideo

class PremiumFunctionReference(private val p: PreviewRecordedVideo) : Function0<Unit> {
    override fun invoke() {
        p.showPremium()
    }

}
