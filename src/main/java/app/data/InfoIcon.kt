/*
 * Describes an info icon's image, clickthrough URL and layout, all with defaults.
 */
package app.data

data class InfoIcon(
    val imageUrl: String = "",
    val clickthroughUrl: String = "",
    val position: Position = Position.TOP_LEFT,
    val margin: Spacing = Spacing(),
    val padding: Spacing = Spacing(),
    val size: Spacing = Spacing(),
)
