package app.internal.dispatch

/**
 * Growable buffer behind a primitive array serializer; elements are appended by the serializer and
 * the filled part is handed out by [toArray].
 */
internal abstract class PrimitiveArrayBuilder<Array> {

    abstract fun getSize(): Int

    abstract fun ensureCapacity(requiredCapacity: Int = getSize() + 1)

    abstract fun toArray(): Any
}
