/*
 * Reads and writes ErrorData as three optional elements: title, description and actions.
 * deserialize tracks the elements it saw in a bit mask. ErrorData's seen-constructor turns that
 * mask into null strings or an empty action list. serialize skips null strings and an empty list
 * unless the format asks for defaults, so a round trip gives back an equal value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.facecheck.model

import app.models.remote.ActionData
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object ErrorDataSerializer : GeneratedSerializer<ErrorData> {
    /**
     * The element order sets indices 0, 1 and 2 for every other member. All three are optional, so
     * an empty object decodes to null strings and no actions.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.data.dtos.ErrorData", this, 3).apply {
            addElement("title", true)
            addElement("description", true)
            addElement("actions", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val kSerializerArr = ErrorData.childSerializers
        val stringSerializer = String.serializer()
        // The list serializer is not wrapped as nullable, unlike the two strings.
        return arrayOf(stringSerializer.nullable, stringSerializer.nullable, kSerializerArr[2]!!)
    }

    override fun deserialize(decoder: Decoder): ErrorData {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // ErrorData's childSerializers supplies only the list serializer at index 2; the string
        // serializers are built inline.
        val kSerializerArr = ErrorData.childSerializers
        var title: String? = null
        var reading = true
        var seen = 0
        var description: String? = null
        var actions: List<ActionData>? = null
        // Stops on -1, and any index above 2 throws UnknownFieldException.
        while (reading) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index != -1) {
                if (index == 0) {
                    title = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), title)
                    seen = seen or 1
                } else if (index == 1) {
                    description = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), description)
                    seen = seen or 2
                } else if (index == 2) {
                    // actions uses decodeSerializableElement with the non-nullable list
                    // serializer, while title and description take the nullable path.
                    actions = compositeDecoder.decodeSerializableElement(
                        descriptor, 2, kSerializerArr[2] as KSerializer<List<ActionData>>, actions
                    )
                    seen = seen or 4
                } else {
                    throw UnknownFieldException(index)
                }
            } else {
                reading = false
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Example: input with only a title gives seen 1, so description is null and actions is
        // empty.
        return ErrorData(seen, title, description, actions)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun serialize(encoder: Encoder, value: ErrorData) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.title != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.title)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.description != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.description)
        }
        // The check uses list equality, so any empty list is left out. Decoding that omission
        // restores emptyList through the cleared bit 4.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.actions != emptyList<ActionData>()) {
            compositeEncoder.encodeSerializableElement(
                descriptor, 2, ErrorData.childSerializers[2] as KSerializer<List<ActionData>>, value.actions
            )
        }
        compositeEncoder.endStructure(descriptor)
    }
}
