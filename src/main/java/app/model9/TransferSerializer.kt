/*
 * Converts SingleValueModelB as a one-element structure under a Transfer notification-type serial
 * name, storing its value in the element "iconUrl". Encoding always writes the value, including a
 * null. Decoding does not reject a missing iconUrl itself. It passes the presence mask together
 * with the decoded value to SingleValueModelB(flagSet, field0), even though the descriptor marks
 * iconUrl as not optional.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model9

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object TransferSerializer : GeneratedSerializer<SingleValueModelB> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("kz.garroro.mobile.push_service.domain.models.NotificationType.Transfer") {
            // The element name "iconUrl" is the key that formats read and write for value.value.
            element("iconUrl", String.serializer().nullable.descriptor, isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable)

    override fun serialize(encoder: Encoder, value: SingleValueModelB) {
        encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.value)
        }
    }

    override fun deserialize(decoder: Decoder): SingleValueModelB {
        // Bit 1 is set once iconUrl is decoded; if it stays 0, the key was absent and field0 stays
        // null.
        var flagSet = 0
        var field0: String? = null
        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val idx = decodeElementIndex(descriptor)) {
                    0 -> {
                        // The current field0 is passed as the previous value, so a repeated key is
                        // decoded against what was already read.
                        field0 = decodeNullableSerializableElement(descriptor, 0, String.serializer(), field0)
                        flagSet = flagSet or 1
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(idx)
                }
            }
        }
        // The mask lets the constructor tell an absent key from an explicit null: in JSON,
        // {"iconUrl":null} gives (1, null), while {} gives (0, null).
        return SingleValueModelB(flagSet, field0)
    }
}
