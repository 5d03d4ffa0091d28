/*
 * Names each ad format along with its short text label.
 */
package ads.config

enum class AdType(val label: String) {
    OPEN("open"),
    INTERSTITIAL("full"),
    BANNER("banner"),
    NATIVE("native"),
    REWARDED("reward"),
    UNKNOWN("unknown"),
}
