/*
 * Holds the open-ad key, the same text as AdType.OPEN's label.
 */
package ads

object Constant {
    const val OPEN_ADS = "open"
}
