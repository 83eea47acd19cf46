package graphics

/**
 * Compose Color's packed-value helpers under the name TextAreaColors imports; the work is
 * app.graphics.ColorValue's (Java cannot call the value class's own mangled members).
 */
object ColorValue {
    /** Compose's stability flag for Color (`Color.$stable`). */
    @JvmField
    val STABILITY: Int = app.graphics.ColorValue.stability

    /** Whether two packed colours are the same Compose colour. */
    @JvmStatic
    fun equalsValue(first: Long, second: Long): Boolean = app.graphics.ColorValue.equalsColor(first, second)

    /** Compose's text for the packed colour. */
    @JvmStatic
    fun describe(value: Long): String = app.graphics.ColorValue.colorToString(value)
}
