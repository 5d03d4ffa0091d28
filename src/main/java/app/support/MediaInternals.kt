/*
 * Parses and builds binary media structures and error-log payloads as free functions that share no
 * state. buildPsshBox writes the box layout that parsePsshAtom checks and reads back, and
 * getPsshDataForUuid returns the payload only when the system ID matches. readFrameHeader
 * validates one frame header against the stream format, calls getBlockSize, and reads bytes in a
 * fixed order that its closing checksum depends on. parseSoundPack walks size-prefixed chunks,
 * inflating the body first for one magic value, and passes matching chunks to parseMeshes, which
 * reads delta-coded indices through decodeDelta.
 */
package app.support

import ad.view.Logger2
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import app.ads.AdLogger
import app.ads.AnalyticsStore
import app.ads.ExoHolder
import app.collect.EdgeTreatment
import atom.VersionUtils
import bits.BitReader
import bundle.BundleParser
import com.google.android.gms.ads.AdError
import errors.ErrorInfo
import frame.FrameParams
import holder.LongRef
import log.LogFormatter
import logging.ErrorLogger
import mesh.SoundEntry
import pssh.PsshAtom
import settings.AdsSettingsStore
import settings.BundleList
import sound.ParsedSound
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.ByteBuffer
import java.util.UUID
import java.util.zip.Inflater
import kotlin.math.ceil
import kotlin.math.ln
import kotlin.math.pow

/**
 * Builds parameter array for error logging from an exception and an optional error info.
 *
 * @param exception The exception to log details for
 * @param errorInfo Optional error information containing error code
 * @return Array of parameter pairs for logging
 */
fun buildErrorParams(exception: Exception, errorInfo: ErrorInfo?): Array<Any?> {
    val params = ArrayList<Pair<String, Any?>>(3)
    params.add(Pair("exception_name", exception.javaClass.simpleName))
    params.add(Pair("description", exception.message))
    val stringWriter = StringWriter()
    exception.printStackTrace(PrintWriter(stringWriter))
    val stackTrace = stringWriter.buffer.toString()
    if (!TextUtils.isEmpty(stackTrace)) {
        Logger2.addPair("stack_trace", stackTrace, params)
    }
    errorInfo?.let {
        params.add(Pair("error_code", it.errorCode))
    }
    // Flattens the pairs into alternating keys and values, so a name pair and a description pair
    // alone give [exception_name, class name, description, message].
    val result = arrayOfNulls<Any>(params.size * 2)
    var keyIndex = 0
    var valueIndex = 1
    params.forEach { pair ->
        result[keyIndex] = pair.first
        result[valueIndex] = pair.second
        keyIndex += 2
        valueIndex += 2
    }
    return result
}

/**
 * Builds a PSSH (Protection System Specific Header) box byte array.
 *
 * The box structure follows the Common Encryption specification:
 * - Box size (4 bytes)
 * - Box type 'pssh' (4 bytes)
 * - Version and flags (4 bytes)
 * - System ID (16 bytes UUID)
 * - Key IDs count and IDs (optional, for version 1)
 * - Data size (4 bytes)
 * - Data (variable length)
 *
 * @param schemeUuid The UUID of the DRM scheme
 * @param keyIds Optional array of key IDs (used for version 1 boxes)
 * @param data Optional PSSH data to include in the box
 * @return The bytes of the PSSH box
 */
fun buildPsshBox(
    schemeUuid: UUID,
    keyIds: Array<UUID>?,
    data: ByteArray?
): ByteArray {
    val dataLength = if (data != null) data.size else 0
    // 32 bytes for the header, system ID and data size field, plus the data itself
    var totalSize = dataLength + 32
    if (keyIds != null) {
        // Key ID count and 16 bytes per key ID
        totalSize = ErrorLogger.multiplyAdd(keyIds.size, 16, 4, totalSize)
    }

    // Two key IDs and 10 data bytes write 12 header bytes, 16 system ID bytes, 4 + 32 key ID
    // bytes, 4 size bytes and 10 data bytes, 78 in all, which matches the computed size.
    val buffer = ByteBuffer.allocate(totalSize)

    // Write box header
    buffer.putInt(totalSize) // Box size
    buffer.putInt(1886614376) // Box type 'pssh'

    // Write version (1 if keyIds provided, 0 otherwise) and flags
    buffer.putInt(if (keyIds != null) 1 shl 24 else 0)

    // Write System ID (UUID)
    buffer.putLong(schemeUuid.mostSignificantBits)
    buffer.putLong(schemeUuid.leastSignificantBits)

    // Write Key IDs if provided (version 1 boxes)
    if (keyIds != null) {
        buffer.putInt(keyIds.size) // Number of key IDs
        keyIds.forEach { keyId ->
            buffer.putLong(keyId.mostSignificantBits)
            buffer.putLong(keyId.leastSignificantBits)
        }
    }

    // Write PSSH data if provided
    if (data != null && data.size != 0) {
        buffer.putInt(data.size) // Data size
        buffer.put(data) // Actual PSSH data
    }

    // With null or empty data the last four bytes are never written and keep the zero the
    // allocation filled them with.
    return buffer.array()
}

