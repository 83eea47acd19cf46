/*
 * Converts TransactionRequestInternationalTransfers to and from a five-element structure: a
 * required transferId string followed by four optional, nullable elements for the SMS code, SMS
 * input type, card CVV and request parameter map. Encoding always writes transferId and writes
 * each other element only when it is non-null or the format asks for defaults. Decoding accepts
 * elements in any order, sets bit n of a mask when element n is read, and passes the mask with the
 * collected values to the class's mask constructor, which rejects a missing transferId. The enum
 * and map serializers come from the class's companion array, so their positions there must stay in
 * step with this descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

@file:OptIn(InternalSerializationApi::class)

package international.transfers.dtos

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
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType

object TransactionRequestInternationalTransfersSerializer : GeneratedSerializer<TransactionRequestInternationalTransfers> {
    /**
     * The count 5 must equal the number of addElement calls; each call's position is the index
     * used by every method below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.legacy_transfers.confirm.data.dtos.TransactionRequestInternationalTransfers", this, 5).apply {
            addElement("transferId", false)
            addElement("smsCode", true)
            addElement("smsInputType", true)
            addElement("cardCVV", true)
            addElement("requestParams", true)
        }

    override fun serialize(encoder: Encoder, value: TransactionRequestInternationalTransfers) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.transferId)
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.smsCode != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.smsCode)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.smsInputType != null) {
            // The companion entry is typed KSerializer<*>, so it is cast to the enum type; index 2
            // there holds the enum serializer.
            compositeOutput.encodeNullableSerializableElement(descriptor, 2, TransactionRequestInternationalTransfers.childSerializers[2] as KSerializer<SmsInputType>, value.smsInputType)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.cardCVV != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.cardCVV)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.requestParams != null) {
            // Null and an absent requestParams map decode alike, since both leave the field null;
            // a map whose values are null is still written, because the value serializer accepts
            // null.
            compositeOutput.encodeNullableSerializableElement(descriptor, 4, TransactionRequestInternationalTransfers.childSerializers[4] as KSerializer<Map<String, String?>>, value.requestParams)
        }
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): TransactionRequestInternationalTransfers {
        val compositeInput = decoder.beginStructure(descriptor)
        var inputContinue = true
        var inputIndex = 0
        var bitMask0 = 0
        var transferId: String? = null
        var smsCode: String? = null
        var smsInputType: SmsInputType? = null
        var cardCVV: String? = null
        var requestParams: Map<String, String?>? = null
        while (inputContinue) {
            // Any index other than DECODE_DONE and 0 to 4 ends decoding with
            // UnknownFieldException.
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
                    smsInputType = compositeInput.decodeNullableSerializableElement(descriptor, 2, TransactionRequestInternationalTransfers.childSerializers[2] as KSerializer<SmsInputType>, smsInputType)
                    bitMask0 = bitMask0 or 0x00000004
                }
                3 -> {
                    cardCVV = compositeInput.decodeNullableSerializableElement(descriptor, 3, String.serializer(), cardCVV)
                    bitMask0 = bitMask0 or 0x00000008
                }
                4 -> {
                    requestParams = compositeInput.decodeNullableSerializableElement(descriptor, 4, TransactionRequestInternationalTransfers.childSerializers[4] as KSerializer<Map<String, String?>>, requestParams)
                    // Bit 0x10 marks index 4, and the constructor tests each bit with the same
                    // value; for example, seen0 = 0x11 keeps transferId and requestParams and
                    // nulls the rest.
                    bitMask0 = bitMask0 or 0x00000010
                }
                else -> throw UnknownFieldException(inputIndex)
            }
        }
        compositeInput.endStructure(descriptor)
        return TransactionRequestInternationalTransfers(bitMask0, transferId, smsCode, smsInputType, cardCVV, requestParams)
    }

    /**
     * The descriptor reads element serializers from this array by index, so its order and
     * nullability must match the addElement calls and the encode paths.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer().nullable,
            (TransactionRequestInternationalTransfers.childSerializers[2] as KSerializer<SmsInputType>).nullable,
            String.serializer().nullable,
            (TransactionRequestInternationalTransfers.childSerializers[4] as KSerializer<Map<String, String?>>).nullable
        )
    }
}
