/*
 * Reads and writes one Category as a five-element structure: name, title, iconUrl and launchUrl
 * are required strings, and description is an optional nullable string. Decoding records each
 * element it reads as a bit in a mask and checks the mask once the structure ends, so all missing
 * required fields are reported together. Encoding always writes the four required strings and
 * writes description only when it is set or defaults are requested.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serializers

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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object CategorySerializer : GeneratedSerializer<Category> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "kz.garroro.obnolio.data.dtos.Category",
        generatedSerializer = this,
        elementsCount = 5
    ).apply {
        // Element indices follow this order and also set the mask bits: name 1, title 2,
        // description 4, iconUrl 8, launchUrl 16.
        addElement("name", isOptional = false)
        addElement("title", isOptional = false)
        addElement("description", isOptional = true)
        addElement("iconUrl", isOptional = false)
        addElement("launchUrl", isOptional = false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        // The third entry is nullable to match description; the other four are plain string
        // serializers.
        return arrayOf(stringSerializer, stringSerializer, stringSerializer.nullable, stringSerializer, stringSerializer)
    }

    override fun deserialize(decoder: Decoder): Category {
        var name: String? = null
        var title: String? = null
        var description: String? = null
        var iconUrl: String? = null
        var launchUrl: String? = null
        // Bit mask of the elements that were read
        var seen = 0
        val input = decoder.beginStructure(descriptor)
        var done = false
        // A repeated key overwrites the earlier value, and an unknown index throws
        // UnknownFieldException.
        while (!done) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> done = true
                0 -> {
                    name = input.decodeStringElement(
                        descriptor = descriptor,
                        index = 0,
                    )
                    seen = seen or 1
                }

                1 -> {
                    title = input.decodeStringElement(
                        descriptor = descriptor,
                        index = 1,
                    )
                    seen = seen or 2
                }

                2 -> {
                    // Uses the nullable path so an explicit null is accepted; its bit is still
                    // set, although the mask check ignores it.
                    description = input.decodeNullableSerializableElement(
                        descriptor = descriptor,
                        index = 2,
                        deserializer = String.serializer(),
                        previousValue = description,
                    )
                    seen = seen or 4
                }

                3 -> {
                    iconUrl = input.decodeStringElement(
                        descriptor = descriptor,
                        index = 3,
                    )
                    seen = seen or 8
                }

                4 -> {
                    launchUrl = input.decodeStringElement(
                        descriptor = descriptor,
                        index = 4,
                    )
                    seen = seen or 0x10
                }

                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)

        // All elements except "description" are required
        if (seen and 27 != 27) {
            // For example, reading only name, title and launchUrl gives seen = 1 or 2 or 16 = 19;
            // 19 and 27 is 19, not 27, so this reports iconUrl as missing.
            throwMissingFieldException(seen, 27, descriptor)
        }
        // These non-null assertions cannot fail here, because each required bit is set only right
        // after its variable receives a non-null string.
        return Category(
            name = name!!,
            title = title!!,
            description = description,
            iconUrl = iconUrl!!,
            launchUrl = launchUrl!!,
        )
    }

    override fun serialize(encoder: Encoder, value: Category) {
        val structureEncoder = encoder.beginStructure(descriptor)
        structureEncoder.encodeStringElement(
            descriptor = descriptor,
            index = 0,
            value = value.name
        )
        structureEncoder.encodeStringElement(
            descriptor = descriptor,
            index = 1,
            value = value.title
        )
        // A null description is left out unless shouldEncodeElementDefault returns true, so with a
        // Json whose encodeDefaults is false it produces no key.
        if (structureEncoder.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 2
            ) || value.description != null
        ) {
            structureEncoder.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 2,
                serializer = String.serializer(),
                value = value.description
            )
        }
        structureEncoder.encodeStringElement(
            descriptor = descriptor,
            index = 3,
            value = value.iconUrl
        )
        structureEncoder.encodeStringElement(
            descriptor = descriptor,
            index = 4,
            value = value.launchUrl
        )
        structureEncoder.endStructure(descriptor)
    }
}
