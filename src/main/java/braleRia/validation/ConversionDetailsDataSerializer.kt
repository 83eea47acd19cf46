/*
 * Converts ConversionDetailsData to and from a two-element structure in which both numeric
 * elements are optional and nullable. deserialize starts both values at null, fills whichever
 * elements the decoder reports, and builds the object, so missing input yields the class defaults.
 * serialize writes an element only when it is non-null or the encoder asks for defaults, which
 * keeps the output in a form deserialize can read back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package braleRia.validation

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object ConversionDetailsDataSerializer : GeneratedSerializer<ConversionDetailsData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "kz.garroro.mobile.belvevo.data.dtos.register.ConversionDetailsData",
        this,
        2
    ).apply {
        // true marks both elements as optional, so absent keys are allowed and leave the value
        // null.
        addElement("rate", true)
        addElement("targetAmount", true)
    }

    /**
     * The order matches the element indices; each serializer is nullable because either value may
     * be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Double.serializer().nullable,
            Double.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): ConversionDetailsData {
        val input = decoder.beginStructure(descriptor)

        var rate: Double? = null
        var targetAmount: Double? = null
        var keepReading = true
        var bitMask = 0
        while (keepReading) {
            when (val elementIndex = input.decodeElementIndex(descriptor)) {
                0 -> {
                    // An explicit null in the input is accepted and stored as null; if a key
                    // appears twice, the last value read is kept.
                    rate = input.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        Double.serializer(),
                        rate
                    )
                    bitMask = bitMask or 1
                }
                1 -> {
                    targetAmount = input.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        Double.serializer(),
                        targetAmount
                    )
                    bitMask = bitMask or 2
                }
                -1 -> keepReading = false
                else -> throw UnknownFieldException(elementIndex)
            }
        }

        // No required-field check follows, because every element has a default. Example: input
        // with only rate 1.5 returns ConversionDetailsData(1.5, null).
        input.endStructure(descriptor)
        return ConversionDetailsData(
            rate = rate,
            targetAmount = targetAmount
        )
    }

    override fun serialize(encoder: Encoder, value: ConversionDetailsData) {
        val data = value
        val output = encoder.beginStructure(descriptor)

        // With default encoder settings a null rate is skipped, so ConversionDetailsData(1.5,
        // null) encodes only rate; a format set to encode defaults also writes the null
        // targetAmount.
        if (output.shouldEncodeElementDefault(descriptor, 0) || data.rate != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                0,
                Double.serializer(),
                data.rate
            )
        }

        if (output.shouldEncodeElementDefault(descriptor, 1) || data.targetAmount != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                1,
                Double.serializer(),
                data.targetAmount
            )
        }

        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
