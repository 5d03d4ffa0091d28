package remoteconfig

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Follows one remote-config fetch; when it completes, with or without new values, the callback runs. */
class RemoteConfigFetchListener {
    var callback: Runnable? = null

    fun onSuccess(activated: Any?) {
        android.util.Log.d("RemoteConfig", "fetched, activated=$activated")
    }

    fun onFailure(e: Exception) {
        android.util.Log.d("RemoteConfig", "fetch failed: $e")
    }

    fun onComplete() {
        // Does nothing when no callback is set; set it before the fetch completes.
        callback?.run()
    }
}

class FetchCompleteListener(private val listener: RemoteConfigFetchListener) : OnCompleteListener<Boolean> {
    /**
     * Fires whether the task succeeded or failed, so the callback runs on failed fetches too.
     */
    override fun onComplete(task: Task<Boolean>) = listener.onComplete()
}
