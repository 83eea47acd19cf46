/*
 * Converts AppReview to and from a two-element structure: a long "timestamp" at index 0, marked
 * not optional, and a string map "analyticsData" at index 1, marked optional. Encoding writes the
 * elements in index order and leaves out an empty map unless the encoder asks for defaults.
 * Decoding reads elements in whatever order the decoder yields them, records each one in a bit
 * mask and passes the mask and both values to AppReview's constructor. The map serializer at index
 * 1 comes from AppReview.childSerializers and is shared by both directions.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package domestic.transfer.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object AppReviewSerializer : GeneratedSerializer<Any> {
    /**
     * The order of addElement calls fixes the indices used below: index 0 is mask bit 1 and index
     * 1 is mask bit 2.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.process.AppReview", this, 2).apply {
            this.addElement("timestamp", false)
            this.addElement("analyticsData", true)
        }

    override fun serialize(encoder: Encoder, value: Any) {
        // The serializer is typed over Any, so this cast throws ClassCastException for any other
        // type.
        value as AppReview

        val pluginGeneratedSerialDescriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(pluginGeneratedSerialDescriptor)

        val kSerializerArray = AppReview.childSerializers

        compositeEncoder.encodeLongElement(pluginGeneratedSerialDescriptor, 0, value.timestamp)

        // Example: an empty analyticsData with an encoder that skips defaults writes only the
        // timestamp, while a non-empty map is always written.
        if (compositeEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || value.analyticsData != emptyMap<String, String>()) {
            compositeEncoder.encodeSerializableElement(pluginGeneratedSerialDescriptor, 1, kSerializerArray[1]!!, value.analyticsData)
        }

        compositeEncoder.endStructure(pluginGeneratedSerialDescriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        super.typeParametersSerializers()

    /**
     * Slot 1 of AppReview.childSerializers must be filled, because the !! throws when it is null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val kSerializerArray = AppReview.childSerializers

        return arrayOf(
            LongSerializer,
            kSerializerArray[1]!!,
        )
    }

    override fun deserialize(decoder: Decoder): Any {
        val pluginGeneratedSerialDescriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor)

        val kSerializerArray = AppReview.childSerializers

        // After the loop bitMask0 is 1 when only timestamp came in, 2 when only analyticsData came
        // in and 3 when both did. An absent element keeps 0L or null.
        var bitMask0 = 0
        var local0 = 0L
        var local1: Map<String, String>? = null
        var decodingFinished = true

        while (decodingFinished) {
            when (val index = compositeDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor)) {
                -1 -> decodingFinished = false
                0 -> {
                    local0 = compositeDecoder.decodeLongElement(pluginGeneratedSerialDescriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    // On a repeated key the map read earlier is passed as the previous value, and
                    // the bit is set again.
                    local1 = compositeDecoder.decodeSerializableElement(pluginGeneratedSerialDescriptor, 1, kSerializerArray[1]!!, local1) as Map<String, String>?
                    bitMask0 = bitMask0 or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(pluginGeneratedSerialDescriptor)

        return AppReview(
            bitMask0,
            local0,
            local1,
        )
    }
}
