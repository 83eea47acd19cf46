/*
 * Converts NotificationChannel2 to and from kotlinx.serialization formats with a hand-written
 * GeneratedSerializer. Element indices tie the parts together: code is 0, name 1 and sound 2 in
 * the descriptor, in childSerializers and in both the encode and decode calls. Encoding always
 * writes all three. Decoding takes them in any order until decodeElementIndex returns -1, marks
 * each one in flags, and throws if any of the three never appeared.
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

object NotificationChannelSerializer : GeneratedSerializer<NotificationChannel2> {

    /**
     * The serial name is a fixed string whose last part lacks the 2 of the class name; renaming
     * the class does not change it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.push_service.domain.models.NotificationChannel", this, 3).apply {
        addElement("code", false)
        addElement("name", false)
        // sound is non-optional: an input must carry it, though its value may be null.
        addElement("sound", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer, StringSerializer.nullable)
    }

    override fun serialize(encoder: Encoder, value: NotificationChannel2) {
        encoder.beginStructure(descriptor).apply {
            encodeStringElement(descriptor, 0, value.code)
            encodeStringElement(descriptor, 1, value.name)
            // A null sound is written as an explicit null, so encoded output always contains all
            // three elements.
            encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.sound)
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): NotificationChannel2 {
        decoder.beginStructure(descriptor).run {

            var flags = 0
            var code: String? = null
            var name: String? = null
            var sound: String? = null
            var keeporDie = true

            while (keeporDie) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        flags = flags or 1
                        code = decodeStringElement(descriptor, 0)
                    }
                    1 -> {
                        name = decodeStringElement(descriptor, 1)
                        flags = flags or 2
                    }
                    2 -> {
                        sound = decodeNullableSerializableElement(descriptor, 2, StringSerializer, sound)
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
            // Example: input with code and sound but no name sets bits 1 and 4, so flags is 5; 5
            // and 7 is 5, and the check below throws for name.
            endStructure(descriptor)

            // All three fields are required
            if ((flags and 7) != 7) throwMissingFieldException(flags, 7, descriptor)
            // The check guarantees code and name were set, so the assertions cannot fail.
            return NotificationChannel2(code!!, name!!, sound)
        }
    }
}
