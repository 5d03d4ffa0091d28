/*
 * Handles two callback shapes, picked by mode: mode 0 reacts to a camera fragment result bundle by
 * selecting a quiz package, and every other mode acts as one fold step over coroutine context
 * elements, checking each against the collector's own context.
 */
package app.quiz.listeners

import android.os.Bundle
import app.context.ContextElement
import app.flow.SafeFlowCollector
import app.job.JobKeys
import app.job.JobNode
import app.scope.ScopedCoroutine
import app.support.FragmentUtilsKt
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraFragment

class CameraResultHandler(private val fragment: Any, private val mode: Int) : Function2<Any, Any, Any> {
    public override operator fun invoke(p1: Any, p2: Any): Any {
        when (mode) {
            0 -> {
                val bundle = p2 as Bundle
                // Mode 0 ignores p1, so the package id comes only from the bundle.
                val quizPack = CameraFragmentArgs.fromBundle(bundle).packageId
                if (quizPack != null) {
                    val fragment = fragment as CameraFragment
                    FragmentUtilsKt.logEvent(fragment, "choose_challange_success", null)
                    fragment.viewModel.selectQuizPackage(quizPack)
                } else {
                    val fragment = fragment as CameraFragment
                    val vm = fragment.viewModel
                    val quizPact = fragment.quizPackage
                    // With no package id in the bundle, the current quiz package's id is reused,
                    // or videoId when no package is set.
                    val id = quizPact?.id ?: fragment.videoId
                    vm.selectQuizPackage(id)
                }
                return Unit
            }
        }

        val index = (p1 as Number).toInt()
        val element = p2 as ContextElement
        val key = element.key
        val `object` = (fragment as SafeFlowCollector).collectContext.get(key)
        if (key === JobKeys.KEY) {
            val flow = `object` as JobNode?
            var parent = element as JobNode?
            var incorrectContext: JobNode? = null
            // Walks up the parents, skipping ScopedCoroutine links, until it reaches the
            // collector's own job or any other kind of job.
            while (parent != null) {
                if (parent === flow || parent !is ScopedCoroutine) {
                    incorrectContext = parent
                    break
                }
                parent = parent.parent
            }

            // If the chain runs out, incorrectContext stays null, so a null collector job passes
            // here and a non-null one throws.
            if (incorrectContext !== flow) {
                throw IllegalStateException(
                    "Flow invariant is violated:" +
                            "\n\t\tEmission from another coroutine is detected." +
                            "\n\t\tChild of " + incorrectContext + ", expected child of " + flow + "." +
                            "\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited." +
                            "\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                )
            }
            return if (flow != null) index + 1 else index
        }
        // Example: index 2 with a matching element gives 3, while a mismatch gives Int.MIN_VALUE.
        return if (element !== `object`) Int.MIN_VALUE else index + 1
    }
}
