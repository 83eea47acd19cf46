@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.lambda2

import packing.PackingConstants

// Compose's packed float and int pairs (specified, finite, packing, clamping), copies of the library's internals moved out of BadgeConverter: no project file calls them.

fun isSpecified(packedValue: Long): Boolean {
    // The mask clears the sign bit of each 32-bit half, so the sentinel matches regardless of
    // either half's sign.
    return packedValue and 0x7FFFFFFF7FFFFFFF != 9205357640488583168L
}

fun isUnspecified(packedValue: Long): Boolean {
    return packedValue and 0x7FFFFFFF7FFFFFFF == 9205357640488583168L
}

// True when neither of the two packed floats has an all-ones exponent (infinite or NaN).
fun isFinite(packedValue: Long): Boolean {
    // The xor turns an all-ones exponent into zero, so a 32-bit half is zero only when that float
    // is infinite or NaN. Every other half is nonzero and keeps only bits 23–30.
    val exponentBits = (packedValue and 0x7f8000007f800000L) xor 0x7f8000007f800000L
    // 4294967297 is 0x100000001, which subtracts 1 from each 32-bit half. Only a half that was
    // zero gets its top bit set by the borrow, and the final mask tests exactly bits 63 and 31.
    return (exponentBits.inv() and (exponentBits - 4294967297L) and (Long.MIN_VALUE or 0x80000000L)) == 0L
}

fun packFloats(first: Float, second: Float): Long {
    val high = first.toRawBits().toLong()
    // The second value is masked so its sign does not spill into the high half. For example,
    // packFloats(1f, 2f) gives 0x3F80000040000000.
    return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
}

fun packToHighBits(value: Int): Long {
    val defaultValue = PackingConstants.defaultValue
    // The value goes into the high 32 bits and the low 32 bits are always zero.
    return (value.toLong() shl 32) or (0L and 0xffffffffL)
}

/**
 * Saturates instead of wrapping. For example, 3000000000 becomes Int.MAX_VALUE.
 */
fun clampToInt(value: Long): Int {
    if (value > 2147483647L) {
        return Int.MAX_VALUE
    }
    if (value < -2147483648L) {
        return Int.MIN_VALUE
    }
    return value.toInt()
}
