package geometry

import androidx.compose.ui.geometry.Offset

/**
 * Java's view of Compose's Offset value class (its packed value and `getX-impl`/`getY-impl` are
 * not callable from Java): the packed long holds x's float bits in the high 32 bits and y's in
 * the low 32, as Offset packs them.
 */
object ColorValue {
    /** The packed value of a boxed Compose [Offset] (as a lambda or a State hands it over). */
    @JvmStatic
    fun packedValue(offset: Any?): Long {
        val value = offset as Offset
        return (value.x.toRawBits().toLong() shl 32) or (value.y.toRawBits().toLong() and 0xFFFFFFFFL)
    }

    /** The x coordinate of a packed offset. */
    @JvmStatic
    fun getX(packedValue: Long): Float = Float.fromBits((packedValue shr 32).toInt())

    /** The y coordinate of a packed offset. */
    @JvmStatic
    fun getY(packedValue: Long): Float = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
}
