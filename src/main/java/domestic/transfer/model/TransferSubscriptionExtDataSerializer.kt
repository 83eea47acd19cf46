/*
 * Maps TransferSubscriptionExtData to a four-element structure in which every element is an
 * optional nullable string. Serialization writes an element only when its value is not null or the
 * encoder wants defaults written. Deserialization reads elements in any order, marks each one in a
 * bit mask and builds an instance from the mask and the four values. Indices 0 to 3 line up with
 * the bits 1, 2, 4 and 8 that the data class constructor checks, so the addElement calls, the
 * encode blocks and the constructor arguments must stay in the same order.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package domestic.transfer.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object TransferSubscriptionExtDataSerializer : GeneratedSerializer<Any> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.process.TransferSubscriptionExtData", this, 4).apply {
            // The true flag marks each element optional, so an input holding none of them still
            // decodes, giving an instance with four nulls.
            this.addElement("fullName", true)
            this.addElement("subscriptionId", true)
            this.addElement("savedDescription", true)
            this.addElement("unsavedDescription", true)
        }

    override fun serialize(encoder: Encoder, value: Any) {
        value as TransferSubscriptionExtData

        val pluginGeneratedSerialDescriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(pluginGeneratedSerialDescriptor)

        // Example: a null fullName with an encoder that skips defaults leaves out the key, and
        // decoding that output leaves bit 1 clear, so the property is null again. With defaults
        // on, an explicit null is written instead.
        if (compositeEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || value.fullName != null) {
            compositeEncoder.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer, value.fullName)
        }

        if (compositeEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || value.subscriptionId != null) {
            compositeEncoder.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, StringSerializer, value.subscriptionId)
        }

        if (compositeEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 2) || value.savedDescription != null) {
            compositeEncoder.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, StringSerializer, value.savedDescription)
        }

        if (compositeEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 3) || value.unsavedDescription != null) {
            compositeEncoder.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, StringSerializer, value.unsavedDescription)
        }

        compositeEncoder.endStructure(pluginGeneratedSerialDescriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        super.typeParametersSerializers()

    /**
     * Every element reports a nullable string serializer, matching the nullable encode and decode
     * calls in this object.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable)

    override fun deserialize(decoder: Decoder): Any {
        val pluginGeneratedSerialDescriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor)

        // The locals start at null and bitMask0 starts at 0, so an element that is never read
        // stays null and unmarked.
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: String? = null
        var decodingFinished = true

        // The loop stops on -1 from decodeElementIndex, and an index outside 0 to 3 throws
        // UnknownFieldException.
        while (decodingFinished) {
            when (val index = compositeDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor)) {
                -1 -> decodingFinished = false
                0 -> {
                    // A null in the input is accepted and still sets the bit, and the constructor
                    // then stores that null, which gives the same result as an absent key.
                    local0 = compositeDecoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer, local0) as String?
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    local1 = compositeDecoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, StringSerializer, local1) as String?
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    local2 = compositeDecoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, StringSerializer, local2) as String?
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    local3 = compositeDecoder.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, StringSerializer, local3) as String?
                    bitMask0 = bitMask0 or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(pluginGeneratedSerialDescriptor)

        return TransferSubscriptionExtData(
            bitMask0,
            local0,
            local1,
            local2,
            local3,
        )
    }
}
