// The plugin's descriptor and missing-field helper are only published for generated serializers.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.phone.validation

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Reads and writes PhoneValidateResponse as one required element, banks, a list of
 * InternationalPhoneClientData whose serializer sits at index 0 of PhoneValidateResponse's
 * companion array.
 */
@OptIn(InternalSerializationApi::class)
internal object PhoneValidateResponseSerializer : GeneratedSerializer<PhoneValidateResponse> {

    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.data.dtos.target_category.phone.PhoneValidateResponse", this, 1).apply {
            addElement("banks", isOptional = false)
        }
    override fun childSerializers(): Array<KSerializer<*>> {
        val inst = PhoneValidateResponse
        // Taking the entry from the companion array keeps childSerializers, decoding and encoding
        // on the same list serializer.
        return arrayOf(inst.childSerializers[0])
    }

    override fun deserialize(decoder: Decoder): PhoneValidateResponse {
        val desc = descriptor
        val struct = decoder.beginStructure(desc)
        val source = PhoneValidateResponse
        var seen = 0
        // Stays null until the banks key is read; the required check below throws if the key never
        // appears.
        var col0: List<InternationalPhoneClientData>? = null
        var currentField = 0
        var cursor = true
        while (cursor) {
            // -1 ends the loop; any index other than 0 throws UnknownFieldException.
            currentField = struct.decodeElementIndex(desc)
            when (currentField) {
                -1 -> cursor = false
                0 -> {
                    col0 =
                        struct.decodeSerializableElement(
                            desc,
                            0,
                            source.childSerializers[0],
                            col0
                        ) as List<InternationalPhoneClientData>
                    // With a single element, assigning 0x1 outright gives the same mask as or-ing
                    // it in.
                    seen = 0x1
                }
                else -> throw UnknownFieldException(currentField)
            }
        }
        // For example, an object without a banks key leaves seen at 0, so
        // throwMissingFieldException reports banks; an empty list still sets the bit and is
        // accepted.
        struct.endStructure(desc)
        // banks is required
        if ((seen and 0x1) != 0x1) throwMissingFieldException(seen, 0x1, desc)
        return PhoneValidateResponse(col0!!)
    }

    override fun serialize(encoder: Encoder, value: PhoneValidateResponse) {
        val desc = descriptor
        val out = encoder.beginStructure(desc)
        // banks is written on every call, even when it is empty, because the element is required.
        out.encodeSerializableElement(desc,
            0, PhoneValidateResponse.childSerializers[0] as KSerializer<List<InternationalPhoneClientData>>, value.banks)
        out.endStructure(desc)
    }
}
