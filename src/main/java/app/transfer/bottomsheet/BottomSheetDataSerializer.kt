/*
 * Encodes and decodes BottomSheetData as a structure of eight optional elements, indexed 0 to 7 in
 * descriptor order. serialize writes an element only when the format asks for defaults or the
 * value differs from its default. deserialize reads elements in whatever order the decoder yields
 * them. It records each one in the seen0 bitmask and hands fields and mask to BottomSheetData's
 * mask constructor. Element indexes, descriptor order, childSerializers and mask bits must all
 * line up. Reordering any one of them alone would put values into the wrong properties.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.transfer.bottomsheet

import app.facecheck.model.CustomButtonData
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * GeneratedSerializer and PluginGeneratedSerialDescriptor are internal serialization API, so the
 * opt-in is required to use them.
 */
@OptIn(InternalSerializationApi::class)
object BottomSheetDataSerializer : GeneratedSerializer<BottomSheetData> {

    /**
     * Entries follow element order. The buttons entry is wrapped as nullable, while the analytics
     * map serializer is used as is.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        (BottomSheetData.childSerializers[5] as KSerializer<List<CustomButtonData>>).nullable,
        BottomSheetData.childSerializers[6]!!,
        String.serializer().nullable,
    )

    /**
     * Passing true to addElement marks every element optional, so input missing any key still
     * decodes, and the mask constructor supplies the default.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.data.dtos.bottom_sheet.BottomSheetData", BottomSheetDataSerializer, 8).apply {
            addElement("id", true)
            addElement("title", true)
            addElement("description", true)
            addElement("imageUrl", true)
            addElement("imageAlign", true)
            addElement("buttons", true)
            addElement("analyticsData", true)
            addElement("type", true)
        }

    /**
     * BottomSheetData has no type parameters, so the inherited default is kept.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

    override fun serialize(encoder: Encoder, value: BottomSheetData) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        BottomSheetData.run {
            // Example: with id null and a format that does not encode defaults, the id key is left
            // out of the output. Decoding then finds no id, and it stays null.
            if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != null) output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.id)
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.title != null) output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.title)
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.description != null) output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.description)
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.imageUrl != null) output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.imageUrl)
            if (output.shouldEncodeElementDefault(descriptor, 4) || value.imageAlign != null) output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.imageAlign)
            if (output.shouldEncodeElementDefault(descriptor, 5) || value.buttons != null) output.encodeNullableSerializableElement(descriptor, 5, childSerializers[5] as KSerializer<List<CustomButtonData>>, value.buttons)
            // The default check compares with an empty map by equality, so any empty map is
            // skipped unless defaults are requested. The element is written through the
            // non-nullable encoding call.
            if (output.shouldEncodeElementDefault(descriptor, 6) || value.analyticsData != emptyMap<String, String>()) output.encodeSerializableElement(descriptor, 6, childSerializers[6] as KSerializer<Map<String, String>?>, value.analyticsData)
            if (output.shouldEncodeElementDefault(descriptor, 7) || value.type != null) output.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.type)
            // Closing the structure after the last element lets the encoder finish the object.
            output.endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): BottomSheetData =
        decoder.beginStructure(descriptor).run {
            // Fields start at the same defaults the mask constructor uses. Each one is passed back
            // as the previous value when its element is decoded.
            var field0: String? = null
            var field1: String? = null
            var field2: String? = null
            var field3: String? = null
            var field4: String? = null
            var field5: List<CustomButtonData>? = null
            var field6: Map<String, String>? = null
            var field7: String? = null
            // Each bit marks an element that was present in the input
            var seen0 = 0
            var loop = true
            while (loop) {
                // Returns the next element index present in the input, or DECODE_DONE once the
                // structure is exhausted.
                when (val element = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> {
                        // If a key appears twice, the later value is assigned over the earlier
                        // one, and the bit is simply set again.
                        field0 = decodeNullableSerializableElement(descriptor, 0, String.serializer(), field0)
                        seen0 = seen0 or 1
                    }
                    1 -> {
                        field1 = decodeNullableSerializableElement(descriptor, 1, String.serializer(), field1)
                        seen0 = seen0 or 2
                    }
                    2 -> {
                        field2 = decodeNullableSerializableElement(descriptor, 2, String.serializer(), field2)
                        seen0 = seen0 or 4
                    }
                    3 -> {
                        field3 = decodeNullableSerializableElement(descriptor, 3, String.serializer(), field3)
                        seen0 = seen0 or 8
                    }
                    4 -> {
                        field4 = decodeNullableSerializableElement(descriptor, 4, String.serializer(), field4)
                        seen0 = seen0 or 16
                    }
                    5 -> {
                        field5 = decodeNullableSerializableElement(descriptor, 5, BottomSheetData.childSerializers[5] as KSerializer<List<CustomButtonData>>, field5)
                        seen0 = seen0 or 32
                    }
                    6 -> {
                        // analyticsData is decoded without a nullable wrapper, using the map
                        // serializer from BottomSheetData.
                        field6 = decodeSerializableElement(descriptor, 6, BottomSheetData.childSerializers[6] as KSerializer<Map<String, String>>, field6)
                        seen0 = seen0 or 64
                    }
                    7 -> {
                        field7 = decodeNullableSerializableElement(descriptor, 7, String.serializer(), field7)
                        seen0 = seen0 or 128
                    }
                    else -> throw UnknownFieldException(element)
                }
            }
            // The structure is closed before the object is built.
            endStructure(descriptor)
            // Example: input with only title and analyticsData gives seen0 = 2 or 64 = 66, so only
            // those two keep decoded values.
            BottomSheetData(seen0, field0, field1, field2, field3, field4, field5, field6, field7)
        }
}
