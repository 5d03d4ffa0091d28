/*
 * A function object that hands each fetch result to the listener's onSuccess.
 */
package fetch

import remoteconfig.RemoteConfigFetchListener

class FetchSuccessHandler(private val listener: RemoteConfigFetchListener, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        listener.onSuccess(result)
    }
}
