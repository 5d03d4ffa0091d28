// Stand-ins for bundled ad-SDK helpers that other areas name from this package: the SDK's logger, its
// permission check, its listener that is told an ad was shown, and shrunk names of list helpers.
package app.collect

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat

object DebugLog {
    private const val TAG = "AdSdk"
    @JvmStatic fun log(tag: String?, message: String?) { Log.d(tag ?: TAG, message.orEmpty()) }
    @JvmStatic fun d(tag: String?, message: String?) = log(tag, message)
    @JvmStatic fun debug(tag: String?, message: String?) = log(tag, message)
    @JvmStatic fun debug(message: String?) = log(null, message)
    @JvmStatic fun warn(tag: String?, message: String?) { Log.w(tag ?: TAG, message.orEmpty()) }
    @JvmStatic fun error(tag: String?, message: String?) { Log.e(tag ?: TAG, message.orEmpty()) }
}

open class PermissionChecker {
    companion object {
        @JvmStatic fun isGranted(permission: String, context: Context) =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
object JsonUtils { fun hasPermission(context: Context, permission: String) = PermissionChecker.isGranted(permission, context) }

interface EdgeTreatment {
    fun notifyShown()
    companion object {
        /** Grows a capacity by half plus one, at least to the next power of two above min, capped at Int.MAX_VALUE. */
        @JvmStatic fun expandedCapacity(oldCapacity: Int, minCapacity: Int): Int {
            var capacity = oldCapacity + (oldCapacity shr 1) + 1
            if (capacity < minCapacity) capacity = Integer.highestOneBit(minCapacity - 1) shl 1
            return if (capacity < 0) Int.MAX_VALUE else capacity
        }
    }
}
object AdEngineData { @JvmStatic fun <T> toList(values: Array<T>): List<T> = values.asList() }

/** Stand-in for AndroidX privacy-sandbox's MeasurementManager (not served): the calls its wrapper implements. */
abstract class MeasurementCollector {
    /**
     * AndroidX's MeasurementManager also declares deleteRegistrations, registerWebSource and
     * registerWebTrigger; this stub declares only these three calls.
     */
    abstract suspend fun getMeasurementApiStatus(): Int
    abstract suspend fun registerSource(sourceUri: android.net.Uri, inputEvent: android.view.InputEvent?)
    abstract suspend fun registerTrigger(uri: android.net.Uri)
}
