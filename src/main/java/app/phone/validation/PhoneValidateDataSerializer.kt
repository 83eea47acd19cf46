// The plugin's descriptor and missing-field helper are only published for generated serializers.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.phone.validation

import kotlinx.serialization.ExperimentalSerializationApi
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
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Reads and writes PhoneValidateData as two elements: phoneNumber at index 0, which is required,
 * and requisiteInputMethod at index 1, which is optional and nullable.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PhoneValidateDataSerializer : GeneratedSerializer<PhoneValidateData> {

    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.data.dtos.target_category.phone.PhoneValidateData", this, 2).apply {
            addElement("phoneNumber", isOptional = false)
            addElement("requisiteInputMethod", isOptional = true)
        }
    /**
     * The order must match the descriptor; the second serializer is nullable, so an explicit null
     * is accepted for requisiteInputMethod.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): PhoneValidateData {
        val desc = descriptor
        val struct = decoder.beginStructure(desc)
        // Bit 0x1 records phoneNumber and bit 0x2 records requisiteInputMethod; only 0x1 takes
        // part in the required check.
        var seen = 0
        var col0: String? = null
        var col1: String? = null
        var currentField = 0
        var cursor = true
        while (cursor) {
            // Loops until the decoder returns -1; any index other than 0 or 1 throws
            // UnknownFieldException.
            currentField = struct.decodeElementIndex(desc)
            when (currentField) {
                -1 -> cursor = false
                0 -> {
                    col0 = struct.decodeStringElement(desc, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    col1 = struct.decodeNullableSerializableElement(desc, 1, String.serializer(), col1) as String?
                    seen = seen or 0x2
                }
                else -> throw UnknownFieldException(currentField)
            }
        }
        // For example, a body with only requisiteInputMethod leaves seen at 0x2, and 0x2 and 0x1
        // is 0, so throwMissingFieldException reports phoneNumber before col0!! is reached.
        struct.endStructure(desc)
        // phoneNumber is required
        if ((seen and 0x1) != 0x1) throwMissingFieldException(seen, 0x1, desc)
        // An absent requisiteInputMethod stays null, the same as its constructor default.
        return PhoneValidateData(col0!!, col1)
    }

    /**
     * phoneNumber is written on every call; a null requisiteInputMethod is skipped unless the
     * encoder is set to write defaults.
     */
    override fun serialize(encoder: Encoder, value: PhoneValidateData) {
        val desc = descriptor
        val out = encoder.beginStructure(desc)
        out.encodeStringElement(desc, 0, value.phoneNumber)
        if (out.shouldEncodeElementDefault(desc, 1) || value.requisiteInputMethod != null)
            out.encodeNullableSerializableElement(desc,
                1, String.serializer(), value.requisiteInputMethod)
        out.endStructure(desc)
    }
}
