/*
 * Maps booleans to "1"/"0"; any non-null string other than "1" reads as false.
 */
@file:JvmName("ConvertersKt")

package kz.garroro.mobile.utils

fun intStringToBoolean(value: String?): Boolean? {
    return value?.let { it == ONE }
}

fun booleanToIntString(value: Boolean): String {
    return if (value) ONE
    else ZERO
}

private const val ZERO = "0"
private const val ONE = "1"
