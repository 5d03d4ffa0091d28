package rounds

import app.quiz.view.BaseFilterView

/** Posted when a swipe filter's round starts (kind 5: emoji, 6: logo): opens the first question. */
class RoundRunnable(private val view: BaseFilterView, private val kind: Int) : Runnable {
    /**
     * Both kinds call the same showQuestion.
     */
    override fun run() = view.showQuestion()
}
