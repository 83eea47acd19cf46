package app.graphics

import androidx.compose.ui.graphics.Color

/**
 * Java's view of Compose's [Color] value class, whose members compile to mangled names
 * (`equals-impl0`, `toString-impl`) Java cannot call: callers hold the colour as its packed long
 * (ShadowParams' color) and go through these.
 */
object ColorValue {
    /** Compose's stability flag for Color (`Color.$stable`): 0, the compiler's value for a stable class. */
    @JvmField
    val stability: Int = 0

    /** Whether two packed colours are the same Compose colour. */
    @JvmStatic
    fun equalsColor(first: Long, second: Long): Boolean = Color(first.toULong()) == Color(second.toULong())

    /** Compose's text for the packed colour, e.g. "Color(1.0, 0.0, 0.0, 1.0, sRGB IEC61966-2.1)". */
    @JvmStatic
    fun colorToString(value: Long): String = Color(value.toULong()).toString()
}
