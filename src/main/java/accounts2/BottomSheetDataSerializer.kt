/*
 * Serializes BottomSheetData, whose eight elements are all optional. Each nullable element is
 * written only when non-null, and analyticsData only when non-empty. Decoding sets one mask bit
 * per element read and passes the mask and raw values to the mask-taking BottomSheetData
 * constructor. Buttons and analyticsData use BottomSheetData.childSerializers[5] and [6]; the rest
 * are plain strings.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package accounts2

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

object BottomSheetDataSerializer : GeneratedSerializer<BottomSheetData> {
    /**
     * Every element is marked optional, so an empty object is valid input at this level. Indices
     * run from id 0 to type 7 in this order.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.accounts.BottomSheetData", this, 8).apply {
        addElement("id", true)
        addElement("title", true)
        addElement("description", true)
        addElement("imageUrl", true)
        addElement("imageAlign", true)
        addElement("buttons", true)
        addElement("analyticsData", true)
        addElement("type", true)
    }

    override fun serialize(encoder: Encoder, value: BottomSheetData) {
        val beginStructure = encoder.beginStructure(descriptor)
        // Each nullable element follows the same rule: it is written when non-null, or when the
        // format asks for defaults even if it is null.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 0) || value.id != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.id)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 1) || value.title != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.title)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || value.description != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.description)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 3) || value.imageUrl != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.imageUrl)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 4) || value.imageAlign != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.imageAlign)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 5) || value.buttons != null) {
            // Buttons uses BottomSheetData.childSerializers[5], cast to an untyped serializer so
            // that the nullable encode call accepts it.
            beginStructure.encodeNullableSerializableElement(descriptor, 5, BottomSheetData.childSerializers[5] as KSerializer<Any>, value.buttons)
        }
        // AnalyticsData is skipped when it equals an empty map by content. When written, it goes
        // through the non-nullable encode path.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 6) || value.analyticsData != emptyMap<String?, String?>()) {
            beginStructure.encodeSerializableElement(descriptor, 6, BottomSheetData.childSerializers[6] as KSerializer<Any?>, value.analyticsData)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 7) || value.type != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.type)
        }
        beginStructure.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    /**
     * Entries must line up with the descriptor's eight indices; only analyticsData (6) is not
     * wrapped as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            (BottomSheetData.childSerializers[5] as KSerializer<Any>).nullable,
            BottomSheetData.childSerializers[6], StringSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): BottomSheetData {
        val beginStructure = decoder.beginStructure(descriptor)
        var id: String? = null
        var title: String? = null
        var description: String? = null
        var imageUrl: String? = null
        var imageAlign: String? = null
        var buttons: List<CustomButtonData>? = null
        var analyticsData: Map<String?, String?>? = null
        var type: String? = null
        // Holds one bit per element, bit n for index n. Input with only title and type gives 2 +
        // 128 = 130, and an empty object gives 0.
        var bitMask = 0

        var shouldDecode = true
        while (shouldDecode) {
            // Elements can come in any order. -1 ends the object, and any index above 7 raises
            // UnknownFieldException.
            val index = beginStructure.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    id = beginStructure.decodeNullableSerializableElement(descriptor, 0, StringSerializer, id)
                    bitMask = bitMask or (1 shl 0)
                }
                1 -> {
                    title = beginStructure.decodeNullableSerializableElement(descriptor, 1, StringSerializer, title)
                    bitMask = bitMask or (1 shl 1)
                }
                2 -> {
                    description = beginStructure.decodeNullableSerializableElement(descriptor, 2, StringSerializer, description)
                    bitMask = bitMask or (1 shl 2)
                }
                3 -> {
                    imageUrl = beginStructure.decodeNullableSerializableElement(descriptor, 3, StringSerializer, imageUrl)
                    bitMask = bitMask or (1 shl 3)
                }
                4 -> {
                    imageAlign = beginStructure.decodeNullableSerializableElement(descriptor, 4, StringSerializer, imageAlign)
                    bitMask = bitMask or (1 shl 4)
                }
                5 -> {
                    // The decoded value is untyped and is cast back to List<CustomButtonData>, so
                    // childSerializers[5] must produce that type.
                    buttons = beginStructure.decodeNullableSerializableElement(descriptor, 5, BottomSheetData.childSerializers[5], buttons) as List<CustomButtonData>?
                    bitMask = bitMask or (1 shl 5)
                }
                6 -> {
                    analyticsData = beginStructure.decodeSerializableElement(descriptor, 6, BottomSheetData.childSerializers[6], analyticsData) as Map<String?, String?>?
                    bitMask = bitMask or (1 shl 6)
                }
                7 -> {
                    type = beginStructure.decodeNullableSerializableElement(descriptor, 7, StringSerializer, type)
                    bitMask = bitMask or (1 shl 7)
                }
                -1 -> shouldDecode = false
                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed only after the loop has seen the end marker. The mask then goes
        // to the constructor together with the values, and absent ones are still null.
        beginStructure.endStructure(descriptor)
        return BottomSheetData(bitMask, id, title, description, imageUrl, imageAlign, buttons, analyticsData, type)
    }
}
