// Stand-in for the second bundled copy of the protobuf encoders' field-annotation builder (tag in `tag`).
package core

import app.collect.IntEncoding
import app.collect.Protobuf
import app.collect.ProtobufTag

class AdConfig(flags: Int) { @JvmField var tag = 0; fun build(): Protobuf = ProtobufTag(tag, IntEncoding.DEFAULT) }
