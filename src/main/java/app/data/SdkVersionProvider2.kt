/*
 * Function object returning the device's Android API level, boxed as Any.
 */
package app.data

import android.os.Build

object SdkVersionProvider2 : () -> Any {
    override fun invoke(): Any {
        return Build.VERSION.SDK_INT
    }
}
