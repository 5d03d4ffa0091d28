/*
 * Captures four untyped values and switches on kind: kind 0 marks a captured flag and navigates to
 * a destination, and every other kind returns null.
 */
package app.callbacks

import android.os.Bundle
import descriptorids.DescriptorIds
import descriptors.ClassDeclaration

class CallbackLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * In kind 0 the flag is set before navigate runs, so it stays true even if navigation throws;
     * p1 is passed as the back stack entry with an empty list.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val backStackEntry = p1 as NavBackStackEntry
                (first as kotlin.jvm.internal.Ref.BooleanRef).element = true
                (second as NavigationController).navigate(
                    third as Destination,
                    fourth as Bundle?,
                    backStackEntry,
                    emptyList()
                )
                Unit
            }

            else -> {
                val f = first as? ClassDeclaration
                f?.let { DescriptorIds.classId(it) }
                null
            }
        }
    }
}
