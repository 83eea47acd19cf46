/*
 * Converts TransactionActionData to and from a three-element structure in which label and endpoint
 * are required strings and requestParams is an optional, nullable map of strings. Every direction
 * takes the map serializer from index 2 of TransactionActionData.childSerializers, so that array
 * and this descriptor must keep the same element order. deserialize fills elements in decoder
 * order, then throws if either required one is absent. serialize always writes both strings, and
 * writes the map only when it is non-null or defaults are requested.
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object TransactionActionDataSerializer : GeneratedSerializer<TransactionActionData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "kz.garroro.mobile.belvevo.data.dtos.register.TransactionActionData",
        this,
        3
    ).apply {
        // The first two elements are required and the third is optional; indices 0, 1 and 2 follow
        // this order.
        addElement("label", false)
        addElement("endpoint", false)
        addElement("requestParams", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Element 2 is wrapped with nullable here, so the reported child serializer also accepts a
        // null map.
        val serializers = TransactionActionData.childSerializers
        return arrayOf(
            String.serializer(),
            String.serializer(),
            (serializers[2] as KSerializer<Map<String, String>>).nullable
        )
    }

    override fun deserialize(decoder: Decoder): TransactionActionData {
        val input = decoder.beginStructure(descriptor)
        val serializers = TransactionActionData.childSerializers

        var label: String? = null
        var endpoint: String? = null
        var requestParams: Map<String, String>? = null
        var keepReading = true
        var bitMask = 0
        while (keepReading) {
            when (val elementIndex = input.decodeElementIndex(descriptor)) {
                0 -> {
                    label = input.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 1
                }
                1 -> {
                    endpoint = input.decodeStringElement(descriptor, 1)
                    bitMask = bitMask or 2
                }
                2 -> {
                    // An explicit null for requestParams is accepted; if the key repeats, the
                    // later map replaces the earlier one.
                    requestParams = input.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        serializers[2] as KSerializer<Map<String, String>>,
                        requestParams
                    )
                    bitMask = bitMask or 4
                }
                -1 -> keepReading = false
                else -> throw UnknownFieldException(elementIndex)
            }
        }

        input.endStructure(descriptor)
        // label and endpoint are required
        if (3 != (bitMask and 3)) {
            // Only bits 1 and 2 are tested, so a missing requestParams never fails. Example: label
            // and requestParams present gives bitMask 5; 5 and 3 is 1, so this throws for the
            // missing endpoint.
            throwMissingFieldException(bitMask, 3, descriptor)
        }
        // The non-null assertions hold, because the mask check above proved that both strings were
        // decoded.
        return TransactionActionData(
            label = label!!,
            endpoint = endpoint!!,
            requestParams = requestParams
        )
    }

    override fun serialize(encoder: Encoder, value: TransactionActionData) {
        val data = value
        val output = encoder.beginStructure(descriptor)
        val serializers = TransactionActionData.childSerializers

        output.encodeStringElement(
            descriptor,
            0,
            data.label
        )
        output.encodeStringElement(
            descriptor,
            1,
            data.endpoint
        )

        // Under default encoder settings a null map is omitted, and it decodes back to null.
        if (output.shouldEncodeElementDefault(descriptor, 2) || data.requestParams != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                2,
                serializers[2] as KSerializer<Map<String, String>>,
                data.requestParams
            )
        }

        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
