package app.core2

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

/**
 * Decoder base that rejects untyped values (split from the merged app.core2.ViewFinder).
 */
abstract class UntypedDecoder : Decoder, CompositeDecoder {
    /**
     * With the default decodeNotNullMark returning true, this always decodes through the
     * deserializer and never yields null by itself. A subclass that overrides the mark check can
     * report a missing value.
     */
    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?,
    ): T? =
        if (deserializer.descriptor.isNullable || decodeNotNullMark()) {
            decodeSerializableValue(deserializer)
        } else {
            null
        }

    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?,
    ): T = decodeSerializableValue(deserializer)

    @ExperimentalSerializationApi
    override fun decodeNotNullMark(): Boolean = true

    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T = deserializer.deserialize(this)

    /**
     * Only the integer kinds are left abstract. Every other primitive, string and enum read fails
     * here unless a subclass overrides it.
     */
    open fun unsupportedOperation(): Nothing = throw SerializationException(this::class.toString() + " can't retrieve untyped values")

    override fun decodeBoolean(): Boolean = unsupportedOperation()

    abstract override fun decodeByte(): Byte

    abstract override fun decodeShort(): Short

    abstract override fun decodeInt(): Int

    abstract override fun decodeLong(): Long

    override fun decodeFloat(): Float = unsupportedOperation()

    override fun decodeDouble(): Double = unsupportedOperation()

    override fun decodeChar(): Char = unsupportedOperation()

    override fun decodeString(): String = unsupportedOperation()

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = unsupportedOperation()

    /**
     * Inline values and nested structures reuse this same decoder, so a nested object is read flat
     * from the same source and endStructure has nothing to unwind.
     */
    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    override fun endStructure(descriptor: SerialDescriptor) {
    }

    /**
     * The element index is ignored by every element decoder here, so values are read strictly in
     * call order, whatever index the caller passes.
     */
    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean = decodeBoolean()

    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte = decodeByte()

    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short = decodeShort()

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float = decodeFloat()

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double = decodeDouble()

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char = decodeChar()

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String = decodeString()

    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder =
        decodeInline(descriptor.getElementDescriptor(index))

}
