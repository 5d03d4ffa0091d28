package app.quiz.listeners

import com.melvalia.filter.quiz.choicegames.camera.module.data.QuizPackage

/** Who takes a tap on a quiz package of a TypeFilterFragment page. */
fun interface QuizPackageAdapterCallback {
    /**
     * This is a fun interface, so a lambda can stand in for it at the adapter.
     */
    fun onItemClick(quizPackage: QuizPackage)
}
