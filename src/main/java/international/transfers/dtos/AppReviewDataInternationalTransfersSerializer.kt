/*
 * Converts AppReviewDataInternationalTransfers to and from any kotlinx.serialization format as a
 * two-element structure: a required Long timestamp at index 0 and an optional string map at index
 * 1. Encoding writes the map only when it is non-empty or the format asks for defaults. Decoding
 * loops over element indices, records each seen index in a bit mask and hands the mask to the
 * class's mask constructor, which fills in defaults and rejects a missing timestamp. Both
 * directions reuse the map serializer kept in the class's companion array.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

@file:OptIn(InternalSerializationApi::class)

package international.transfers.dtos

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object AppReviewDataInternationalTransfersSerializer : GeneratedSerializer<AppReviewDataInternationalTransfers> {
    /**
     * Element order here fixes the indices used in serialize, deserialize and childSerializers;
     * the false/true flag marks whether an element may be absent.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.legacy_transfers.confirm.data.dtos.AppReviewDataInternationalTransfers", this, 2).apply {
            addElement("timestamp", false)
            addElement("analyticsData", true)
        }

    override fun serialize(encoder: Encoder, value: AppReviewDataInternationalTransfers) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeLongElement(descriptor, 0, value.timestamp)
        // An empty map is the default and is skipped unless the format encodes defaults, so an
        // instance with timestamp 5 and an empty map encodes only timestamp and decodes back to an
        // empty map.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.analyticsData != emptyMap<String, String>()) {
            compositeOutput.encodeSerializableElement(descriptor, 1, AppReviewDataInternationalTransfers.childSerializers[1] as KSerializer<Map<String, String>>, value.analyticsData)
        }
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AppReviewDataInternationalTransfers {
        val compositeInput = decoder.beginStructure(descriptor)
        var inputContinue = true
        var inputIndex = 0
        var bitMask0 = 0
        var timestamp: Long = 0L
        var analyticsData: Map<String, String>? = null
        while (inputContinue) {
            // Elements arrive in whatever order the input holds them, and the loop stops only on
            // DECODE_DONE.
            inputIndex = compositeInput.decodeElementIndex(descriptor)
            when (inputIndex) {
                CompositeDecoder.DECODE_DONE -> inputContinue = false
                0 -> {
                    bitMask0 = bitMask0 or 0x00000001
                    timestamp = compositeInput.decodeLongElement(descriptor, 0)
                }
                1 -> {
                    analyticsData = compositeInput.decodeSerializableElement(descriptor, 1, AppReviewDataInternationalTransfers.childSerializers[1] as KSerializer<Map<String, String>>, analyticsData)
                    bitMask0 = bitMask0 or 0x00000002
                }
                else -> throw UnknownFieldException(inputIndex)
            }
        }
        compositeInput.endStructure(descriptor)
        return AppReviewDataInternationalTransfers(bitMask0, timestamp, analyticsData)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Long.serializer(),
            AppReviewDataInternationalTransfers.childSerializers[1]!!
        )
    }
}
