/*
 * Implements kotlinx.serialization for CardValidationResponse, indexing iconUrl, bankName and
 * banner as 0, 1 and 2 in the descriptor and in every encode and decode call. Writing always emits
 * iconUrl and emits each nullable field only when it is set or when the format asks for defaults.
 * Reading loops over element indices and marks each field it sees in a bit of flags. After the
 * structure ends, only iconUrl's bit is checked. Banner values go through
 * ValidationBannerDtoSerializer in both directions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.transfers.validate

import app.transfers.dto.BannerInfo
import app.transfers.dto.ValidationBannerDtoSerializer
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object CardValidationResponseSerializer : GeneratedSerializer<CardValidationResponse> {
    override val descriptor: SerialDescriptor
            by lazy {
                // The third argument true marks bankName and banner optional, matching their null
                // defaults; the count 3 must match the elements added.
                PluginGeneratedSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.validate.CardValidationResponseDomesticTransfers", this, 3).apply {
                    addElement("iconUrl", false)
                    addElement("bankName", true)
                    addElement("banner", true)
                }
            }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun serialize(encoder: Encoder, value: CardValidationResponse) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.iconUrl)
        // A null bankName is left out unless the format encodes defaults; with Json's
        // encodeDefaults enabled, it is written as null.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.bankName != null)
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.bankName)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.banner != null)
            output.encodeNullableSerializableElement(descriptor, 2, ValidationBannerDtoSerializer, value.banner)
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(String.serializer(), String.serializer().nullable, ValidationBannerDtoSerializer.nullable)

    override fun deserialize(decoder: Decoder): CardValidationResponse {
        val input = decoder.beginStructure(descriptor)
        var iconUrl: String? = null
        var bankName: String? = null
        var banner: BannerInfo? = null
        var flags: Int = 0
        var more: Boolean = true; while (more) {
        val index = input.decodeElementIndex(descriptor)
        when (val fieldIndex = index) {
            -1 -> more = false

            0 -> {
                iconUrl = input.decodeStringElement(descriptor, 0)
                flags = flags or 1
            }


            1 -> {
                // The current value is passed as the previous one; it is still null unless the
                // same key appeared earlier in the input.
                bankName = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), bankName)
                flags = flags or 2
            }


            2 -> {
                banner = input.decodeNullableSerializableElement(descriptor, 2, ValidationBannerDtoSerializer, banner)
                flags = flags or 4
            }


            else -> throw UnknownFieldException(fieldIndex)
        }

    }

        input.endStructure(descriptor)
        // Only iconUrl is required; bankName and banner stay null when absent
        if ((flags and 1) != 1) {
            // Example: input holding only bankName leaves flags at 2, and 2 and 1 is 0, so iconUrl
            // is reported missing.
            throwMissingFieldException(flags, 1, descriptor)
        }
        // iconUrl!! cannot throw here, since its bit was confirmed just above.
        return CardValidationResponse(iconUrl!!, bankName, banner)
    }

}
