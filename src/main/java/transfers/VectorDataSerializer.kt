/*
 * Writes and reads VectorData as required source and target strings plus an optional error encoded
 * with ErrorDataSerializer, so an ErrorData nests inside it. Strings are always written, the error
 * only when non-null or when defaults are requested. Reading routes each decoded string through a
 * shared temporary into its own slot, records elements in bitMask0 and throws unless both strings
 * were seen.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package transfers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object VectorDataSerializer : GeneratedSerializer<VectorData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.belvevo.data.dtos.transfer_data.VectorData", this, 3).apply {
        addElement("source", false)
        addElement("target", false)
        addElement("error", true)
    }

    override fun serialize(encoder: Encoder, value: VectorData) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.source)
        composite.encodeStringElement(descriptor, 1, value.target)
        // With error null and defaults off, only source and target appear in the output.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.error != null) composite.encodeNullableSerializableElement(
            descriptor, 2, ErrorDataSerializer, value.error
        )
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            ErrorDataSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): VectorData {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        var bitMask0 = 0
        // str is only a temporary; str1 keeps source and str2 keeps target, matching the
        // constructor's argument order.
        var str: String?
        var str1: String? = null
        var str2: String? = null
        var obj: Any? = null
        var z = true
        while (z) {
            when (val decodeElementIndex = composite.decodeElementIndex(descriptor)) {
                -1 -> z = false
                0 -> {
                    str = composite.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                    str1 = str
                }

                1 -> {
                    str = composite.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                    str2 = str
                }

                2 -> {
                    // A nested error is decoded by ErrorDataSerializer, so its own missing keys
                    // fall back to ErrorData defaults.
                    obj = composite.decodeNullableSerializableElement(descriptor, 2, ErrorDataSerializer, obj)
                    bitMask0 = bitMask0 or 4
                }

                else -> {
                    throw UnknownFieldException(decodeElementIndex)
                }
            }
        }
        composite.endStructure(descriptor)
        // source and target are required
        if (3 != bitMask0 and 3) {
            // Mask 3 covers source and target; an input holding only target and error gives
            // bitMask0 6, and 6 and 3 is 2, so this throws naming source.
            throwMissingFieldException(bitMask0, 3, descriptor)
        }
        // The not-null assertions hold after the check, because each bit is set only once its
        // string has been decoded.
        return VectorData(
            str1!!,
            str2!!,
            obj as ErrorData?
        )
    }
}
