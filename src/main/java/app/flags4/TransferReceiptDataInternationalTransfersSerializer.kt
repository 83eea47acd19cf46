/*
 * Encodes TransferReceiptDataInternationalTransfers as a structure with serial name "receipt"
 * whose only element, "ext", is required and holds the nested object. Both directions hand that
 * element to TransferReceiptExtDataInternationalTransfersSerializer, so the nested fields follow
 * its optional-element rules. deserialize records the element with a presence bit, and the class
 * constructor rejects input in which "ext" never appeared.
 */
@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.flags4

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object TransferReceiptDataInternationalTransfersSerializer : GeneratedSerializer<TransferReceiptDataInternationalTransfers> {
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("receipt", this, 1).apply {
        // The serial name "ext" differs from the property name data, so encoded input must use
        // "ext"; false makes it required.
        addElement("ext", false)
    }

    override fun serialize(encoder: Encoder, value: TransferReceiptDataInternationalTransfers) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // Written unconditionally because the element is required and has no default to skip.
        output.encodeSerializableElement(serialDesc, 0, TransferReceiptExtDataInternationalTransfersSerializer, value.data)
        output.endStructure(serialDesc)
    }

    /**
     * The nested serializer is listed for element 0, matching the serializer passed to encode and
     * decode.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            TransferReceiptExtDataInternationalTransfersSerializer
        )
    }

    override fun deserialize(decoder: Decoder): TransferReceiptDataInternationalTransfers {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        var continueDecoding = 1
        var seen0 = 0
        var data: TransferReceiptExtDataInternationalTransfers? = null
        while (continueDecoding != 0) {
            // -1 stops the loop; any index other than 0 throws UnknownFieldException.
            val index = input.decodeElementIndex(serialDesc)
            if (index != -1) {
                if (index != 0) {
                    throw UnknownFieldException(index)
                }

                // Any earlier decoded value goes in as previousValue; whether a repeated "ext" is
                // merged with it or replaces it depends on the format.
                data = input.decodeSerializableElement(serialDesc, 0, TransferReceiptExtDataInternationalTransfersSerializer, data)
                // Bit 0 records that "ext" was read, which lets the constructor's mask check pass.
                seen0 = seen0 or 1
            } else {
                continueDecoding = 0
            }
        }
        input.endStructure(serialDesc)
        return TransferReceiptDataInternationalTransfers(seen0, data)
    }
}
