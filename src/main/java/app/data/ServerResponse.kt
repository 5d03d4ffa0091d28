/*
 * Pairs a status code with a raw byte payload and replaces the data class's generated toString,
 * hashCode and equals.
 */
package app.data

import java.util.Arrays

internal data class ServerResponse(@JvmField val statusCode: Int, @JvmField val data: ByteArray) {
    override fun toString(): String {
        return "CBNetworkServerResponse(statusCode=$statusCode, data=${Arrays.toString(data)})"
    }

    override fun hashCode(): Int {
        // Mixes the status with the array's content hash: status 200 with an empty payload gives
        // 200 * 31 + 1 = 6201.
        return (statusCode * 31) + data.contentHashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ServerResponse) {
            return false
        }
        if (statusCode != other.statusCode) {
            return false
        }
        // The payload arrays are compared by reference.
        return data == other.data
    }
}
