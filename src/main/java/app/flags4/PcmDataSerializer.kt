/*
 * Reads and writes PcmWidgetData as a structure with serial name "pcm" that has one optional
 * string element, "data". serialize writes that element only when the format asks for defaults or
 * the value is not "". deserialize loops over element indices and records each element it reads as
 * a bit in a mask. It then passes the mask and the decoded value to the PcmWidgetData constructor.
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

object PcmDataSerializer : GeneratedSerializer<PcmWidgetData> {
    /**
     * The true flag marks "data" as optional, so input that omits it still decodes, with bit 0 of
     * the mask left clear.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("pcm", this, 1).apply {
        addElement("data", true)
    }

    override fun serialize(encoder: Encoder, value: PcmWidgetData) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // the optional field is skipped while it holds its default ""
        if (output.shouldEncodeElementDefault(serialDesc, 0) || value.data != "") {
            output.encodeStringElement(serialDesc, 0, value.data)
        }
        output.endStructure(serialDesc)
    }

    /**
     * Entries follow element index order; the single StringSerializer belongs to element 0,
     * "data".
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer
        )
    }

    override fun deserialize(decoder: Decoder): PcmWidgetData {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        var continueDecoding = 1
        var seen0 = 0
        var data: String? = null
        while (continueDecoding != 0) {
            // decodeElementIndex returns -1 once no elements remain, which ends the loop; any
            // index other than 0 is rejected with UnknownFieldException.
            val index = input.decodeElementIndex(serialDesc)
            if (index != -1) {
                if (index != 0) {
                    throw UnknownFieldException(index)
                }

                data = input.decodeStringElement(serialDesc, 0)
                // Bit 0 records that "data" was read; for an empty structure the mask stays 0 and
                // data stays null when both reach the constructor.
                seen0 = seen0 or 1
            } else {
                continueDecoding = 0
            }
        }
        input.endStructure(serialDesc)
        return PcmWidgetData(seen0, data)
    }
}