/**
 * Returns true only if each header field fits audioFormat and the closing checksum matches, and
 * leaves the decoded position in outGranulePosition; the reader's position is not restored on a
 * false return.
 */
fun readFrameHeader(
    rawInput: ExoHolder,
    audioFormat: FrameParams,
    frameSyncCode: Int,
    outGranulePosition: LongRef
): Boolean {
    val cursor = rawInput.position
    // The top 16 bits hold the sync code; below it sit 4-bit block, frame-size and channel codes,
    // a 3-bit sample-rate code and bit 0.
    val maxBytes = rawInput.readUnsignedInt()
    val sampleCounter = (maxBytes ushr 16).toInt()

    if (sampleCounter != frameSyncCode) return false

    var isVariableSampleRate = (sampleCounter and 1) == 1

    var encodedBlockCode = ((maxBytes shr 12) and 0xF).toInt()
    var frameSizeCode = ((maxBytes shr 8) and 0xF).toInt()
    var channelCode = ((maxBytes shr 4) and 0xF).toInt()
    var sampleRateCode = ((maxBytes shr 1) and 0x7).toInt()
    val stereoMode = ((maxBytes and 1L) == 1L)

    // Validate channel code based on channel count
    val isValidChannelCode = if (channelCode <= 7) {
        channelCode == audioFormat.channelCount - 1
    } else {
        channelCode <= 10 && audioFormat.channelCount == 2
    }

    // Validate sample rate code
    val isValidSampleRate = sampleRateCode == 0 || sampleRateCode == audioFormat.sampleRateCode

    // A sample-rate code of 0 accepts any rate, and a set bit 0 rejects the header.
    if (!isValidChannelCode || !isValidSampleRate || stereoMode) {
        return false
    }

    val unsignedLengthOriginal = try {
        rawInput.readUtf8EncodedLong()
    } catch (e: NumberFormatException) {
        return false
    }

    // With the sync code's low bit clear the number is scaled, so 3 with maxBlockSize 4096 gives
    // 12288.
    outGranulePosition.value = if (isVariableSampleRate) {
        unsignedLengthOriginal
    } else {
        unsignedLengthOriginal * audioFormat.maxBlockSize
    }

    // Codes 6 and 7 read extra bytes here, so this call must follow the variable-length number and
    // precede the frame-size bytes.
    val blockSize = getBlockSize(encodedBlockCode, rawInput)

    if (blockSize == -1 || blockSize > audioFormat.maxBlockSize) return false

    // Validate frame size
    val isValidFrameSize = if (frameSizeCode == 0) {
        true
    } else if (frameSizeCode <= 11) {
        frameSizeCode == audioFormat.frameSizeCode
    } else {
        val expectedFrameSize = audioFormat.frameSize
        when (frameSizeCode) {
            12 -> {
                rawInput.readUnsignedByte() * 1000 == expectedFrameSize
            }

            in 13..14 -> {
                val value = rawInput.readUnsignedShort()
                val multiplier = if (frameSizeCode == 14) 10 else 1
                value * multiplier == expectedFrameSize
            }

            else -> false
        }
    }

    if (!isValidFrameSize) {
        return false
    }

    val crc16Value = rawInput.readUnsignedByte()

    var crcCalculator = 0
    val currentPos = rawInput.position
    val buffer = rawInput.data
    val endIndex = currentPos - 1

    // Table-driven checksum over the header bytes, excluding the checksum byte itself
    for (index in cursor until endIndex) {
        crcCalculator = AnalyticsStore.crcTable[crcCalculator xor (buffer[index].toInt() and 0xFF)]
    }

    return crc16Value == crcCalculator
}

fun checkEntryNotNull(key: Any?, value: Any?) {
    if (key == null) {
        throw NullPointerException("null key in entry: null=$value")
    }
    if (value == null) {
        throw NullPointerException("null value in entry: $key=null")
    }
}

fun checkNonNegative(value: Int, name: String) {
    require(value >= 0) { name + " cannot be negative but was: " + value }
}

fun createMediationAdError(error: Int, message: String): AdError {
    return AdError(error, message, "com.google.ads.mediation.pangle")
}

fun createPangleAdError(error: Int, message: String): AdError {
    return AdError(error, message, "com.pangle.ads")
}

