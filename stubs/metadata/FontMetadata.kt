// emoji2's MetadataList (the emoji font's flatbuffer metadata) under the name the font loader uses.
package metadata

import androidx.emoji2.text.flatbuffer.MetadataList
import java.nio.ByteBuffer

class FontMetadata(flags: Int) { val list = MetadataList(); fun init(root: Int, buffer: ByteBuffer) = list.__init(root, buffer) }
