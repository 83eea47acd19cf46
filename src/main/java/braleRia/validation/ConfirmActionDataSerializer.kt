/*
 * Converts ConfirmActionData to and from a two-element structure in which both strings are
 * required. deserialize reads elements in whatever order the decoder yields them, records each one
 * in a bit mask, and throws unless both were seen. serialize always writes both strings in index
 * order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package braleRia.validation

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object ConfirmActionDataSerializer : GeneratedSerializer<ConfirmActionData> {
    /**
     * The serial name is set here rather than taken from the Kotlin package, so moving the class
     * leaves it unchanged; 2 must match the number of addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "kz.garroro.mobile.belvevo.data.dtos.register.ConfirmActionData",
        this,
        2
    ).apply {
        // false marks the element as required, and the order of addition sets its index: 0 here
        // and 1 for endpoint.
        addElement("type", false)
        addElement("endpoint", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer())
    }

    override fun deserialize(decoder: Decoder): ConfirmActionData {
        val input = decoder.beginStructure(descriptor)

        var type: String? = null
        var endpoint: String? = null
        var keepReading = true
        var bitMask = 0
        while (keepReading) {
            when (val elementIndex = input.decodeElementIndex(descriptor)) {
                0 -> {
                    type = input.decodeStringElement(descriptor, 0)
                    // Bit 1 records type and bit 2 records endpoint. Example: input with only type
                    // leaves bitMask at 1; 1 and 3 is 1, not 3, so the check below throws.
                    bitMask = bitMask or 1
                }
                1 -> {
                    endpoint = input.decodeStringElement(descriptor, 1)
                    bitMask = bitMask or 2
                }
                -1 -> keepReading = false
                else -> throw UnknownFieldException(elementIndex)
            }
        }

        input.endStructure(descriptor)
        // Both elements are required
        if (3 != (bitMask and 3)) {
            throwMissingFieldException(bitMask, 3, descriptor)
        }
        // The non-null assertions cannot fail, because the mask check has already proved that both
        // strings were read.
        return ConfirmActionData(
            type = type!!,
            endpoint = endpoint!!
        )
    }

    override fun serialize(encoder: Encoder, value: ConfirmActionData) {
        val data = value
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(
            descriptor,
            0,
            data.type
        )
        output.encodeStringElement(
            descriptor,
            1,
            data.endpoint
        )
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
