// Stand-in for the bundled protobuf encoders' field-annotation builder (tag in `number`).
package proto

import app.collect.IntEncoding
import app.collect.Protobuf
import app.collect.ProtobufTag

class AdConfig(flags: Int) { @JvmField var number = 0; fun build(): Protobuf = ProtobufTag(number, IntEncoding.DEFAULT) }
