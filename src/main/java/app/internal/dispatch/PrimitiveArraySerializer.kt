/*
 * Encodes a primitive array as a collection of its elements and decodes it back through a growable
 * builder. serialize asks collectionSize for the count, opens a collection of that size and lets
 * writeContent write the elements. deserialize wraps empty() in a builder, fills it with
 * readElement, and returns the builder's filled part from toArray.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.internal.dispatch

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeCollection
import kotlinx.serialization.internal.PrimitiveArrayDescriptor

/**
 * Serializer of a primitive array written as a list of its elements; subclasses read and write
 * the elements and build the array through [Builder].
 */
internal abstract class PrimitiveArraySerializer<Element, Array, Builder : PrimitiveArrayBuilder<Array>>(
    primitiveSerializer: KSerializer<Element>
) : KSerializer<Array> {

    /**
     * A collection descriptor over the element's descriptor, so encoders treat the array as a list
     * of elements.
     */
    override val descriptor: SerialDescriptor = PrimitiveArrayDescriptor(primitiveSerializer.descriptor)

    protected abstract fun collectionSize(collection: Array): Int

    protected abstract fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder)

    protected abstract fun toBuilder(array: Array): Builder

    protected abstract fun empty(): Array

    protected abstract fun writeContent(encoder: CompositeEncoder, value: Array, size: Int)

    override fun serialize(encoder: Encoder, value: Array) {
        val size = collectionSize(value)
        encoder.encodeCollection(descriptor, size) {
            writeContent(this, value, size)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Array {
        val builder = toBuilder(empty())
        decoder.decodeStructure(descriptor) {
            // A sequential decoder gives the size first and then each element in order, so
            // capacity is reserved once; a size of 3 reads indices 0, 1 and 2.
            if (decodeSequentially()) {
                val size = decodeCollectionSize(descriptor)
                builder.ensureCapacity(size)
                for (index in 0 until size) {
                    readElement(this, index, builder)
                }
            } else {
                // Otherwise the decoder names each element's index until DECODE_DONE, so the count
                // need not be known in advance.
                while (true) {
                    val index = decodeElementIndex(descriptor)
                    if (index == CompositeDecoder.DECODE_DONE) break
                    readElement(this, index, builder)
                }
            }
        }
        // The cast is unchecked; it holds only when the builder's toArray returns the subclass's
        // Array type.
        return builder.toArray() as Array
    }
}
