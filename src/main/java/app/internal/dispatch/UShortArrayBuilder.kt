package app.internal.dispatch

/**
 * Growable ShortArray holding UShort bits, in which only the first position slots hold elements.
 */
internal class UShortArrayBuilder : PrimitiveArrayBuilder<UShortArray>() {
    @JvmField
    var buffer: ShortArray = ShortArray(0)

    @JvmField
    var position: Int = 0

    override fun getSize(): Int = position

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun toArray(): Any = buffer.copyOf(position).asUShortArray()
}
