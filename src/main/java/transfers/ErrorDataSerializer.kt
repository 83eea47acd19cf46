/*
 * Writes and reads ErrorData as a three-element structure: nullable title and description strings
 * and an actions list whose serializer comes from ErrorData.serializers at index 2. Each element
 * is written only when it differs from its default or the format asks for defaults. Reading fills
 * the elements in any order the decoder yields them, starting from null, null and an empty list,
 * so missing keys keep those defaults; no element is required, so bitMask0 is tracked but never
 * checked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package transfers

import app.models.remote.ActionData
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

object ErrorDataSerializer : GeneratedSerializer<ErrorData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.belvevo.data.dtos.transfer_data.ErrorData", this, 3).apply {
        addElement("title", true)
        addElement("description", true)
        addElement("actions", true)
    }

    override fun serialize(encoder: Encoder, value: ErrorData) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.title != null) composite.encodeNullableSerializableElement(
            descriptor, 0, StringSerializer, value.title
        )
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.description != null) composite.encodeNullableSerializableElement(
            descriptor, 1, StringSerializer, value.description
        )
        // The test compares contents, so any empty list counts as the default and is skipped,
        // while a list with one action is written.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.actions != emptyList<ActionData>()) composite.encodeSerializableElement(
            descriptor, 2, ErrorData.serializers[2] as KSerializer<List<ActionData>>, value.actions
        )
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    /**
     * One serializer per element, in addElement order; title and description are wrapped with
     * nullable so null values pass.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            ErrorData.serializers[2]!!
        )
    }

    override fun deserialize(decoder: Decoder): ErrorData {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        var bitMask0 = 0
        var obj0: Any? = null
        var obj1: Any? = null
        // Seeded with the empty list so an input without actions yields the same value as the
        // constructor default.
        var obj2: Any = emptyList<ActionData>()
        var z = true
        while (z) {
            when (val decodeElementIndex = composite.decodeElementIndex(descriptor)) {
                -1 -> z = false
                0 -> {
                    obj0 = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, obj0)
                    bitMask0 = bitMask0 or 1
                }

                1 -> {
                    obj1 = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, obj1)
                    bitMask0 = bitMask0 or 2
                }

                2 -> {
                    // The cast is unchecked; it holds because index 2 of ErrorData.serializers is
                    // built from ArrayListSerializer over ActionData.
                    obj2 = composite.decodeSerializableElement(descriptor, 2, ErrorData.serializers[2] as KSerializer<List<ActionData>>, obj2)
                    bitMask0 = bitMask0 or 4
                }

                else -> {
                    // Any index other than -1, 0, 1 or 2 aborts decoding with
                    // UnknownFieldException.
                    throw UnknownFieldException(decodeElementIndex)
                }
            }
        }
        composite.endStructure(descriptor)
        return ErrorData(
            obj0 as String?,
            obj1 as String?,
            obj2 as List<ActionData>
        )
    }
}
