/*
 * Serializes UShort as an inline value around the Short serializer: encoding turns it into the
 * signed Short with the same bits, and decoding turns it back, so 40000u is written as -25536 and
 * read back as 40000u. The file-level suppression and opt-in give access to the library's internal
 * InlinePrimitiveDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.internal.dispatch

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder as StructureEncoder
import kotlinx.serialization.encoding.Decoder as ValueDecoderBase
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.InlinePrimitiveDescriptor

internal object UShortSerializer : KSerializer<UShort> {
    /**
     * Inline descriptor named "kotlin.UShort" that wraps the Short serializer.
     */
    override val descriptor: SerialDescriptor = InlinePrimitiveDescriptor("kotlin.UShort", Short.serializer())

    override fun serialize(encoder: StructureEncoder, value: UShort) = encoder.encodeInline(descriptor).encodeShort(value.toShort())

    override fun deserialize(decoder: ValueDecoderBase): UShort = decoder.decodeInline(descriptor).decodeShort().toUShort()
}
