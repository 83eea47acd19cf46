/*
 * Converts BannerData to and from any kotlinx.serialization format by element index, following the
 * four descriptor elements title, style, button and analyticsData. serialize always writes title
 * and style, and writes the two optional elements only when they differ from their defaults or the
 * format asks for defaults. deserialize accepts elements in any order and records each one in a
 * bitmask. It then passes the values and the mask to BannerData's secondary constructor, which
 * enforces the required fields and fills in defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.banner5

import app.facecheck.model.CustomButtonDataSerializer
import app.facecheck.model.CustomButtonData
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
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

public object BannerDataSerializer : GeneratedSerializer<BannerData> {
    /**
     * Element indices 0 to 3 must match those used in serialize, deserialize and
     * BannerData.childSerializers. The true flag marks the two elements that may be left out of
     * the input.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.data.dtos.banner.BannerData", this, 4).also {
            it.addElement("title", false)
            it.addElement("style", false)
            it.addElement("button", true)
            it.addElement("analyticsData", true)
        }

    override fun serialize(encoder: Encoder, value: BannerData) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.title)
        composite.encodeSerializableElement(descriptor, 1, BannerData.childSerializers[1] as KSerializer<BannerStyleData>, value.style)
        // A null button is left out unless defaults must be encoded, which mirrors its null
        // default on decode.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.button != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, CustomButtonDataSerializer, value.button)
        }
        // The map is compared by content, so any empty map counts as the default and is left out.
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.analyticsData != emptyMap<String, String>()) {
            composite.encodeSerializableElement(descriptor, 3, BannerData.childSerializers[3] as KSerializer<Map<String, String>>, value.analyticsData)
        }
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        EMPTY_SERIALIZER_ARRAY

    /**
     * The order follows the descriptor. The button serializer is wrapped as nullable because that
     * element may carry an explicit null.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer,
                BannerData.childSerializers[1]!!,
                CustomButtonDataSerializer.nullable,
                BannerData.childSerializers[3]!!)

    override fun deserialize(decoder: Decoder): BannerData {
        val composite = decoder.beginStructure(descriptor)

        val childSerializers = BannerData.childSerializers
        var bitMask = 0
        var title: String? = null
        var style: BannerStyleData? = null
        var button: CustomButtonData? = null
        var analyticsData: Map<String, String>? = null
        var input = true
        // The loop runs until decodeElementIndex returns -1, the end-of-structure marker. If an
        // element appears twice it is decoded again, with the previous value passed in as the old
        // value.
        while (input) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> input = false
                0 -> {
                    title = composite.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 1
                }
                1 -> {
                    style = composite.decodeSerializableElement(descriptor, 1, childSerializers[1]!!, style) as BannerStyleData
                    bitMask = bitMask or 2
                }
                2 -> {
                    button = composite.decodeNullableSerializableElement(descriptor, 2, CustomButtonDataSerializer, button) as CustomButtonData?
                    bitMask = bitMask or 4
                }
                3 -> {
                    analyticsData = composite.decodeSerializableElement(descriptor, 3, childSerializers[3]!!, analyticsData) as Map<String, String>
                    bitMask = bitMask or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Missing required fields are caught here and not in the loop. For example, input holding
        // only a title gives mask 1, and the constructor throws.
        return BannerData(bitMask, title, style, button, analyticsData)
    }
}
