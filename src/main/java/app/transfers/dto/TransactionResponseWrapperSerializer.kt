/*
 * Writes and reads TransactionResponseWrapper as a structure with one required element, "data",
 * and hands its contents to TransferTransactionResponseSerializer. Writing emits element 0 between
 * beginStructure and endStructure. Reading collects element indices until the decoder reports the
 * end and records a read "data" as bit 1 of a mask. It then passes mask and value to the wrapper,
 * whose constructor rejects a missing field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.transfers.dto

import domestic.transfer.model.TransferTransactionResponse
import domestic.transfer.model.TransferTransactionResponseSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object TransactionResponseWrapperSerializer : GeneratedSerializer<TransactionResponseWrapper> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.TransactionResponseWrapper", this, 1)
        // Marked required, so the descriptor tells formats that "data" has no default.
        serialDesc.addElement("data", false)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(TransferTransactionResponseSerializer)
    }

    override fun serialize(encoder: Encoder, value: TransactionResponseWrapper) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        output.encodeSerializableElement(desc, 0, TransferTransactionResponseSerializer, value.data)
        output.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): TransactionResponseWrapper {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var reading = true
        var index: Int
        var seen = 0
        var data: TransferTransactionResponse? = null
        while (reading) {
            // -1 ends the loop, 0 decodes "data", and any other index throws
            // UnknownFieldException.
            index = input.decodeElementIndex(desc)
            when (index) {
                -1 -> reading = false
                0 -> {
                    // The decoded value is cast to the non-null type, so a null from the element
                    // serializer throws here rather than in the wrapper.
                    data = input.decodeSerializableElement(desc, 0, TransferTransactionResponseSerializer, data) as TransferTransactionResponse
                    seen = seen or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)
        return TransactionResponseWrapper(seen, data)
    }
}
