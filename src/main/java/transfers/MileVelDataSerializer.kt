/*
 * Writes and reads MileVelData as four optional elements: title and description strings, a
 * nullable actions list and an analyticsData string map, the last two using serializers taken by
 * index from MileVelData.serializers. Each element is written only when it differs from the value
 * its check treats as default, null for the first three and an empty map for analyticsData, or
 * when the format asks for defaults. Reading starts from those same values, fills elements in
 * whatever order the decoder reports them, and checks no required fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package transfers

import app.models.remote.ActionData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object MileVelDataSerializer : GeneratedSerializer<MileVelData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.belvevo.data.dtos.transfer_data.MileVelData", this, 4).apply {
        addElement("title", true)
        addElement("description", true)
        addElement("actions", true)
        addElement("analyticsData", true)
    }

    override fun serialize(encoder: Encoder, value: MileVelData) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.title != null) composite.encodeNullableSerializableElement(
            descriptor, 0, StringSerializer, value.title
        )
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.description != null) composite.encodeNullableSerializableElement(
            descriptor, 1, StringSerializer, value.description
        )
        // Unlike ErrorData, actions here is nullable, so an empty list is still written and only
        // null is skipped.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.actions != null) composite.encodeNullableSerializableElement(
            descriptor, 2, MileVelData.serializers[2] as KSerializer<List<ActionData>>, value.actions
        )
        // Map equality compares entries, so any empty map is skipped, while a map with one entry
        // is written through the serializer at index 3.
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.analyticsData != emptyMap<String, String>()) composite.encodeSerializableElement(
            descriptor, 3, MileVelData.serializers[3] as KSerializer<Map<String, String>>, value.analyticsData
        )
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    /**
     * Index 2 is wrapped with nullable to match the nullable actions element, while index 3 is
     * used as is behind the not-null assertion.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            (MileVelData.serializers[2] as KSerializer<List<ActionData>>).nullable,
            MileVelData.serializers[3]!!
        )
    }

    override fun deserialize(decoder: Decoder): MileVelData {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        var bitMask0 = 0
        var obj0: Any? = null
        var obj1: Any? = null
        var obj2: Any? = null
        // Seeded with an empty map so a missing analyticsData key decodes to the same value the
        // write side treats as default.
        var obj3: Any = emptyMap<String, String>()
        var z = true
        while (z) {
            when (val decodeElementIndex = composite.decodeElementIndex(descriptor)) {
                -1 -> z = false
                0 -> {
                    obj0 = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, obj0)
                    bitMask0 = bitMask0 or 1
                }

                1 -> {
                    obj1 = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, obj1)
                    bitMask0 = bitMask0 or 2
                }

                2 -> {
                    // The casts are unchecked; they rely on MileVelData.serializers holding a list
                    // serializer at index 2 and a map serializer at index 3.
                    obj2 = composite.decodeNullableSerializableElement(descriptor, 2, MileVelData.serializers[2] as KSerializer<List<ActionData>>, obj2)
                    bitMask0 = bitMask0 or 4
                }

                3 -> {
                    obj3 = composite.decodeSerializableElement(descriptor, 3, MileVelData.serializers[3] as KSerializer<Map<String, String>>, obj3)
                    bitMask0 = bitMask0 or 8
                }

                else -> {
                    // Any index besides -1 and 0 to 3 aborts with UnknownFieldException.
                    throw UnknownFieldException(decodeElementIndex)
                }
            }
        }
        composite.endStructure(descriptor)
        return MileVelData(
            obj0 as String?,
            obj1 as String?,
            obj2 as List<ActionData>?,
            obj3 as Map<String, String>
        )
    }
}
