package sorting

import com.veltelix.notification.Notification

/** Orders notifications by time of day. */
class NotificationComparator(private val kind: Int) : Comparator<Notification> {
    /**
     * A null minute sorts as 0, so 9:null ties with 9:00.
     */
    override fun compare(a: Notification, b: Notification) =
        compareValuesBy(a, b, { it.hourOfDay }, { it.minOfHour ?: 0 })
}
