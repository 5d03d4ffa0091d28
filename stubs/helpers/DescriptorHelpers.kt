// The second bundled copy of the protobuf encoders' descriptor helpers, forwarding to app.util's.
package helpers

import app.collect.Protobuf
import app.util.makeUnmodifiableCopy
import app.util.singletonMap
import core.AdConfig

object DescriptorHelpers {
    @JvmStatic fun annotate(type: Class<*>?, value: Protobuf?) = type.singletonMap(value)
    @JvmStatic fun nextConfig(properties: HashMap<*, *>, flags: Int): AdConfig { properties.makeUnmodifiableCopy(); return AdConfig(flags) }
    @JvmStatic fun finish(properties: HashMap<*, *>) = properties.makeUnmodifiableCopy()
}
