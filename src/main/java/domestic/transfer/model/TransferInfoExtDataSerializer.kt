/*
 * Hand-written serializer for TransferInfoExtData as a structure with one required string element,
 * "description". Serialization always writes that element. Deserialization loops over element
 * indices until the decoder reports it is done, then builds the object. It throws
 * MissingFieldException if the description never appeared and UnknownFieldException on an index
 * the descriptor does not define.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package domestic.transfer.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

internal object TransferInfoExtDataSerializer : KSerializer<TransferInfoExtData> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.process.TransferInfoExtData") {
            element("description", String.serializer().descriptor)
        }

    override fun serialize(encoder: Encoder, value: TransferInfoExtData) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.description)
        }
    }

    override fun deserialize(decoder: Decoder): TransferInfoExtData = decoder.decodeStructure(descriptor) {
        var description: String? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                // A description given twice keeps the last value read.
                0 -> description = decodeStringElement(descriptor, index)
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }
        // Input with no "description" element, such as an empty structure, fails here instead of
        // producing an object with an empty description.
        TransferInfoExtData(
            description = description ?: throw MissingFieldException(
                missingField = "description",
                serialName = "kz.garroro.domestic_transfers.data.dtos.process.TransferInfoExtData",
            ),
        )
    }
}
