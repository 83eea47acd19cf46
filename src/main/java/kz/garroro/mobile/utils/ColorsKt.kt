/*
 * Parses a color string, giving transparent for any unparseable input.
 */
@file:JvmName("ColorsKt")

package kz.garroro.mobile.utils

import android.graphics.Color

internal fun String.getColorResource(): Int = try {
    Color.parseColor(this)
} catch (e: Exception) {
    Color.TRANSPARENT
}
