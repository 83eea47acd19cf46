/*
 * Reads and writes TransferReceiptModel as a structure named receipt that holds one required
 * element, ext. TransferReceiptExtDataSerializer handles the content of ext. The model's data
 * property maps to ext at index 0 in serialize, childSerializers and deserialize.
 */
package domestic.transfer.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TransferReceiptSerializer : GeneratedSerializer<TransferReceiptModel> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("receipt") {
        // Because ext is not optional, it is written unconditionally, even when all of its fields
        // are null, and it must appear when reading.
        element("ext", TransferReceiptExtDataSerializer.descriptor, isOptional = false)
    }

    override fun serialize(encoder: Encoder, value: TransferReceiptModel) {
        val outputElem = encoder.beginStructure(descriptor)
        outputElem.encodeSerializableElement(descriptor, 0, TransferReceiptExtDataSerializer, value.data)
        outputElem.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(TransferReceiptExtDataSerializer)
    }

    override fun deserialize(decoder: Decoder): TransferReceiptModel {
        val inputElem = decoder.beginStructure(descriptor)
        var data: TransferReceiptExtData? = null

        var loop = true
        while (loop) {
            when (val idx = inputElem.decodeElementIndex(descriptor)) {
                0 -> data = inputElem.decodeSerializableElement(descriptor, 0, TransferReceiptExtDataSerializer, data)
                -1 -> loop = false
                else -> throw SerializationException("An unknown field for index $idx")
            }
        }
        inputElem.endStructure(descriptor)
        // If the input lacks ext, data stays null and MissingFieldException names ext and the
        // serial name receipt. An ext object with no keys still succeeds and gives all-null
        // extension data.
        return TransferReceiptModel(data ?: throw MissingFieldException("ext", descriptor.serialName))
    }
}
