/*
 * kotlinx.serialization serializer for PhoneTab with three elements: endpoint, patterns and an
 * optional alert. serialize always writes endpoint and patterns, and it writes alert only when it
 * is non-null or the format asks for defaults. deserialize reads elements in any order and sets
 * bit 1, 2 or 4 of a mask for each one. It passes the mask to PhoneTab's bitmask constructor,
 * which throws unless both required bits are present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.model18

import app.phone.validation.PhonePatternData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import transfers.MileVelData
import transfers.MileVelDataSerializer

object PhoneTabSerializer : GeneratedSerializer<PhoneTab> {
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.data.dtos.target_category.CategoryTabExtData.PhoneTab", this, 3).apply {
        addElement("endpoint", false)
        addElement("patterns", false)
        addElement("alert", true)
    }

    /**
     * Order must follow the descriptor; the patterns entry is shared with
     * PhoneTab.childSerializers[1], and alert's entry is nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            PhoneTab.childSerializers[1]!!,
            MileVelDataSerializer.nullable
        )

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun serialize(encoder: Encoder, value: PhoneTab) {
        val pluginGeneratedSerialDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(pluginGeneratedSerialDescriptor)
        compositeEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 0, value.endpoint)
        compositeEncoder.encodeSerializableElement(
            pluginGeneratedSerialDescriptor, 1, PhoneTab.childSerializers[1] as KSerializer<List<PhonePatternData>>,
            value.patterns
        )
        val alert = value.alert
        // A null alert is omitted unless defaults are forced, and it decodes back to null.
        if (compositeEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 2) || alert != null) {
            compositeEncoder.encodeNullableSerializableElement(
                pluginGeneratedSerialDescriptor, 2, MileVelDataSerializer,
                alert
            )
        }
        compositeEncoder.endStructure(pluginGeneratedSerialDescriptor)
    }

    override fun deserialize(decoder: Decoder): PhoneTab {
        val pluginGeneratedSerialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor)
        val kSerializerArr = PhoneTab.childSerializers
        var z = true
        // j is the presence mask passed to the constructor.
        var j = 0
        var str: String? = null
        var list: List<PhonePatternData>? = null
        var mileVelData: MileVelData? = null
        while (z) {
            // -1 ends the loop; any index other than 0 to 2 raises UnknownFieldException.
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor)) {
                -1 -> z = false
                0 -> {
                    str = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 0)
                    j = j or 1 or 1
                }

                1 -> {
                    // The list read so far is passed as the previous value, so a repeated key goes
                    // to the list serializer together with it.
                    list = compositeDecoder.decodeSerializableElement(
                        pluginGeneratedSerialDescriptor, 1, kSerializerArr[1] as KSerializer<List<PhonePatternData>>,
                        list
                    ) as List<PhonePatternData>?
                    j = j or 2 or 2
                }

                2 -> {
                    // An explicit null sets bit 4 and leaves alert null, the same result as
                    // absence.
                    mileVelData = compositeDecoder.decodeNullableSerializableElement(
                        pluginGeneratedSerialDescriptor, 2, MileVelDataSerializer,
                        mileVelData
                    ) as MileVelData?
                    j = j or 4 or 4
                }

                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        compositeDecoder.endStructure(pluginGeneratedSerialDescriptor)
        // Example: input with only endpoint and alert gives j = 1 | 4 = 5, and 5 and 3 = 1, so
        // construction throws.
        return PhoneTab(j, str, list, mileVelData)
    }
}
