// Stand-in for the ad SDK's media-format codes (1-5) to their enum ordinals.
package enums

object OrdinalHelper { fun ordinalOf(format: Int) = format - 1 }
