/*
 * Encodes and decodes TransferTransactionRequest as a four-element structure in descriptor order:
 * transferId, smsCode, smsInputType, requestParams. serialize always writes transferId, and writes
 * each optional element only when it is non-null or the format asks for defaults. deserialize
 * accepts elements in any order and records each one in a bitmask. It then passes the mask to the
 * request's decoding constructor. The enum and map serializers come from
 * TransferTransactionRequest.childSerializers, so both directions use the same instances.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

@file:OptIn(InternalSerializationApi::class)

package app.model.widgets

import app.error.SmsInputType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Only transferId is required; the other three elements are nullable and omitted when null.
 */
object TransferTransactionRequestSerializer : GeneratedSerializer<TransferTransactionRequest> {
    /**
     * serialize and deserialize use these element indexes. The optional flag on elements 1 to 3
     * lets decoders accept input without them, while transferId stays required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("app.model.widgets.TransferTransactionRequest", this, 4).apply {
            addElement("transferId", false)
            addElement("smsCode", true)
            addElement("smsInputType", true)
            addElement("requestParams", true)
        }

    override fun serialize(encoder: Encoder, value: TransferTransactionRequest) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.transferId)
        // shouldEncodeElementDefault lets a format force null elements out. Otherwise a null
        // smsCode is omitted, and deserialize then treats it as unset.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.smsCode != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.smsCode)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.smsInputType != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 2, TransferTransactionRequest.childSerializers[2] as KSerializer<SmsInputType>, value.smsInputType)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.requestParams != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 3, TransferTransactionRequest.childSerializers[3] as KSerializer<Map<String, String?>>, value.requestParams)
        }
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): TransferTransactionRequest {
        val compositeInput = decoder.beginStructure(descriptor)
        var inputContinue = true
        var inputIndex: Int
        // Bit 0 marks transferId and bits 1, 2 and 3 mark the optional elements. For example,
        // input with only transferId and smsCode gives 0b0011 = 3, so the constructor nulls
        // smsInputType and requestParams.
        var bitMask0 = 0
        var transferId: String? = null
        var smsCode: String? = null
        var smsInputType: SmsInputType? = null
        var requestParams: Map<String, String?>? = null
        while (inputContinue) {
            inputIndex = compositeInput.decodeElementIndex(descriptor)
            when (inputIndex) {
                CompositeDecoder.DECODE_DONE -> inputContinue = false
                0 -> {
                    bitMask0 = bitMask0 or 0x00000001
                    transferId = compositeInput.decodeStringElement(descriptor, 0)
                }
                1 -> {
                    smsCode = compositeInput.decodeNullableSerializableElement(descriptor, 1, String.serializer(), smsCode)
                    bitMask0 = bitMask0 or 0x00000002
                }
                2 -> {
                    smsInputType = compositeInput.decodeNullableSerializableElement(descriptor, 2, TransferTransactionRequest.childSerializers[2] as KSerializer<SmsInputType>, smsInputType)
                    bitMask0 = bitMask0 or 0x00000004
                }
                3 -> {
                    requestParams = compositeInput.decodeNullableSerializableElement(descriptor, 3, TransferTransactionRequest.childSerializers[3] as KSerializer<Map<String, String?>>, requestParams)
                    bitMask0 = bitMask0 or 0x00000008
                }
                else -> throw UnknownFieldException(inputIndex)
            }
        }
        // endStructure runs before the required check, so the whole structure is consumed even
        // when transferId is missing.
        compositeInput.endStructure(descriptor)
        // A missing transferId fails here with the descriptor's field names, before the
        // constructor's non-null assertion is reached.
        if (1 != (bitMask0 and 1)) {
            throwMissingFieldException(bitMask0, 1, descriptor)
        }
        return TransferTransactionRequest(bitMask0, transferId, smsCode, smsInputType, requestParams)
    }

    /**
     * The format uses these to see element types. The enum and map entries are wrapped nullable to
     * match the nullable fields.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer().nullable,
            (TransferTransactionRequest.childSerializers[2] as KSerializer<SmsInputType>).nullable,
            (TransferTransactionRequest.childSerializers[3] as KSerializer<Map<String, String?>>).nullable
        )
    }
}
