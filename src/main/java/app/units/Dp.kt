package app.units

import androidx.compose.ui.unit.Dp as ComposeDp

/**
 * Java's view of Compose's Dp value class, whose `equals-impl0`/`toString-impl` Java cannot call:
 * callers (ShadowParams) hold dp values as plain floats and compare and print them through these.
 */
object Dp {
    /** Whether two dp values are the same Compose Dp. */
    @JvmStatic
    fun equalsDp(first: Float, second: Float): Boolean = ComposeDp(first) == ComposeDp(second)

    /** Compose's text for the dp value, e.g. "12.0.dp" (or "Dp.Unspecified"). */
    @JvmStatic
    fun toDpString(value: Float): String = ComposeDp(value).toString()
}
