/*
 * Checks that EmojiFontLoader.readMetadata follows a font's table directory to its meta table,
 * finds the emoji data map there and reads the flatbuffer root it points at. The font is a
 * 104-byte buffer built by hand, written to a temp file and memory-mapped.
 */
package app.collect

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

class EmojiFontLoaderTest {

    // A font with a "head" and a "meta" table; the meta table maps a "dlng" entry and then `emojiTag`
    // to a flatbuffer whose root table holds version 7.
    private fun font(emojiTag: String): MappedByteBuffer {
        val b = ByteBuffer.allocate(104)
        // The table directory header announces two table records, each a tag followed by checksum,
        // offset and length.
        b.putInt(0x00010000).putShort(2).putShort(0).putShort(0).putShort(0)
        b.put("head".toByteArray()).putInt(0).putInt(12).putInt(4)
        b.put("meta".toByteArray()).putInt(0).putInt(44).putInt(60)
        // The meta table header: version 1, then two data maps.
        b.putInt(1).putInt(0).putInt(0).putInt(2)
        b.put("dlng".toByteArray()).putInt(0).putInt(4)
        // The emoji map's data starts 40 bytes into the meta table, at 44 + 40 = 84. Its 20 bytes
        // end exactly at 104.
        b.put(emojiTag.toByteArray()).putInt(40).putInt(20)
        b.order(ByteOrder.LITTLE_ENDIAN)
        // The flatbuffer is little-endian. Root offset 12 leads to the table at 84 + 12 = 96,
        // whose vtable sits 8 bytes back at 88. The vtable puts field 0 at table offset 4, byte
        // 100, which holds the 7.
        b.putInt(12).putShort(6).putShort(8).putShort(4).putShort(0).putInt(8).putInt(7)
        val file = File.createTempFile("font", ".ttf").apply { deleteOnExit(); writeBytes(b.array()) }
        return RandomAccessFile(file, "r").channel.use { it.map(FileChannel.MapMode.READ_ONLY, 0, 104) }
    }

    @Test
    fun metaTableEmojiEntryLeadsToTheMetadataRoot() {
        assertEquals(7, EmojiFontLoader.readMetadata(font("Emji")).version())
        // Under any other tag the loader finds no emoji entry and throws IOException.
        assertThrows(IOException::class.java) { EmojiFontLoader.readMetadata(font("emjx")) }
    }
}
