/*
 * Holds independent top-level and extension helpers that share no state. Lenient converters turn
 * 1-based int codes into names and return the text "null" for unmatched codes, while strict
 * converters throw NullPointerException. Other helpers are small arithmetic formulas, string
 * builders and one-line wrappers around the report and log calls.
 */
package app.util

import app.core.VastCreative
import app.messages.MessageReporter
import app.model.Snapshot
import app.reporting.Reporter

import android.util.Log
import android.view.View

import java.util.Collections
import java.util.Locale
import java.util.UUID

import kotlin.jvm.internal.D_2
import kotlin.jvm.internal.Intrinsics

/**
 * Codes start at 1. Zero, negatives and 9 or more give the four-letter string "null", not a null
 * reference.
 */
fun Int.anchorTypeToString(): String =
    when (this) {
        1 -> "UNKNOWN"
        2 -> "HORIZONTAL_DIMENSION"
        3 -> "VERTICAL_DIMENSION"
        4 -> "LEFT"
        5 -> "RIGHT"
        6 -> "TOP"
        7 -> "BOTTOM"
        8 -> "BASELINE"
        else -> "null"
    }

fun Int.workStateToString(): String =
    when (this) {
        1 -> "IDLE"
        2 -> "QUEUING"
        3 -> "QUEUED"
        4 -> "RUNNING"
        else -> "null"
    }

fun Int.saleOptToString(): String =
    when (this) {
        1 -> "OPT_OUT_SALE"
        2 -> "OPT_IN_SALE"
        else -> "null"
    }

fun Int.behaviorTypeToString(): String =
    when (this) {
        1 -> "NON_BEHAVIORAL"
        2 -> "BEHAVIORAL"
        else -> "null"
    }

fun Int.barcodeFormatToString(): String =
    when (this) {
        1 -> "AZTEC"
        2 -> "CODABAR"
        3 -> "CODE_39"
        4 -> "CODE_93"
        5 -> "CODE_128"
        6 -> "DATA_MATRIX"
        7 -> "EAN_8"
        8 -> "EAN_13"
        9 -> "ITF"
        10 -> "MAXICODE"
        11 -> "PDF_417"
        12 -> "QR_CODE"
        13 -> "RSS_14"
        14 -> "RSS_EXPANDED"
        15 -> "UPC_A"
        16 -> "UPC_E"
        17 -> "UPC_EAN_EXTENSION"
        else -> "null"
    }

/**
 * A null receiver throws NullPointerException with a message. Matching is case-sensitive, so
 * "auto" throws IllegalArgumentException.
 */
fun String?.parseCompaction(): Int =
    when (this) {
        null -> throw NullPointerException("Name is null")
        "AUTO" -> 1
        "TEXT" -> 2
        "BYTE" -> 3
        "NUMERIC" -> 4
        else -> throw IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.${this@parseCompaction}")
    }

/**
 * Only codes 1 and 2 are accepted. Any other value throws NullPointerException, not
 * IllegalArgumentException.
 */
fun Int.formatPrefix(): String = when (this) {
    1 -> "1YY-"
    2 -> "1YN-"
    else -> throw NullPointerException()
}

/**
 * The digit is the code minus one: 1 gives "0" and 2 gives "1".
 */
fun Int.toBinaryDigit(): String = when (this) {
    1 -> "0"
    2 -> "1"
    else -> throw NullPointerException()
}

/**
 * Identity for 1 to 4. Anything else throws instead of passing through.
 */
fun Int.mapToIndex(): Int = when (this) {
    1 -> 1
    2 -> 2
    3 -> 3
    4 -> 4
    else -> throw NullPointerException()
}

/**
 * Returns the code minus one as a Long, for example 3 gives 2L. Only 1 to 5 are valid.
 */
fun Int.mapToLong(): Long = when (this) {
    1 -> 0L
    2 -> 1L
    3 -> 2L
    4 -> 3L
    5 -> 4L
    else -> throw NullPointerException()
}

/**
 * Example: 5f.scaleAndOffset(1f, 2f, 10f) gives (5 - 1) * 2 + 10 = 18.
 */
fun Float.scaleAndOffset(origin: Float, scale: Float, offset: Float): Float =
    (this - origin) * scale + offset

/**
 * Caps only from above. Example: 10.clampScaledDifference(4, 3, 15) gives min(18, 15) = 15. Int
 * multiplication wraps on overflow before the cap applies.
 */
fun Int.clampScaledDifference(offset: Int, scale: Int, max: Int): Int =
    Math.min((this - offset) * scale, max)

/**
 * Long.hashCode folds the high and low 32 bits. For a small value like 5 it is 5, so with initial
 * 1 and multiplier 31 the result is (5 + 1) * 31 = 186.
 */
