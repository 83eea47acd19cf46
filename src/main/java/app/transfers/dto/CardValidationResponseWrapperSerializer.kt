/*
 * Writes and reads CardValidationResponseWrapperDomesticTransfers as a structure with one required
 * element, "data", and hands its contents to CardValidationResponseSerializer. Serializing opens
 * the structure, writes element 0 and closes it. Deserializing asks the decoder for element
 * indices until it reports the end. It keeps the last decoded value and sets bit 1 of a mask, then
 * builds the wrapper with that mask so the wrapper's init block can throw for a missing field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.transfers.dto

import app.transfers.validate.CardValidationResponse
import app.transfers.validate.CardValidationResponseSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object CardValidationResponseWrapperSerializer : GeneratedSerializer<CardValidationResponseWrapperDomesticTransfers> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.CardValidationResponseWrapperDomesticTransfers", this, 1)
        // false marks "data" as not optional, so formats treat it as required.
        serialDesc.addElement("data", false)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(CardValidationResponseSerializer)
    }

    override fun serialize(encoder: Encoder, value: CardValidationResponseWrapperDomesticTransfers) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        output.encodeSerializableElement(desc, 0, CardValidationResponseSerializer, value.data)
        output.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): CardValidationResponseWrapperDomesticTransfers {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var reading = true
        var index: Int
        var seen = 0
        var data: CardValidationResponse? = null
        while (reading) {
            // The decoder returns -1 once the structure has no more elements, and returns 0 for
            // "data".
            index = input.decodeElementIndex(desc)
            when (index) {
                -1 -> reading = false
                0 -> {
                    data = input.decodeSerializableElement(desc, 0, CardValidationResponseSerializer, data)
                    seen = seen or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed before the wrapper is built, so a missing field is reported only
        // after all of the input has been read.
        input.endStructure(desc)
        return CardValidationResponseWrapperDomesticTransfers(seen, data)
    }
}
