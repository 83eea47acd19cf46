/*
 * Serializes SubscriptionInfoExt.Simple as a one-element structure holding an optional, nullable
 * launchUrl. Encoding skips the element when it is null, unless the format encodes defaults.
 * Decoding reads the element if it is present and marks bit 0x1, and Simple's mask constructor
 * turns an absent element into null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class)

package app.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object SubscriptionInfoExtSimpleSerializer : GeneratedSerializer<SubscriptionInfoExt.Simple> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.obnolio.data.dtos.SubscriptionInfoExt.Simple", this, 1).apply {
            addElement("launchUrl", true)
        }

    override fun serialize(encoder: Encoder, value: SubscriptionInfoExt.Simple) {
        val enc = encoder.beginStructure(descriptor)
        if (enc.shouldEncodeElementDefault(descriptor, 0) || value.launchUrl != null) {
            enc.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.launchUrl)
        }
        enc.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable)

    override fun deserialize(decoder: Decoder): SubscriptionInfoExt.Simple {
        val dec = decoder.beginStructure(descriptor)
        var launchUrl: String? = null
        var seenMask = 0
        var loop = true
        while (loop) {
            when (val idx = dec.decodeElementIndex(descriptor)) {
                0 -> {
                    launchUrl = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer(), launchUrl)
                    // Plain assignment is enough here instead of OR, because there is only one
                    // bit. A repeated launchUrl key only rewrites the value.
                    seenMask = 0x1
                }
                -1 -> loop = false
                else -> throw UnknownFieldException(idx)
            }
        }
        dec.endStructure(descriptor)
        // An empty structure returns Simple(null). An explicit null for launchUrl also gives null,
        // but with the bit set.
        return SubscriptionInfoExt.Simple(seenMask, launchUrl)
    }
}
