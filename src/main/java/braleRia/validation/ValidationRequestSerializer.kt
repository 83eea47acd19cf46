/*
 * Converts ValidationRequest to and from any kotlinx.serialization format by spelling out the
 * element protocol. A six-element descriptor fixes the names and indices. deserialize loops over
 * the indices the decoder reports and fills local variables, and serialize writes the elements
 * back in index order. A bitmask of the indices seen decides, after the loop, whether the four
 * required elements all arrived. The map serializer for element 5 comes from ValidationRequest's
 * companion array, so that slot and the casts here must agree on the type Map<String, String?>.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package braleRia.validation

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

@OptIn(InternalSerializationApi::class)
object ValidationRequestSerializer : GeneratedSerializer<ValidationRequest> {
    /**
     * The order of addElement calls fixes the indices used by every when branch and encode call
     * below. The Boolean marks an element as optional, so only conversionData and requestParams
     * may be absent from the input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.belvevo.data.dtos.register.ValidationRequest", ValidationRequestSerializer, 6).apply {
        addElement("sourceAccount", false)
        addElement("targetAccount", false)
        addElement("transferAmount", false)
        addElement("feeAmount", false)
        addElement("conversionData", true)
        addElement("requestParams", true)
    }

    /**
     * This array must follow the descriptor's index order. The two optional elements are wrapped
     * in nullable so that an explicit null in the input decodes.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            ServerSourceAccountSerializer,
            ServerTargetAccountSerializer,

            Double.serializer(),
            Double.serializer(),
            ConversionDetailsDataSerializer.nullable,
            (ValidationRequest.childSerializers[5] as KSerializer<Map<String, String?>>).nullable
        )
    }

    /**
     * Elements may arrive in any order, so each one is kept in a local until the decoder reports
     * it is done. Only then is the object built.
     */
    override fun deserialize(decoder: Decoder): ValidationRequest {
        var index: Int
        val compositeDecoder = decoder.beginStructure(descriptor)
        val serializers: Array<KSerializer<*>?> = ValidationRequest.childSerializers
        var decoding = true
        // bit n is set once element n has been read
        var seen = 0
        // The 0.0 defaults are never returned, because elements 2 and 3 are required and the mask
        // check throws when either is missing.
        var transferAmount = 0.0
        var feeAmount = 0.0
        var sourceAccount: ServerSourceAccount? = null
        var targetAccount: ServerTargetAccount? = null
        var conversionData: ConversionDetailsData? = null
        var requestParams: Map<String, String?>? = null
        // Each pass decodes one element. When the same index appears twice, the later value wins.
        while (decoding) {
            index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                -1 -> decoding = false
                0 -> {
                    seen = seen or 1
                    // The previous value passed in is whatever an earlier occurrence of this index
                    // produced, or null.
                    sourceAccount = compositeDecoder.decodeSerializableElement(
                        descriptor, 0, ServerSourceAccountSerializer, sourceAccount
                    )
                }
                1 -> {
                    seen = seen or 2
                    targetAccount = compositeDecoder.decodeSerializableElement(
                        descriptor, 1, ServerTargetAccountSerializer, targetAccount
                    )
                }
                2 -> {
                    seen = seen or 4
                    transferAmount = compositeDecoder.decodeDoubleElement(descriptor, 2)
                }
                3 -> {
                    seen = seen or 8
                    feeAmount = compositeDecoder.decodeDoubleElement(descriptor, 3)
                }
                4 -> {
                    seen = seen or 16
                    conversionData = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 4, ConversionDetailsDataSerializer, conversionData
                    )
                }
                5 -> {
                    seen = seen or 32
                    requestParams = compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 5, serializers[5] as KSerializer<Map<String, String?>>, requestParams
                    )
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // the first four elements are required
        if (15 != (seen and 15)) {
            // For example, input without feeAmount gives seen = 1|2|4|16 = 23, and 23 and 15 = 7,
            // which differs from 15. The exception then receives both masks and the descriptor, so
            // it can name the missing element.
            throwMissingFieldException(seen, 15, descriptor)
        }
        // Passing the mask check means sourceAccount and targetAccount were assigned from non-null
        // serializers, which lets the non-null assertions hold.
        return ValidationRequest(sourceAccount!!, targetAccount!!, transferAmount, feeAmount, conversionData, requestParams)
    }

    override fun serialize(encoder: Encoder, value: ValidationRequest) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(descriptor, 0, ServerSourceAccountSerializer, value.sourceAccount)
        compositeEncoder.encodeSerializableElement(descriptor, 1, ServerTargetAccountSerializer, value.targetAccount)
        compositeEncoder.encodeDoubleElement(descriptor, 2, value.transferAmount)
        compositeEncoder.encodeDoubleElement(descriptor, 3, value.feeAmount)

        // A null conversionData is left out unless the encoder asks for default values to be
        // written. On decoding, an absent element leaves it null, so the round trip still gives an
        // equal object.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.conversionData != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 4, ConversionDetailsDataSerializer, value.conversionData)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.requestParams != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 5, ValidationRequest.childSerializers[5] as KSerializer<Map<String, String?>>, value.requestParams)
        }
        compositeEncoder.endStructure(descriptor)
    }
}
