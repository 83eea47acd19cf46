/*
 * Serializes UShortArray values by moving each element as an inline Short, with UShortArrayBuilder
 * holding decoded values as signed shorts. toBuilder starts from the array's short storage, and
 * readElement appends at the builder's position. Encoding writes the first size elements by index.
 */
package app.internal.dispatch

import kotlinx.serialization.encoding.CompositeEncoder as ElementEncoder
import kotlinx.serialization.encoding.CompositeDecoder as ValueDecoder
import kotlinx.serialization.KSerializer

internal class UShortArraySerializer(serializer: KSerializer<UShort>) :
    PrimitiveArraySerializer<UShort, UShortArray, UShortArrayBuilder>(serializer) {

    override fun collectionSize(collection: UShortArray): Int = collection.size

    override fun readElement(decoder: ValueDecoder, index: Int, builder: UShortArrayBuilder) {
        val value = decoder.decodeInlineElement(descriptor, index).decodeShort()
        // make room for one more element before appending
        builder.ensureCapacity()
        builder.buffer[builder.position++] = value
    }

    override fun toBuilder(array: UShortArray): UShortArrayBuilder {
        // asShortArray views the same storage without copying, so the builder's buffer starts as
        // the caller's data.
        val storage = array.asShortArray()
        return UShortArrayBuilder().also { builder ->
            builder.buffer = storage
            builder.position = storage.size
            builder.ensureCapacity(10)
        }
    }

    override fun empty(): UShortArray = ushortArrayOf()

    override fun writeContent(encoder: ElementEncoder, value: UShortArray, size: Int) {
        for (i in 0 until size) {
            // toShort keeps the bits, so 65535u is written as -1.
            encoder.encodeInlineElement(descriptor, i).encodeShort(value[i].toShort())
        }
    }

    internal companion object {
        /**
         * Elements go through UShortSerializer from this package.
         */
        val instance: UShortArraySerializer = UShortArraySerializer(UShortSerializer)
    }
}
