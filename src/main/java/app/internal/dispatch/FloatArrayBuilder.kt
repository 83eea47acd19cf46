/*
 * Collects floats in a growable buffer, with position counting the filled slots; growth at least
 * doubles the buffer, so a size of 10 asked for 11 becomes 20, and toArray trims the copy to
 * position.
 */
package app.internal.dispatch

internal class FloatArrayBuilder : PrimitiveArrayBuilder<FloatArray> {
    @JvmField
    var buffer: FloatArray

    @JvmField
    var position: Int

    constructor() : super() {
        buffer = FloatArray(0)
        position = 0
    }

    override fun getSize(): Int = position

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun toArray(): Any {
        return buffer.copyOf(position)
    }
}
