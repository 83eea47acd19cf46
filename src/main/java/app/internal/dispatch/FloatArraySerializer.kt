/*
 * Serializes FloatArray values element by element, using FloatArrayBuilder as the growable buffer
 * while decoding. Decoding starts from an empty array or, through toBuilder, from an existing one,
 * and appends each decoded float at the builder's position. Encoding writes the first size floats
 * with their indices.
 */
package app.internal.dispatch

import kotlinx.serialization.encoding.CompositeEncoder as ElementEncoder
import kotlinx.serialization.encoding.CompositeDecoder as ValueDecoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

internal class FloatArraySerializer(serializer: KSerializer<Float>) :
    PrimitiveArraySerializer<Float, FloatArray, FloatArrayBuilder>(serializer) {

    protected override fun collectionSize(collection: FloatArray): Int = collection.size

    protected override fun readElement(decoder: ValueDecoder, index: Int, builder: FloatArrayBuilder) {
        val value = decoder.decodeFloatElement(descriptor, index)
        // make room for one more element before appending
        builder.ensureCapacity()
        // Stores at the current position, then advances it, so position stays the count of filled
        // slots.
        builder.buffer[builder.position++] = value
    }

    protected override fun toBuilder(array: FloatArray): FloatArrayBuilder {
        return FloatArrayBuilder().also { builder ->
            builder.buffer = array
            builder.position = array.size
            // A 3-element array moves to a fresh 10-slot copy, since max(10, 6) is 10; an array of
            // 10 or more is kept as is and stays shared with the caller.
            builder.ensureCapacity(10)
        }
    }

    protected override fun empty(): FloatArray = floatArrayOf()

    protected override fun writeContent(encoder: ElementEncoder, value: FloatArray, size: Int) {
        for (i in 0 until size) {
            encoder.encodeFloatElement(descriptor, i, value[i])
        }
    }

    /**
     * One shared instance, built with the library's Float serializer.
     */
    internal companion object {
        /**
         * An instance of FloatArraySerializer.
         */
        public val instance: FloatArraySerializer = FloatArraySerializer(Float.serializer())
    }
}
