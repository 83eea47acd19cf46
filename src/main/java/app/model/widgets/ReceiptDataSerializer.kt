/*
 * Converts TransferReceiptData to and from a structure named "receipt" that holds a single
 * required element "ext", handled by TransferReceiptExtDataSerializer. Decoding reads element
 * indices until the decoder reports -1 and records the elements it saw in a bit mask. It then
 * passes the mask and the possibly null value to TransferReceiptData's secondary constructor,
 * which rejects input that lacks "ext". Encoding always writes element 0 from value.data.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.widgets

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ReceiptDataSerializer : GeneratedSerializer<TransferReceiptData> {
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Declares exactly one element; the false flag marks "ext" as not optional, which matches the
     * missing-field check in TransferReceiptData.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("receipt", this, 1).apply {
            addElement("ext", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(TransferReceiptExtDataSerializer)

    override fun deserialize(decoder: Decoder): TransferReceiptData {
        var bitmask: Int
        var ext: TransferReceiptExtData?

        decoder.beginStructure(descriptor).run {
            var keepGoing = true
            var idx: Int

            ext = null
            bitmask = 0

            // Loops because a decoder may deliver elements in any order or more than once; the
            // loop ends only on the -1 end marker.
            while (keepGoing) {
                idx = decodeElementIndex(descriptor)

                when (idx) {
                    -1 -> {
                        keepGoing = false
                    }

                    in 0..0 -> {
                        // The previous value is passed in, so a repeated "ext" is decoded again
                        // with the earlier result available as the old value.
                        ext = decodeSerializableElement(descriptor, 0, TransferReceiptExtDataSerializer, ext)
                        // Bit 0 set means "ext" was seen; for example, an empty object ends with
                        // bitmask 0, and the constructor then throws.
                        bitmask = bitmask or 1
                    }

                    else -> throw UnknownFieldException(idx)
                }
            }
            endStructure(descriptor)
        }

        return TransferReceiptData(bitmask, ext)
    }

    override fun serialize(
        encoder: Encoder,
        value: TransferReceiptData
    ) {
        encoder.beginStructure(descriptor).run {
            encodeSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = TransferReceiptExtDataSerializer,
                value = value.data
            )
            endStructure(descriptor)
        }
    }
}
