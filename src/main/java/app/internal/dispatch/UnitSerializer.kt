package app.internal.dispatch

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder as StructureEncoder
import kotlinx.serialization.encoding.Decoder as ValueDecoderBase
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

internal object UnitSerializer : KSerializer<Unit> {
    /**
     * A getter rather than a stored field, because unitSerializer is declared below and would
     * still be null while this object's initializer runs.
     */
    override val descriptor: SerialDescriptor
        get() = unitSerializer.descriptor

    /**
     * The library's Unit serializer: an object serializer with the serial name "kotlin.Unit" and
     * the Unit instance.
     */
    private val unitSerializer = Unit.serializer()

    override fun serialize(encoder: StructureEncoder, value: Unit) = unitSerializer.serialize(encoder, value)

    override fun deserialize(decoder: ValueDecoderBase) = unitSerializer.deserialize(decoder)
}
