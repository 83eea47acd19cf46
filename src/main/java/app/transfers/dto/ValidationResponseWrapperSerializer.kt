/*
 * Writes and reads ValidationResponseWrapper as a structure with one required element, "data",
 * whose contents ValidationResponseSerializer handles. Writing emits element 0 and closes the
 * structure. Reading takes element indices until the decoder reports the end, keeps the decoded
 * value and sets bit 1 of a mask when "data" appears. It passes mask and value to the
 * ValidationResponseWrapper constructor; nothing here checks that "data" was present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.transfers.dto

import domestic.transfer.dto.ValidationResponse
import domestic.transfer.dto.ValidationResponseSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ValidationResponseWrapperSerializer : GeneratedSerializer<ValidationResponseWrapper> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.ValidationResponseWrapper", this, 1)
        // Required: a payload without "data" leaves the mask at 0.
        serialDesc.addElement("data", false)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(ValidationResponseSerializer)
    }

    override fun serialize(encoder: Encoder, value: ValidationResponseWrapper) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        output.encodeSerializableElement(desc, 0, ValidationResponseSerializer, value.data)
        output.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): ValidationResponseWrapper {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var reading = true
        var index: Int
        var seen = 0
        var data: ValidationResponse? = null
        while (reading) {
            // -1 ends the loop, and any index other than 0 throws UnknownFieldException.
            index = input.decodeElementIndex(desc)
            when (index) {
                -1 -> reading = false
                0 -> {
                    data = input.decodeSerializableElement(desc, 0, ValidationResponseSerializer, data)
                    seen = seen or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed before construction, so all of the input is read first.
        input.endStructure(desc)
        return ValidationResponseWrapper(seen, data)
    }
}
