/*
 * Maps SerializedPairModel to a two-element structure in which first becomes iconUrl at index 0
 * and second becomes imageUrl at index 1, both nullable. Decoding takes the elements in any order
 * until decodeElementIndex returns -1. It sets bit 1 for iconUrl and bit 2 for imageUrl in flags,
 * then passes flags with both strings to the SerializedPairModel constructor. Neither element is
 * checked for presence, so a partial or empty structure decodes without error.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
// PluginGeneratedSerialDescriptor and StringSerializer are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model9

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object NotificationTypeImageSerializer : GeneratedSerializer<SerializedPairModel> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.push_service.domain.models.NotificationType.Image", this, 2).apply {
        addElement("iconUrl", false)
        addElement("imageUrl", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer.nullable, StringSerializer.nullable)
    }

    override fun serialize(encoder: Encoder, value: SerializedPairModel) {
        encoder.beginStructure(descriptor).apply {
            // serialize writes first as iconUrl and second as imageUrl; deserialize passes them to
            // the constructor in that element order, after flags.
            encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.first)
            encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.second)
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): SerializedPairModel {
        decoder.beginStructure(descriptor).run {
            var flags = 0
            var iconUrl: String? = null
            var imageUrl: String? = null
            var keep = true
            while (keep) {
                // Indices above 1 are rejected with UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        flags = flags or 1
                        iconUrl = decodeNullableSerializableElement(descriptor, 0, StringSerializer, iconUrl)
                    }
                    1 -> {
                        flags = flags or 2
                        imageUrl = decodeNullableSerializableElement(descriptor, 1, StringSerializer, imageUrl)
                    }
                    -1 -> keep = false
                    else -> throw UnknownFieldException(index)
                }
            }
            endStructure(descriptor)
            // Example: input with only imageUrl yields flags 2 and a null iconUrl; with both
            // elements flags is 3; an empty structure yields 0 with both strings null.
            return SerializedPairModel(flags, iconUrl, imageUrl)
        }
    }
}
