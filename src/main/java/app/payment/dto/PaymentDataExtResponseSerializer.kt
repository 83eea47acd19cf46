// Written like the plugin-generated serializer, so it uses the library's internal helpers.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.payment.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for PaymentDataExtResponse, where type is an optional nullable string and ext is a
 * required nested object whose encoding and decoding are passed to PaymentDataResponseSerializer.
 */
object PaymentDataExtResponseSerializer : GeneratedSerializer<PaymentDataExtResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "kz.garroro.mobile.opay.impl.data.dtos.paymentData.PaymentDataExtResponse",
        this,
        2,
    ).apply {
        addElement("type", true)
        // False makes ext a required element, and the missing-field check at the end of
        // deserialize enforces it.
        addElement("ext", false)
    }

    override fun serialize(encoder: Encoder, value: PaymentDataExtResponse) {
        val output = encoder.beginStructure(descriptor)
        // Type follows the rule of skipping null unless the format encodes defaults; ext, next, is
        // always written because it is required and non-null.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.type != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.type)
        }
        output.encodeSerializableElement(descriptor, 1, PaymentDataResponseSerializer, value.ext)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * Serializers in index order: a nullable string for type, then the non-null
     * PaymentDataResponse serializer for ext.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer.nullable, PaymentDataResponseSerializer)

    override fun deserialize(decoder: Decoder): PaymentDataExtResponse {
        val input = decoder.beginStructure(descriptor)
        var continueDecoding = true
        // Bit mask of the elements decoded so far, with bit value 1 for type and bit value 2 for
        // ext.
        var seenFields = 0
        var type: String? = null
        var ext: PaymentDataResponse? = null
        while (continueDecoding) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> continueDecoding = false
                0 -> {
                    type = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, type)
                    seenFields = seenFields or 1
                }
                1 -> {
                    // The whole nested ext object is decoded by PaymentDataResponseSerializer,
                    // with the earlier value passed in when the key repeats.
                    ext = input.decodeSerializableElement(descriptor, 1, PaymentDataResponseSerializer, ext)
                    seenFields = seenFields or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // "ext" is required
        if ((seenFields and 2) == 0) {
            // Mask 2 marks ext as the only required element; for input holding only type,
            // seenFields is 1, 1 and 2 is 0, and this throws MissingFieldException for ext.
            throwMissingFieldException(seenFields, 2, descriptor)
        }
        // The mask check above ensures ext was assigned before this point, so the !! cannot fail
        // here.
        return PaymentDataExtResponse(type, ext!!)
    }
}
