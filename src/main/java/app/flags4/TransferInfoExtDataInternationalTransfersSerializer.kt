/*
 * Encodes TransferInfoExtDataInternationalTransfers as a structure with one required string
 * element, "description". serialize always writes that element, since it has no default to skip.
 * deserialize collects it with a presence bit and passes both to the class constructor, which
 * rejects a mask without bit 0. childSerializers lists StringSerializer for that single element.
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
import kotlinx.serialization.internal.StringSerializer

object TransferInfoExtDataInternationalTransfersSerializer : GeneratedSerializer<TransferInfoExtDataInternationalTransfers> {
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.legacy_transfers.data.models.TransferInfoExtDataInternationalTransfers", this, 1).apply {
        // false marks "description" as required; when input omits it, the class constructor raises
        // the missing-field error, not this loop.
        addElement("description", false)
    }

    override fun serialize(encoder: Encoder, value: TransferInfoExtDataInternationalTransfers) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // Unlike an optional element, this one has no default check and is written every time.
        output.encodeStringElement(serialDesc, 0, value.description)
        output.endStructure(serialDesc)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer
        )
    }

    override fun deserialize(decoder: Decoder): TransferInfoExtDataInternationalTransfers {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        var continueDecoding = 1
        var seen0 = 0
        var description: String? = null
        while (continueDecoding != 0) {
            // -1 ends the loop; index 0 is the only known element, and any other index throws
            // UnknownFieldException.
            val index = input.decodeElementIndex(serialDesc)
            if (index != -1) {
                if (index != 0) {
                    throw UnknownFieldException(index)
                }

                description = input.decodeStringElement(serialDesc, 0)
                // If the element repeats, the later value replaces the earlier one and the bit
                // simply stays set.
                seen0 = seen0 or 1
            } else {
                continueDecoding = 0
            }
        }
        input.endStructure(serialDesc)
        return TransferInfoExtDataInternationalTransfers(seen0, description)
    }
}
