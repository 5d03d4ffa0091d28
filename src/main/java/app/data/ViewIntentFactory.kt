/*
 * Creates a new Intent with the VIEW action on every call, through one shared zero-arity instance.
 */
package app.data

import android.content.Intent
import kotlin.jvm.internal.Lambda

class ViewIntentFactory(arity: Int) : Lambda<Any>(arity), () -> Any {

    override fun invoke(): Any = Intent("android.intent.action.VIEW")

    companion object {
        @JvmField
        val instance = ViewIntentFactory(0)
    }
}
