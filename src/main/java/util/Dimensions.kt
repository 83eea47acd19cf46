@file:JvmName("Dimensions")

package util

import android.content.res.Resources
import kotlin.math.roundToInt

// Density-independent pixels to pixels on the phone's screen.

fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

/** Pixels back to density-independent pixels (DsSkeleton's height). */
fun Int.pxToDp(): Int = (this / Resources.getSystem().displayMetrics.density).roundToInt()

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp.dpToPx()
