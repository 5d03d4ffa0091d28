/*
 * Holds four untyped slots whose meaning depends on the constructor. In the observer form they are
 * a main-thread Handler, a weak listener list and a lock object; in the other form they are
 * segment, type and format arrays for formatMessage. The Context constructor registers a
 * connectivity receiver, and dispatchState stores a new state under the lock and tells each live
 * listener. getInstance keeps one observer for the process, built on its first call.
 */
package app.ads

import network.NetworkStateListener
import receivers.ConnectivityReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/** ExoPlayer internals (network-type observer, DASH URL template) that were merged into TaskCallback. */
class TaskCallbackInternals {

    /**
     * Each method casts these slots to what it expects, so calling it on an instance built by
     * another constructor throws ClassCastException.
     */
    @JvmField
    val lock: Any?
    @JvmField
    val entriesKey: Any?
    @JvmField
    val entriesValue: Any?
    @JvmField
    var stateValue: Int

    constructor(
        lock: Any?,
        entriesKey: Any?,
        entriesValue: Any?,
        stateValue: Int,
    ) {
        this.lock = lock
        this.entriesKey = entriesKey
        this.entriesValue = entriesValue
        this.stateValue = stateValue
    }

    constructor(stateValue: Int, lock: String?, list: ArrayList<*>?, entriesValue: ByteArray?) {
        this.stateValue = stateValue
        this.lock = lock
        // A null list becomes an empty list; a given list is wrapped read-only, so later changes
        // to the caller's list still show through.
        entriesKey = if (list == null) Collections.emptyList<Any>() else Collections.unmodifiableList(list)
        this.entriesValue = entriesValue
    }

    constructor(context: Context) {
        // entriesValue is a fresh object serving as the monitor that guards stateValue.
        lock = Handler(Looper.getMainLooper())
        entriesKey = CopyOnWriteArrayList<Any>()
        entriesValue = Any()
        stateValue = 0
        val filter = IntentFilter().apply {
            addAction("android.net.conn.CONNECTIVITY_CHANGE")
        }
        context.registerReceiver(ConnectivityReceiver(this), filter)
    }

    /**
     * Alternates stateValue + 1 literal segments with stateValue placeholders. Type 1 inserts
     * value; types 2, 3 and 4 format total, segmentLength and progress with Locale.US; other types
     * insert nothing. Example: segments ["a/", "/b"], types [1], stateValue 1 and value "x" give
     * "a/x/b".
     */
    fun formatMessage(segmentLength: Int, value: String?, total: Long, progress: Long): String {
        val sb = StringBuilder()
        val segments = lock as Array<String?>
        val types = entriesKey as IntArray
        val format = entriesValue as Array<String?>
        for (index in 0 until stateValue) {
            sb.append(segments[index])
            val segmentType = types[index]
            if (segmentType == 1) {
                sb.append(value)
            } else {
                if (segmentType == 2) {
                    sb.append(String.format(Locale.US, format[index]!!, total))
                } else if (types[index] == 3) {
                    sb.append(String.format(Locale.US, format[index]!!, segmentLength))
                } else if (types[index] == 4) {
                    sb.append(String.format(Locale.US, format[index]!!, progress))
                }
            }
        }
        // The trailing segment at index stateValue closes the string, so segments needs one more
        // entry than the placeholder count.
        return sb.append(segments[stateValue]).toString()
    }

    fun getState(): Int {
        synchronized(entriesValue!!) {
            return stateValue
        }
    }

    companion object {
        @JvmField
        var instance: TaskCallbackInternals? = null

        @JvmStatic
        fun dispatchState(state: Int, callback: TaskCallbackInternals) {
            // The compare and write happen under the lock, so concurrent calls with the same state
            // notify once; listeners are told outside the lock.
            synchronized(callback.entriesValue!!) {
                if (callback.stateValue == state) return
                callback.stateValue = state
            }
            // Iteration runs over a snapshot of the CopyOnWriteArrayList, so removing cleared
            // references inside the loop cannot throw ConcurrentModificationException.
            val updateListener = callback.entriesKey as CopyOnWriteArrayList<WeakReference<NetworkStateListener>>
            val iterator = updateListener.iterator()
            while (iterator.hasNext()) {
                val weak = iterator.next()
                val listener = weak.get()
                if (listener != null) {
                    listener.onNetworkStateChanged(state)
                } else {
                    (callback.entriesKey as CopyOnWriteArrayList<WeakReference<NetworkStateListener>>).remove(weak)
                }
            }
        }

        @Synchronized
        @JvmStatic
        fun getInstance(network: Context): TaskCallbackInternals {
            // Synchronized, so two first calls cannot build two observers; the context passed to
            // later calls is ignored.
            return instance ?: TaskCallbackInternals(network).also { instance = it }
        }
    }
}
