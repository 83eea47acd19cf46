/*
 * Encodes and decodes SingleValueModelC as a structure with one nullable element, iconUrl, which
 * is written from and read back into its value. Decoding reads elements until decodeElementIndex
 * reports -1, records in flags whether iconUrl appeared, and hands flags and the decoded string to
 * the SingleValueModelC constructor. Unlike the button and channel serializers, it never reports a
 * missing element, even though the descriptor marks iconUrl as non-optional.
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

object NotificationTypeDefaultSerializer : GeneratedSerializer<SingleValueModelC> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.push_service.domain.models.NotificationType.Default", this, 1).apply {
        addElement("iconUrl", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer.nullable)
    }

    override fun serialize(encoder: Encoder, value: SingleValueModelC) {
        encoder.beginStructure(descriptor).apply {
            // A null value still produces an iconUrl element, written as null by
            // encodeNullableSerializableElement.
            encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.value)
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): SingleValueModelC {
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
            // flags is 1 when iconUrl was present, even as null, and 0 when the structure was
            // empty; in that case iconUrl is null too.
            return SingleValueModelC(flags, iconUrl)
        }
    }
}
