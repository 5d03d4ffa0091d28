package ads.core

import java.io.File
import java.io.IOException

/** IO failure raised by the SDK. */
class SdkIoException : IOException {
    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : super(cause)

    /**
     * Creates an instance for a failed IO operation.
     *
     * @param source The source being read from, moved, copied from or transformed.
     * @param target The target being written to, moved, copied to or created. `null` if the
     * operation is not a move, copy or create.
     * @param exception Optional detail appended to the message.
     */
    constructor(
        source: File,
        target: File?,
        exception: String?
    ) : super(formatPaths(source, target, exception))

    /**
     * Creates an instance wrapping the given exception.
     *
     * @param exception The exception.
     */
    constructor(exception: Exception?) : super(exception)

    /** Creates an instance with a fixed message for error code 9 and no message otherwise. */
    constructor(
        errorCode: Int
    ) : super(
        when (errorCode) {
            9 -> "CodedOutputStream was writing to a flat byte array and ran out of space."
            else -> null
        }
    )

    /** Thrown when no sample queue can be bound to a track group of the given MIME type. */
    constructor(
        mimeType: String, errorCode: Int
    ) : super("Unable to bind a sample queue to TrackGroup with MIME type $mimeType.")

    companion object {
        // Builds "source -> target: reason", leaving out the target and reason parts when they are
        // null. For example, source a.txt, target b.txt and reason "exists" give "a.txt -> b.txt:
        // exists", and with both null the message is just "a.txt".
        private fun formatPaths(file: File, target: File?, reason: String?): String {
            val builder =
                StringBuilder(file.toString())
            if (target != null) {
                builder.append(" -> $target")
            }
            if (reason != null) {
                builder.append(": $reason")
            }
            return builder.toString()
        }
    }
}