/**
 * A null bundle or a null parse result throws NullPointerException through !!. Items go into a
 * four-slot array that grows when full.
 */
fun parseBundles(
    parser: BundleParser,
    bundles: ArrayList<Bundle?>
): BundleList {
    checkNonNegative(4, "initialCapacity")
    var items = arrayOfNulls<Any>(4)
    var count = 0
    for (bundle in bundles) {
        bundle!!
        val item = parser.fromBundle(bundle)
        item!!
        val newCount = count + 1
        // The fifth item finds size 4 < 5 and grows the array to EdgeTreatment's capacity; copyOf
        // keeps the earlier items.
        if (items.size < newCount) {
            items = items.copyOf(EdgeTreatment.expandedCapacity(items.size, newCount))
        }
        items[count] = item
        count = newCount
    }
    return AdsSettingsStore.asList(count, items)!!
}

/**
 * Returns null for a bad header, a bad chunk size or a bad matching chunk, and discards any
 * entries already parsed instead of returning part of the pack.
 */
fun parseSoundPack(data: ExoHolder): ArrayList<ParsedSound?>? {
    if (data.readUnsignedByte() != 0) return null
    data.skipBytes(7)

    val magic = data.readInt()
    // One magic value marks a raw deflate body, which a nowrap Inflater inflates into a new
    // holder. Another value means the body is read in place, and any other value rejects the pack.
    val buffer = when (magic) {
        1684433976 -> {
            val decompressed = ExoHolder()
            val inflater = Inflater(true)
            try {
                if (!AnalyticsStore.inflate(data, decompressed, inflater)) return null
            } finally {
                inflater.end()
            }
            decompressed
        }

        1918990112 -> data
        else -> return null
    }

    val result = ArrayList<ParsedSound?>()

    var offset = buffer.position
    val remaining = buffer.limit

    while (remaining > offset) {
        // size is the chunk's absolute end, counted from the chunk start so that it includes the
        // length field: a chunk at offset 8 with length 20 ends at 28.
        val size = offset + buffer.readInt()

        // A zero length would reread the same chunk forever, and an end past the limit would leave
        // the pack.
        if (size <= offset || size > remaining) return null

        if (buffer.readInt() == 1835365224) {
            val vertices = buffer.readInt()
            // Vertex counts over 10000 and mesh counts over 32000 are rejected before any array is
            // sized from them.
            val sound = if (vertices <= 10000) {
                val vArray = FloatArray(vertices) { Float.fromBits(buffer.readInt()) }
                val meshes = buffer.readInt()
                if (meshes <= 32000) {
                    parseMeshes(vertices, meshes, vArray, buffer)?.let { ParsedSound(it) }
                } else null
            } else null

            if (sound != null) {
                result.add(sound)
            } else {
                return null
            }
        }

        // parseMeshes does not move buffer's position, so this jump to size is what consumes the
        // chunk.
        buffer.setPosition(size)
        offset = size
    }

    return result
}

/**
 * Builds a table of numCoordinates rows of five floats, each float picked from baseArray. It then
 * builds meshCount groups whose vertices pick rows of that table. It reads bits from data's
 * backing array, starting at data's current byte position.
 */
private fun parseMeshes(
    numVertices: Int,
    numCoordinates: Int,
    baseArray: FloatArray,
    data: ExoHolder,
): Array<SoundEntry?>? {

    val log2 = ln(2.0)
    // For example, 100 vertices give ceil(log2 200) = 8 bits per index delta.
    val bits = (ceil(ln(numVertices * 2.0) / log2)).toInt()
    val bs = BitReader(data.data, 6)
    bs.setPosition(data.position * 8)

    val baseVertices = FloatArray(numCoordinates * 5)
    val lastMeshIdx = IntArray(5)
    var vertexIndex = 0

    for (v in 0 until numCoordinates) {
        for (i in 0 until 5) {
            // Each of the five columns keeps its own running index, so a delta is added to the
            // last index used in that same column.
            val idx = lastMeshIdx[i] + decodeDelta(bs.readBits(bits))

            if (idx >= numVertices || idx < 0) {
                return null
            }

            baseVertices[vertexIndex] = baseArray[idx]
            lastMeshIdx[i] = idx
            vertexIndex++
        }
    }

    // Align to the next byte boundary
    bs.setPosition(bs.getPosition() + 7 and -8)

    // The rounding above parses as (position + 7) and -8, because infix and binds looser than +,
    // so bit 83 becomes 88.
    val meshCount = bs.readBits(32)
    // Each mesh header takes at least 48 bits, so the count cannot exceed what is left in the data
    val remainingBits = data.limit.toLong() * 8 - bs.getPosition()
    if (meshCount < 0 || meshCount.toLong() * 48 > remainingBits) return null
    val groups = arrayOfNulls<SoundEntry>(meshCount)

    for (m in 0 until meshCount) {
        val shaderMode = bs.readBits(8)
        val idxCount = bs.readBits(8)
        val vertCount = bs.readBits(32)

        if (vertCount < 0 || vertCount > 128000) return null

        val vertBits = ceil(ln(2.0 * numCoordinates) / log2).toInt()
        val vData = FloatArray(vertCount * 3)
        val tData = FloatArray(vertCount * 2)
        var lastV = 0

        for (v in 0 until vertCount) {
            lastV += decodeDelta(bs.readBits(vertBits))

            if (lastV < 0 || lastV >= numCoordinates) {
                return null
            }

            // Rows are five floats wide: row 2 copies baseVertices[10..12] into vData and [13..14]
            // into tData.
            val vBase = lastV * 5
            val shift = v * 3

            vData[shift] = baseVertices[vBase]
            vData[shift + 1] = baseVertices[vBase + 1]
            vData[shift + 2] = baseVertices[vBase + 2]

            val tShift = v * 2
            tData[tShift] = baseVertices[vBase + 3]
            tData[tShift + 1] = baseVertices[vBase + 4]
        }

        groups[m] = SoundEntry(shaderMode, vData, tData, idxCount)
    }

    return groups
}

