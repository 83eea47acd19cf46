/*
 * Converts NotificationButton to and from any kotlinx.serialization format with a hand-written
 * GeneratedSerializer. The descriptor, childSerializers, serialize and deserialize all depend on
 * one element order: action at index 0, title at 1 and url at 2. Encoding writes the three
 * elements in that order. Decoding accepts them in any order, records each one seen as a bit of
 * flags, and throws afterwards if any is absent.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
// PluginGeneratedSerialDescriptor and throwMissingFieldException are internal to kotlinx.serialization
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
import kotlinx.serialization.internal.throwMissingFieldException

object NotificationButtonSerializer : GeneratedSerializer<NotificationButton> {
    override fun childSerializers(): Array<KSerializer<*>> {
        // One serializer per element in descriptor order; url's entry is nullable because its
        // property accepts null.
        return arrayOf(StringSerializer, StringSerializer, StringSerializer.nullable)
    }

    /**
     * The serial name is a fixed string, not one derived from the Kotlin class, so renaming or
     * moving NotificationButton does not change it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.push_service.domain.models.NotificationButton", this, 3).apply {
        addElement("action", false)
        addElement("title", false)
        // Passing false makes url non-optional: its value may be null, but the element must still
        // be present in decoded input.
        addElement("url", false)
    }

    override fun serialize(encoder: Encoder, value: NotificationButton) {
        encoder.beginStructure(descriptor).apply {
            encodeStringElement(descriptor, 0, value.action)
            encodeStringElement(descriptor, 1, value.title)
            encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.url)
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): NotificationButton {
        decoder.beginStructure(descriptor).run {

            var flags = 0
            var action: String? = null
            var title: String? = null
            var url: String? = null
            var keeporDie = true

            while (keeporDie) {
                // decodeElementIndex yields indices in input order, not descriptor order, and
                // returns -1 once no elements remain.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        flags = flags or 1
                        action = decodeStringElement(descriptor, 0)
                    }
                    1 -> {
                        title = decodeStringElement(descriptor, 1)
                        flags = flags or 2
                    }
                    2 -> {
                        url = decodeNullableSerializableElement(descriptor, 2, StringSerializer, url)
                        flags = flags or 4
                    }
                    -1 -> {
                        keeporDie = false
                    }
                    else -> {
                        throw UnknownFieldException(index)
                    }
                }
            }
            // For input holding only action and title, flags ends at 3; 3 and 7 is 3, not 7, so
            // the check below throws and reports url.
            endStructure(descriptor)

            // All three fields are required
            if ((flags and 7) != 7) throwMissingFieldException(flags, 7, descriptor)
            // The non-null assertions cannot fail once the check above passes.
            return NotificationButton(action!!, title!!, url)
        }
    }
}
