// Stand-ins for the bundled myTarget SDK's load results, load errors and loader (shrunk names), which
// can't be had here: no request is sent, and every load reports NO_AD.
package ads

import ad.view.AdLoadListener
import ad.view.AdRequestData
import android.content.Context
import errors.AdFailure

open class AdResult
class InterstitialAdResult : AdResult()
class StandardAdResult : AdResult()

class AdLoadError private constructor(val code: Int) : AdFailure() {
    companion object {
        @JvmField val NO_AD = AdLoadError(1)
        @JvmField val LOAD_FAILED = AdLoadError(2)
        @JvmField val ALREADY_LOADING = AdLoadError(3)
    }
}

abstract class BaseAdLoader {
    @JvmField var listener: AdLoadListener? = null
    fun load(data: AdRequestData, context: Context) { listener?.onResult(null, AdLoadError.NO_AD) }
}
