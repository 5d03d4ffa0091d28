// Stand-in for the AdMob Chartboost adapter's ad callback (shrunk name; the adapter is not served):
// it is told of a failed load (f) or show (d) and passes nothing on.
package com.google.ads.mediation.chartboost

import callbacks.AdCallback

open class i_2 : AdCallback {
    open fun f(result: Any?, error: Any?) {}
    open fun d(result: Any?) {}
}
