package app.model.widgets

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure

/**
 * The lazy serializer factories of this package's singleton widgets (their case of the merged
 * providers.ProviderFactory, with the same number): 18 gives the object serializer of
 * [EmptyWidgetData].
 */
class ProviderFactory(private val factoryNumber: Int) : () -> Any {
    override fun invoke(): Any = when (factoryNumber) {
        18 -> EmptyWidgetDataSerializer
        else -> throw IllegalArgumentException("No widget serializer factory $factoryNumber")
    }
}

/** An object with no fields: written as an empty structure, read back as the one instance. */
private object EmptyWidgetDataSerializer : KSerializer<EmptyWidgetData> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.model.widgets.EmptyWidgetData")

    override fun serialize(encoder: Encoder, value: EmptyWidgetData) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): EmptyWidgetData {
        decoder.decodeStructure(descriptor) {
            val index = decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) throw SerializationException("Unexpected index $index")
        }
        return EmptyWidgetData.INSTANCE
    }
}
