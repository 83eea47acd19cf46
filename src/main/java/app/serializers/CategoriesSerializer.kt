/*
 * Reads and writes Categories as a structure with one required element, categories, whose list
 * serializer comes from the Categories companion array. Decoding loops over element indices until
 * the decoder reports the end, and encoding writes that element unconditionally.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object CategoriesSerializer : GeneratedSerializer<Categories> {
    /**
     * The serial name and element order here must match the indices used when decoding and
     * encoding; index 0 is categories.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "kz.garroro.obnolio.data.dtos.Categories",
        generatedSerializer = this,
        elementsCount = 1
    ).apply {
        addElement("categories", isOptional = false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Categories.serializers[0])
    }

    override fun deserialize(decoder: Decoder): Categories {
        var categories: List<Category>? = null
        val input = decoder.beginStructure(descriptor)
        // Index 0 of this array is the list serializer, so childSerializers, deserialize and
        // serialize all share one instance.
        val typeParamsSerializers = Categories.serializers
        var done = false
        while (!done) {
            // Index -1 marks the end of the structure, and any index other than 0 throws
            // UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> done = true
                0 -> categories = input.decodeSerializableElement(
                    descriptor = descriptor,
                    index = 0,
                    deserializer = typeParamsSerializers[0] as KSerializer<List<Category>>,
                    previousValue = categories,
                )

                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)

        // Input without the categories key throws MissingFieldException carrying this descriptor's
        // serial name; an empty list is accepted.
        return Categories(
            categories = categories ?: throw MissingFieldException(
                missingField = "categories",
                serialName = descriptor.serialName
            ),
        )
    }

    override fun serialize(encoder: Encoder, value: Categories) {
        val structureEncoder = encoder.beginStructure(descriptor)
        structureEncoder.encodeSerializableElement(
            descriptor = descriptor,
            index = 0,
            serializer = Categories.serializers[0] as KSerializer<List<Category>>,
            value = value.categories
        )
        structureEncoder.endStructure(descriptor)
    }
}
