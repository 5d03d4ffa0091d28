/*
 * Supplier that returns the device API level, Build.VERSION.SDK_INT, boxed as Any.
 */
package app.data

import android.os.Build

internal object SdkVersionProvider : Function0<Any> {
    override fun invoke(): Any {
        return Build.VERSION.SDK_INT
    }
}
