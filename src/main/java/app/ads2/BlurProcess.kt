package app.ads2

import java.util.concurrent.Executors

/** Stack blur's tables: a window sum times mulTable[r], shifted right by shrTable[r], divides it by (r + 1)². */
object BlurProcess {
    @JvmField
    val shrTable = ByteArray(256) { r -> (9..24).last { s -> ceilDiv(1L shl s, (r + 1L) * (r + 1)) <= 512 }.toByte() }

    @JvmField
    val mulTable = ShortArray(256) { r -> ceilDiv(1L shl shrTable[r].toInt(), (r + 1L) * (r + 1)).toShort() }

    private fun ceilDiv(a: Long, b: Long) = (a + b - 1) / b
}

/** The fallback blur's worker threads, one per core. */
object BlurConstants {
    /**
     * The thread count is fixed at the core count when the object is first used.
     */
    val threadCount = Runtime.getRuntime().availableProcessors()
    val executor = Executors.newFixedThreadPool(threadCount)
}
