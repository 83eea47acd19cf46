/*
 * Serializes ArrestedBannerData through a four-element descriptor. Title and style are required
 * and always written as strings. Button goes through CustomButtonDataSerializer only when
 * non-null, and analyticsData is written only when non-empty. Decoding reads elements in whatever
 * order they arrive until the end marker and sets bit n of a mask for each element n seen. It then
 * passes the mask and values to the mask-taking ArrestedBannerData constructor. The analyticsData
 * serializer comes from ArrestedBannerData.childSerializers[3].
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

object ArrestedBannerDataSerializer : GeneratedSerializer<ArrestedBannerData> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.accounts.ArrestedBannerData", this, 4).apply {
            // Indices are title 0, style 1, button 2 and analyticsData 3; the false flags make
            // title and style non-optional.
            addElement("title", false)
            addElement("style", false)
            addElement("button", true)
            addElement("analyticsData", true)
        }

    override fun serialize(encoder: Encoder, value: ArrestedBannerData) {
        val beginStructure = encoder.beginStructure(descriptor)
        beginStructure.encodeStringElement(descriptor, 0, value.title)
        // Style is written unconditionally, like title, because both are required elements.
        beginStructure.encodeStringElement(descriptor, 1, value.style)
        if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || value.button != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 2, CustomButtonDataSerializer, value.button)
        }
        // Any empty map is skipped, since the check compares by content, unless the format encodes
        // defaults.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 3) || value.analyticsData != emptyMap<String?, String?>()) {
            beginStructure.encodeSerializableElement(descriptor, 3, ArrestedBannerData.childSerializers[3] as KSerializer<Any?>, value.analyticsData)
        }
        beginStructure.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    /**
     * Order matches the descriptor. Button's serializer is wrapped as nullable to match its
     * nullable encode and decode calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer, StringSerializer,
            CustomButtonDataSerializer.nullable, ArrestedBannerData.childSerializers[3]
        )
    }

    override fun deserialize(decoder: Decoder): ArrestedBannerData {
        val beginStructure = decoder.beginStructure(descriptor)
        var title: String? = null
        var style: String? = null
        var button: CustomButtonData? = null
        var analyticsData: Map<String?, String?>? = null
        // Example: a banner read with title, style and button gives 1 + 2 + 4 = 7. If title or
        // style is left out, its bit stays clear and its value stays null.
        var bitMask = 0

        var shouldDecode = true
        while (shouldDecode) {
            val index = beginStructure.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    title = beginStructure.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or (1 shl 0)
                }
                1 -> {
                    style = beginStructure.decodeStringElement(descriptor, 1)
                    bitMask = bitMask or (1 shl 1)
                }
                2 -> {
                    // Button is decoded directly with CustomButtonDataSerializer, passing the
                    // current value as the previous one.
                    button = beginStructure.decodeNullableSerializableElement(descriptor, 2, CustomButtonDataSerializer, button)
                    bitMask = bitMask or (1 shl 2)
                }
                3 -> {
                    analyticsData = beginStructure.decodeSerializableElement(descriptor, 3, ArrestedBannerData.childSerializers[3], analyticsData) as Map<String?, String?>?
                    bitMask = bitMask or (1 shl 3)
                }
                -1 -> shouldDecode = false
                else -> throw UnknownFieldException(index)
            }
        }
        beginStructure.endStructure(descriptor)
        return ArrestedBannerData(bitMask, title, style, button, analyticsData)
    }
}
