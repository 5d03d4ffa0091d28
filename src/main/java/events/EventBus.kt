/*
 * Hands out greenrobot EventBus's default instance through a Java-static accessor.
 */
package events

object EventBus {
    @JvmStatic
    fun getInstance(): org.greenrobot.eventbus.EventBus = org.greenrobot.eventbus.EventBus.getDefault()
}
