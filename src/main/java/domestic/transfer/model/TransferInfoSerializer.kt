/*
 * Hand-written serializer for TransferInfoModel as a structure named "transferInfo" with one
 * required element, "ext", whose contents are handled by TransferInfoExtDataSerializer.
 * Serializing nests the description structure under "ext". Deserializing reads elements until the
 * decoder is done and then requires that "ext" appeared.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package domestic.transfer.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

internal object TransferInfoSerializer : KSerializer<TransferInfoModel> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("transferInfo") {
            // The element descriptor is taken from the nested serializer, so both descriptors stay
            // consistent with the nested structure.
            element("ext", TransferInfoExtDataSerializer.descriptor)
        }

    override fun serialize(encoder: Encoder, value: TransferInfoModel) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, TransferInfoExtDataSerializer, value.data)
        }
    }

    override fun deserialize(decoder: Decoder): TransferInfoModel = decoder.decodeStructure(descriptor) {
        var data: TransferInfoExtData? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                // The value decoded so far is passed as the previous value; when "ext" repeats,
                // the last result is kept.
                0 -> data = decodeSerializableElement(descriptor, index, TransferInfoExtDataSerializer, data)
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }
        // A missing "ext" throws MissingFieldException naming the field and this serial name, so
        // an empty structure fails instead of giving a model.
        TransferInfoModel(
            data = data ?: throw MissingFieldException(
                missingField = "ext",
                serialName = "transferInfo",
            ),
        )
    }
}
