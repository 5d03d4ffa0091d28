/*
 * Function reference whose receiver must be a CameraFragment. Each call fills the progress text
 * from a string resource with both Long arguments and FormatUtils.format(FormatUtils.current()),
 * and it skips the update when the binding is null.
 */
package app.quiz.listeners

import app.util.FormatUtils
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.CameraFragment
import kotlin.jvm.internal.FunctionReferenceImpl

class ProgressTextUpdater(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Long, Long, Unit> {
    override fun invoke(p1: Long, p2: Long) {
        val fragment = receiver as CameraFragment
        fragment.binding?.let {
            it.progressLayout.progressText.text =
                fragment.getString(2132017686, p1, p2, FormatUtils.format(FormatUtils.current()))
        }
    }
}
