/*
 * kotlinx.serialization serializer for CardTab. The descriptor declares four elements in index
 * order (endpoint, patterns, alert, binRank) and marks the last two as optional. serialize always
 * writes the first two. It writes alert and binRank only when they differ from their defaults
 * (null and 0) or when the format asks for defaults. deserialize accepts elements in any order and
 * sets one bit per element read (1, 2, 4, 8). It passes that mask to CardTab's bitmask
 * constructor, which throws unless endpoint and patterns were both seen.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.model18

import app.card.dto.CardPatternData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import transfers.MileVelData
import transfers.MileVelDataSerializer

object CardTabSerializer : GeneratedSerializer<CardTab> {
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.data.dtos.target_category.CategoryTabExtData.CardTab", this, 4).apply {
            addElement("endpoint", false)
            addElement("patterns", false)
            addElement("alert", true)
            addElement("binRank", true)
        }
    /**
     * Order must follow the descriptor's indices; the patterns entry reuses
     * CardTab.childSerializers[1] so both sides share one list serializer, and alert's entry is
     * nullable so null is accepted.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            CardTab.childSerializers[1]!!,
            MileVelDataSerializer.nullable,
            IntSerializer,
        )

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun serialize(encoder: Encoder, value: CardTab) {
        val pluginGeneratedSerialDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(pluginGeneratedSerialDescriptor)
        compositeEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 0, value.endpoint)
        compositeEncoder.encodeSerializableElement(
            pluginGeneratedSerialDescriptor, 1, CardTab.childSerializers[1] as KSerializer<List<CardPatternData>>,
            value.patterns
        )
        val alert = value.alert
        // When alert is null and defaults are not forced, nothing is written; the decoder then
        // leaves bit 4 clear and CardTab sets alert to null.
        if (compositeEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 2) || alert != null) {
            compositeEncoder.encodeNullableSerializableElement(
                pluginGeneratedSerialDescriptor, 2, MileVelDataSerializer,
                alert
            )
        }
        val binRank = value.binRank
        // A binRank of 0 is left out the same way and comes back as 0 through the constructor's
        // default.
        if (compositeEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 3) || binRank != 0) {
            compositeEncoder.encodeIntElement(pluginGeneratedSerialDescriptor, 3, binRank)
        }
        compositeEncoder.endStructure(pluginGeneratedSerialDescriptor)
    }

    override fun deserialize(decoder: Decoder): CardTab {
        val pluginGeneratedSerialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor)
        val kSerializerArr = CardTab.childSerializers
        // j collects presence bits, i holds binRank, and z keeps the loop running until the
        // decoder reports the end.
        var j = 0
        var i = 0
        var z = true
        var str: String? = null
        var list: List<CardPatternData>? = null
        var mileVelData: MileVelData? = null
        while (z) {
            // -1 marks the end of the structure; any index other than 0 to 3 raises
            // UnknownFieldException.
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor)) {
                -1 -> z = false
                0 -> {
                    str = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 0)
                    // Sets bit 1; repeating the constant sets nothing more.
                    j = j or 1 or 1
                }

                1 -> {
                    // The earlier list is passed as the previous value, so a repeated key reaches
                    // the list serializer together with what was already read.
                    list = compositeDecoder.decodeSerializableElement(
                        pluginGeneratedSerialDescriptor, 1, kSerializerArr[1] as KSerializer<List<CardPatternData>>,
                        list
                    ) as List<CardPatternData>?
                    j = j or 2 or 2
                }

                2 -> {
                    mileVelData = compositeDecoder.decodeNullableSerializableElement(
                        pluginGeneratedSerialDescriptor, 2, MileVelDataSerializer,
                        mileVelData
                    ) as MileVelData?
                    j = j or 4 or 4
                }

                3 -> {
                    i = compositeDecoder.decodeIntElement(pluginGeneratedSerialDescriptor, 3)
                    j = j or 8 or 8
                }

                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        compositeDecoder.endStructure(pluginGeneratedSerialDescriptor)
        // Example: input holding only endpoint and binRank gives j = 1 | 8 = 9, and 9 and 3 = 1,
        // so the constructor throws for the missing patterns.
        return CardTab(j, str, list, mileVelData, i)
    }
}