// Zigzag-decodes a signed delta

private fun decodeDelta(value: Int): Int {
    // Even inputs give non-negative results and odd inputs give negative ones: 0 gives 0, 1 gives
    // -1, 2 gives 1 and 3 gives -2.
    return value shr 1 xor -(value and 1)
}

/**
 * Rejects a box under 32 bytes, a wrong size or type, a version above 1, or a data size that
 * differs from the bytes remaining.
 */
fun parsePsshAtom(psshAtom: ByteArray): PsshAtom? {
    val psshBuffer = ExoHolder(psshAtom)

    if (psshBuffer.limit < 32) {
        return null
    }

    psshBuffer.setPosition(0)

    // bytesLeft excludes the size field just read, so a 50-byte array must declare 50.
    if (psshBuffer.readInt() != psshBuffer.bytesLeft() + 4) {
        return null
    }

    if (psshBuffer.readInt() != 1886614376) {
        return null
    }

    val fullAtom = psshBuffer.readInt()
    val version = VersionUtils.parseVersion(fullAtom)

    if (version > 1) {
        LogFormatter.warn("Unsupported pssh version: ", version, "PsshAtomUtil")

        return null
    }

    val uuid = UUID(
        psshBuffer.readLong(),
        psshBuffer.readLong()
    )

    if (version == 1) {
        psshBuffer.skipBytes(psshBuffer.readUnsignedIntToInt() * 16)
    }

    val dataSize = psshBuffer.readUnsignedIntToInt()

    if (dataSize != psshBuffer.bytesLeft()) {
        return null
    }

    val data = ByteArray(dataSize)

    psshBuffer.readBytes(data, 0, dataSize)

    return PsshAtom(uuid, version, data)
}

fun getPsshDataForUuid(
    psshAtom: ByteArray,
    uuid: UUID
): ByteArray? {
    val pssh = parsePsshAtom(psshAtom) ?: return null

    val atomUuid = pssh.uuid

    if (uuid != atomUuid) {
        AdLogger.warn("PsshAtomUtil", "UUID mismatch. Expected: " + uuid + ", got: " + atomUuid + ".")

        return null
    }

    return pssh.data
}

/**
 * Codes 8 to 15 hold 256 × 2^(code − 8), so 8 gives 256 and 15 gives 32768; codes 0, 6 and 7 hold
 * -1.
 */
private val blockSizeLookupTable = IntArray(16).apply {
    this[0] = -1
    this[1] = 192
    this[2] = 576
    this[3] = 1152
    this[4] = 2304
    this[5] = 4608
    this[6] = -1
    this[7] = -1
    for (i in 8..15) {
        this[i] = 256 * 2.0.pow((i - 8).toDouble()).toInt()
    }
}

/**
 * Codes 6 and 7 read the size minus one from the stream, so a stored 255 gives 256; indices
 * outside 0 to 15 give -1.
 */
fun getBlockSize(blockSizeBits: Int, data: ExoHolder): Int {
    return when {
        blockSizeBits == 6 -> {
            data.readUnsignedByte() + 1
        }

        blockSizeBits == 7 -> {
            val value = data.readUnsignedShort() // 16 bit (Big Endian)
            value + 1
        }

        else -> {
            blockSizeLookupTable.getOrElse(blockSizeBits) { -1 }
        }
    }
}
