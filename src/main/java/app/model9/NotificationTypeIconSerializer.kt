/*
 * Maps SingleValueModelD to a one-element structure whose only element, iconUrl, carries the
 * model's nullable value. Serialization writes value under iconUrl. Deserialization loops over
 * element indices until -1, sets bit 1 of flags if iconUrl was seen, and builds the model from
 * flags and the decoded string. A missing iconUrl is not an error here, although the descriptor
 * does not mark it optional.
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

object NotificationTypeIconSerializer : GeneratedSerializer<SingleValueModelD> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.push_service.domain.models.NotificationType.Icon", this, 1).apply {
        addElement("iconUrl", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer.nullable)
    }

    override fun serialize(encoder: Encoder, value: SingleValueModelD) {
        encoder.beginStructure(descriptor).apply {
            // An iconUrl element is emitted even for a null value, which
            // encodeNullableSerializableElement writes as null.
            encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.value)
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): SingleValueModelD {
        decoder.beginStructure(descriptor).run {
            var flags = 0
            var iconUrl: String? = null
            var keep = true
            while (keep) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        flags = flags or 1
                        iconUrl = decodeNullableSerializableElement(descriptor, 0, StringSerializer, iconUrl)
                    }
                    -1 -> keep = false
                    else -> throw UnknownFieldException(index)
                }
            }
            endStructure(descriptor)
            // Example: an empty structure gives flags 0 and iconUrl null, while an explicit null
            // iconUrl gives flags 1 and null, so only flags tells the two apart.
            return SingleValueModelD(flags, iconUrl)
        }
    }
}