fun combineHash(value: Long, initial: Int, multiplier: Int): Int =
    (value.hashCode() + initial) * multiplier

/**
 * The returned Snapshot is built from tail alone. The receiver map is only copied and wrapped.
 */
fun HashMap<*, *>.createUnmodifiableSnapshot(tail: Int): Snapshot {
    Collections.unmodifiableMap(HashMap<Any?, Any?>(this))
    return Snapshot(tail)
}

/**
 * capacity only presizes the builder. A null separator is appended as "null".
 */
fun concatIntStringInt(capacity: Int, separator: String?, index: Int): String =
    StringBuilder(capacity).append(separator).append(index).toString()

/**
 * The check would throw NullPointerException with expression as its message only for a null value,
 * and UUID.toString does not return null.
 */
fun generateUuid(expression: String?): String {
    val uuid = UUID.randomUUID().toString()
    Intrinsics.checkNotNullExpressionValue(uuid, expression)
    return uuid
}

fun String.concatLong(value: Long): String = StringBuilder(this).append(value).toString()

fun String.concatLongAndString(value: Long, text: String?): String =
    StringBuilder(this).append(value).append(text).toString()

/**
 * Null parts become "null" in the template, so concatFour(null, "a", null, "b") gives
 * "nullanullb".
 */
fun concatFour(first: String?, second: String?, third: String?, fourth: String?): String =
    first + second + third + fourth

fun concatFive(first: String, second: String?, third: String?, fourth: String?, fifth: String?): String =
    StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()

/**
 * Mutates the receiver. The returned string includes everything already in the builder, then the
 * list's toString or "null", then the separator.
 */
fun StringBuilder.appendListAndChar(list: List<*>?, separator: Char): String {
    append(list)
    append(separator)
    return toString()
}

/**
 * The receiver locale is only null-checked, and targetLocale does the lowercasing. A null receiver
 * throws with localeExpression as its message.
 */
fun Locale?.toLowerCaseLocale(localeExpression: String?, text: String, targetLocale: Locale, resultExpression: String?): String {
    Intrinsics.checkNotNullExpressionValue(this, localeExpression)
    val lowered = text.lowercase(targetLocale)
    Intrinsics.checkNotNullExpressionValue(lowered, resultExpression)
    return lowered
}

/**
 * Appends to the caller's builder and returns its whole contents, not just the appended part.
 */
fun D_2.appendClassName(clazz: Class<*>?, builder: StringBuilder): String {
    builder.append(b(clazz))
    return builder.toString()
}

/**
 * Example: newBuilderWithParts("a", 1, "-", 2, "z") holds "a1-2z", and the builder stays open for
 * more appends.
 */
fun newBuilderWithParts(first: String, number: Int, between: String?, trailingNumber: Int, suffix: String?): StringBuilder {
    val builder = StringBuilder(first).append(number).append(between).append(trailingNumber)
    builder.append(suffix)
    return builder
}

fun newBuilderWith(first: String, second: String?): StringBuilder =
    StringBuilder(first).append(second)

/**
 * Unlike Collections.singletonMap, the result is a mutable HashMap. A null receiver becomes a null
 * key.
 */
fun Class<*>?.singletonMap(creative: VastCreative?): HashMap<Class<*>?, VastCreative?> {
    val map = HashMap<Class<*>?, VastCreative?>()
    map[this] = creative
    return map
}

// Only a null view gets through; any actual view fails the cast.
fun View?.rejectView() {
    if (this != null) {
        throw ClassCastException()
    }
}

/**
 * The tag goes first to Reporter.report. The message is the receiver followed by value.
 */
fun String.reportFormatted(value: Int, tag: String?) {
    Reporter.report(tag, StringBuilder(this).append(value).toString())
}

fun String.reportMessage(message: String?, tag: String?) {
    MessageReporter.report(tag, StringBuilder(this).append(message).toString())
}

/**
 * Log.d takes the tag first. The message is the receiver, then first, then second, with nulls
 * written as "null".
 */
fun String.logDebug(first: String?, second: String?, tag: String?) {
    Log.d(tag, StringBuilder(this).append(first).append(second).toString())
}

fun StringBuilder.appendFourValues(first: Int, second: String?, third: Int, fourth: String?) {
    append(first).append(second).append(third).append(fourth)
}

/**
 * Returns nothing and leaves the receiver unchanged. The copy and its unmodifiable wrapper are
 * discarded.
 */
fun HashMap<*, *>.makeUnmodifiableCopy() {
    Collections.unmodifiableMap(HashMap<Any?, Any?>(this))
}
