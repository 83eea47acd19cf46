/*
 * Implements kotlinx.serialization for CardValidationRequest, with both string fields required;
 * the file-level suppression and opt-ins let it use the library's internal GeneratedSerializer
 * helpers. The descriptor numbers cardNumber 0 and requisiteInputMethod 1, and serialize and
 * deserialize use those same indices. Deserialize accepts the elements in whatever order the
 * decoder reports them. It records each field it sees as a bit in flags and checks those bits once
 * the structure ends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.transfers.validate

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object CardValidationRequestSerializer : GeneratedSerializer<CardValidationRequest> {
    override val descriptor: SerialDescriptor
            by lazy {
                // Built lazily on first access; the count 2 must match the number of addElement
                // calls, and false marks each element as not optional.
                PluginGeneratedSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.validate.CardValidationRequestDomesticTransfers", this, 2).apply {
                    addElement("cardNumber", false)
                    addElement("requisiteInputMethod", false)
                }
            }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun serialize(encoder: Encoder, value: CardValidationRequest) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.cardNumber)
        output.encodeStringElement(descriptor, 1, value.requisiteInputMethod)
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): CardValidationRequest {
        val input = decoder.beginStructure(descriptor)
        var cardNumber: String? = null
        var requisiteInputMethod: String? = null
        var flags: Int = 0
        var more: Boolean = true; while (more) {
        // The -1 case ends the loop, and any index other than 0 or 1 throws UnknownFieldException.
        val index = input.decodeElementIndex(descriptor)
        when (val fieldIndex = index) {
            -1 -> more = false

            0 -> {
                cardNumber = input.decodeStringElement(descriptor, 0)
                flags = flags or 1
            }


            1 -> {
                requisiteInputMethod = input.decodeStringElement(descriptor, 1)
                flags = flags or 2
            }


            else -> throw UnknownFieldException(fieldIndex)
        }

    }

        input.endStructure(descriptor)
        // Both fields are required
        if ((flags and 3) != 3) {
            // Example: input with only cardNumber leaves flags at 1, and 1 and 3 is 1, not 3, so
            // the exception reports requisiteInputMethod as missing.
            throwMissingFieldException(flags, 3, descriptor)
        }
        // The !! cannot throw here, because both bits being set means both variables were
        // assigned.
        return CardValidationRequest(cardNumber!!, requisiteInputMethod!!)
    }

}
