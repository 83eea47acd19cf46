/*
 * Converts AlipayStaticQrData to and from a four-element structure: type as a plain string, then
 * nullable thankYouPage, paymentCode and recallAfter through ThankYouPageSerializer,
 * StringSerializer and LongSerializer. serialize always writes type, and it writes each optional
 * element only when that element is non-null or the format asks for defaults. deserialize accepts
 * elements in whatever order the decoder yields them, tracks them in a seen bitmask and passes
 * that mask to the data class's bitmask constructor, which enforces the required type. Element
 * indices 0 to 3, the childSerializers array and the seen bits 1, 2, 4 and 8 all line up.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package alipay

import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.KSerializer

import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.UnknownFieldException

object AlipayStaticQrDataSerializer : GeneratedSerializer<AlipayStaticQrData> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.data.dtos.AlipayStaticQrData", this, 4).apply {
            // type is the only required element, and its index 0 matches bit 1 in seen.
            addElement("type", false)
            addElement("thankYouPage", true)
            addElement("paymentCode", true)
            // recallAfter uses the LongSerializer, matching the Long? property.
            addElement("recallAfter", true)
        }

    /**
     * The array is ordered to match element indices, and the optional elements use nullable
     * wrappers so that null is a valid value.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf(
            StringSerializer,
            ThankYouPageSerializer.nullable,
            StringSerializer.nullable,
            LongSerializer.nullable,
        )

    override fun serialize(encoder: Encoder,
        value: AlipayStaticQrData,
    ) {
        val output = encoder.beginStructure(descriptor)
        // type is written unconditionally because it has no default.
        output.encodeStringElement(descriptor, 0, value.type)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.thankYouPage != null) {
            output.encodeNullableSerializableElement(descriptor, 1, ThankYouPageSerializer, value.thankYouPage)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.paymentCode != null) {
            output.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.paymentCode)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.recallAfter != null) {
            output.encodeNullableSerializableElement(descriptor, 3, LongSerializer, value.recallAfter)
        }
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun deserialize(decoder: Decoder): AlipayStaticQrData {
        var seen = 0
        var type: String? = null
        var thankYouPage: ThankYouPage? = null
        var paymentCode: String? = null
        var recallAfter: Long? = null
        val input = decoder.beginStructure(descriptor)
        // Example: input with the keys recallAfter then type decodes index 3 and then index 0,
        // giving seen = 9, so the constructor keeps type and recallAfter and nulls the other two.
        label@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> {
                    break@label
                }
                0 -> {
                    type = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    thankYouPage = input.decodeNullableSerializableElement(descriptor, 1, ThankYouPageSerializer, thankYouPage)
                    seen = seen or 2
                }
                2 -> {
                    paymentCode = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, paymentCode)
                    seen = seen or 4
                }
                3 -> {
                    recallAfter = input.decodeNullableSerializableElement(descriptor, 3, LongSerializer, recallAfter)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // type stays null when it is absent; the constructor, not this loop, turns that into a
        // missing-field failure.
        return AlipayStaticQrData(seen, type, thankYouPage, paymentCode, recallAfter)
    }
}
