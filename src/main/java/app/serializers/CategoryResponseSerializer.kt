/*
 * Reads and writes CategoryResponse as a structure with two optional, nullable elements, data and
 * error, each handled by its own serializer. Decoding keeps each field null until its key appears.
 * Encoding skips a null field unless the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serializers

import base.error.BaseError
import base.error.BaseErrorSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object CategoryResponseSerializer : GeneratedSerializer<CategoryResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "kz.garroro.obnolio.data.dtos.CategoryResponse",
        generatedSerializer = this,
        elementsCount = 2
    ).apply {
        // Both elements are optional, so input with neither key still decodes, to a response whose
        // data and error are both null.
        addElement("data", isOptional = true)
        addElement("error", isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Wrapped with nullable so each element accepts an explicit null as well as an object.
        return arrayOf(CategoriesSerializer.nullable, BaseErrorSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): CategoryResponse {
        var data: Categories? = null
        var error: BaseError? = null
        val input = decoder.beginStructure(descriptor)
        var done = false
        while (!done) {
            // Index 0 is data and 1 is error, matching the addElement order; -1 ends the loop and
            // any other index throws UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> done = true
                // Returns null for an explicit null and otherwise decodes with
                // CategoriesSerializer, which still requires its categories list.
                0 -> data = input.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = 0,
                    deserializer = CategoriesSerializer,
                    previousValue = data,
                )

                1 -> error = input.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = 1,
                    deserializer = BaseErrorSerializer,
                    previousValue = error,
                )

                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)

        return CategoryResponse(
            data = data,
            error = error,
        )
    }

    override fun serialize(encoder: Encoder, value: CategoryResponse) {
        val structureEncoder = encoder.beginStructure(descriptor)
        // Null data is written only when shouldEncodeElementDefault returns true. For example,
        // with a Json whose encodeDefaults is false, null data and a set error produce only the
        // error key.
        if (structureEncoder.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 0
            ) || value.data != null
        ) {
            structureEncoder.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = CategoriesSerializer,
                value = value.data
            )
        }
        // Error follows the same rule, so a response with both fields null can encode as an empty
        // object.
        if (structureEncoder.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 1
            ) || value.error != null
        ) {
            structureEncoder.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = BaseErrorSerializer,
                value = value.error
            )
        }
        structureEncoder.endStructure(descriptor)
    }
}
