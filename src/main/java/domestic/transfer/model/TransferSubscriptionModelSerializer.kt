/*
 * Maps TransferSubscriptionModel to a structure named "subscription" holding one element, "ext",
 * whose value goes through TransferSubscriptionExtDataSerializer. Encoding writes that element on
 * every call. Decoding loops until the decoder returns -1, notes in a bit mask whether "ext" came
 * in and leaves the missing-field check to the model's constructor. The wrapper key is therefore
 * mandatory, while all four strings nested inside it stay optional.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object TransferSubscriptionModelSerializer : GeneratedSerializer<Any> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("subscription", this, 1).apply { this.addElement("ext", false) }

    override fun serialize(encoder: Encoder, value: Any) {
        value as TransferSubscriptionModel

        val pluginGeneratedSerialDescriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(pluginGeneratedSerialDescriptor)
        // The element is written on every call without a default check, so data must be non-null
        // here.
        compositeEncoder.encodeSerializableElement(
            pluginGeneratedSerialDescriptor,
            0,
            TransferSubscriptionExtDataSerializer,
            value.data!!,
        )
        compositeEncoder.endStructure(pluginGeneratedSerialDescriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        super.typeParametersSerializers()

    /**
     * The nested serializer is reported as non-nullable, matching the non-nullable encode and
     * decode calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(TransferSubscriptionExtDataSerializer)

    override fun deserialize(decoder: Decoder): Any {
        val pluginGeneratedSerialDescriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor)

        var bitMask0 = 0
        var local0: TransferSubscriptionExtData? = null
        var decodingFinished = true

        while (decodingFinished) {
            when (val index = compositeDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor)) {
                -1 -> decodingFinished = false
                0 -> {
                    // If "ext" repeats, the earlier decoded value is passed as the previous value
                    // and bit 1 is set again.
                    local0 = compositeDecoder.decodeSerializableElement(pluginGeneratedSerialDescriptor, 0, TransferSubscriptionExtDataSerializer, local0) as TransferSubscriptionExtData?
                    bitMask0 = bitMask0 or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(pluginGeneratedSerialDescriptor)

        return TransferSubscriptionModel(
            bitMask0,
            local0,
        )
    }
}
