// Stand-ins for bundled library internals in this package: emoji2's signature reader, the protobuf
// encoders' map-entry descriptors, and the ad SDK's click-through loader (not rebuilt).
package app.collect

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import com.google.firebase.encoders.FieldDescriptor as EncoderField

interface SignatureSource {
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(pm: PackageManager, packageName: String): Array<Signature>
}

object MapEntryDescriptors {
    @JvmField val MAP_KEY: EncoderField = EncoderField.builder("key").withProperty(ProtobufTag(1, IntEncoding.DEFAULT)).build()
    @JvmField val MAP_VALUE: EncoderField = EncoderField.builder("value").withProperty(ProtobufTag(2, IntEncoding.DEFAULT)).build()
}

object DataCollector {
    fun collectWithProviders(request: Any, context: Context, vararg sources: Any?): Result<Any?> = unavailable()
    fun collectWithDefaults(request: Any, context: Context, vararg sources: Any?): Result<Any?> = unavailable()
    private fun unavailable() = Result.failure<Any?>(UnsupportedOperationException("ad SDK click-through not included"))
}
