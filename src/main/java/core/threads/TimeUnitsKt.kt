/*
 * Converts durations between Kotlin DurationUnit values by delegating to
 * java.util.concurrent.TimeUnit.
 */
package core.threads

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

fun convertDouble(duration: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
    // Converting 1 source unit to the target gives 0 when the source is smaller, so division is
    // used instead: 1500 ms to seconds gives 1500 / 1000 = 1.5.
    val convert = targetUnit.toTimeUnit().convert(1L, sourceUnit.toTimeUnit())
    return if (convert > 0) duration * convert else duration / sourceUnit.toTimeUnit().convert(1L, targetUnit.toTimeUnit())
}

fun convertLong(duration: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE on
    // overflow.
    return targetUnit.toTimeUnit().convert(duration, sourceUnit.toTimeUnit())
}

fun convertLongValue(duration: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    // Gives the same result as convertLong for the same arguments.
    return targetUnit.toTimeUnit().convert(duration, sourceUnit.toTimeUnit())
}
