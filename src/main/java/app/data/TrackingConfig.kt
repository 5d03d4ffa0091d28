/*
 * Immutable tracking settings: endpoint, event limit, time window, persistence and a blacklist. As
 * a data class, its equals compares all seven properties, while hashCode and toString are written
 * out with isEnabled first.
 */
package app.data

public data class TrackingConfig(
    val eventLimit: Int,
    val endpoint: String,
    val isEnabled: Boolean,
    val windowDuration: Int,
    val persistenceEnabled: Boolean,
    val persistenceMaxEvents: Int,
    val blackList: List<String?>
) {
    // Booleans hash as 1 or 0; fields are combined in the same order as toString lists them.
    override fun hashCode(): Int {
        var result = if (isEnabled) 1 else 0
        // Standard 31-multiplier fold over all seven fields: for example, isEnabled=true starts at
        // 1, then becomes 31*1 plus blackList's hash, and so on.
        result = 31 * result + blackList.hashCode()
        result = 31 * result + endpoint.hashCode()
        result = 31 * result + eventLimit
        result = 31 * result + windowDuration
        result = 31 * result + (if (persistenceEnabled) 1 else 0)
        result = 31 * result + persistenceMaxEvents
        return result
    }

    override fun toString(): String =
        "TrackingConfig(isEnabled=" + isEnabled + ", blackList=" + blackList + ", endpoint=" + endpoint +
            ", eventLimit=" + eventLimit + ", windowDuration=" + windowDuration +
            ", persistenceEnabled=" + persistenceEnabled + ", persistenceMaxEvents=" + persistenceMaxEvents + ')'
}
