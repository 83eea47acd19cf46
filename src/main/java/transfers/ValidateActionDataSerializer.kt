/*
 * Writes and reads ValidateActionData as a label string, an endpoint string and an optional
 * request-parameter map whose serializer comes from ValidateActionData.childSerializers at index
 * 2. Label and endpoint are always written with the plain string calls, the map only when non-null
 * or when defaults are requested. Reading decodes strings directly, tracks each element in
 * bitMask0 and fails unless both label and endpoint arrived.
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

object ValidateActionDataSerializer : GeneratedSerializer<ValidateActionData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.belvevo.data.dtos.transfer_data.ValidateActionData", this, 3).apply {
        addElement("label", false)
        addElement("endpoint", false)
        addElement("requestParams", true)
    }

    override fun serialize(encoder: Encoder, value: ValidateActionData) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.label)
        composite.encodeStringElement(descriptor, 1, value.endpoint)
        // A null map is left out unless defaults are requested; a non-null empty map is still
        // written.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.requestParams != null) composite.encodeNullableSerializableElement(
            descriptor, 2, ValidateActionData.childSerializers[2] as KSerializer<Map<String, String?>>, value.requestParams
        )
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    /**
     * The map serializer is wrapped with nullable here because the element itself may be null, not
     * only its values.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            (ValidateActionData.childSerializers[2] as KSerializer<Map<String, String?>>).nullable
        )
    }

    override fun deserialize(decoder: Decoder): ValidateActionData {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        var bitMask0 = 0
        // str1 receives the endpoint and str the label, matching the argument order at the
        // constructor call.
        var str1: String? = null
        var str: String? = null
        var obj: Any? = null
        var z = true
        while (z) {
            when (val decodeElementIndex = composite.decodeElementIndex(descriptor)) {
                -1 -> z = false
                0 -> {
                    str = composite.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }

                1 -> {
                    str1 = composite.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }

                2 -> {
                    obj = composite.decodeNullableSerializableElement(descriptor, 2, ValidateActionData.childSerializers[2] as KSerializer<Map<String, String?>>, obj)
                    bitMask0 = bitMask0 or 4
                }

                else -> {
                    throw UnknownFieldException(decodeElementIndex)
                }
            }
        }
        composite.endStructure(descriptor)
        // label and endpoint are required
        if (3 != bitMask0 and 3) {
            // Mask 3 covers bits 0 and 1; with only endpoint and requestParams present bitMask0 is
            // 6, 6 and 3 is 2, so this throws naming label.
            throwMissingFieldException(bitMask0, 3, descriptor)
        }
        // The not-null assertions cannot fail after the check, since each bit is set only right
        // after its string is decoded.
        return ValidateActionData(
            str!!,
            str1!!,
            obj as Map<String, String?>?
        )
    }
}
