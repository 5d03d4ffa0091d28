// Stand-ins for the ad SDK's click-through lookups (where a loaded URL is opened).
package app.sources

import android.content.Context

object PrimaryLookup
object SecondaryLookup
object FallbackLookup
class ContextLookup(val context: Context, val flags: Int)
