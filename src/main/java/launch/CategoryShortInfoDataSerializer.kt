/*
 * Encodes CategoryShortInfoData as two required string elements and decodes them back. deserialize
 * records each element it sees as a bit in i: 1 for name and 2 for title. After the structure
 * ends, it throws a missing-field exception unless both bits are set. That check is what makes the
 * later non-null assertions succeed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package launch

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object CategoryShortInfoDataSerializer : GeneratedSerializer<CategoryShortInfoData> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "kz.garroro.mobile.belvevo.data.dtos.launch.CategoryShortInfoData",
            this,
            2
        ).apply {
            // false marks name and title as required; this matches the mask 3 checked in
            // deserialize.
            addElement("name", false)
            addElement("title", false)
        }

    override fun serialize(encoder: Encoder, value: CategoryShortInfoData) {
        val output = encoder.beginStructure(descriptor)
        // Both strings are written every time, in index order, since neither has a default.
        output.encodeStringElement(descriptor, 0, value.name)
        output.encodeStringElement(descriptor, 1, value.title)
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer)
    }

    override fun deserialize(decoder: Decoder): CategoryShortInfoData {
        val input = decoder.beginStructure(descriptor)
        var name: String? = null
        // i is a seen-element bitmask, with bit 1 shl n standing for element n.
        var i = 0
        var title: String? = null
        var loop = true
        while (loop) {
            val idx = input.decodeElementIndex(descriptor)
            when {
                idx == -1 -> loop = false
                idx == 0 -> {
                    name = input.decodeStringElement(descriptor, 0)
                    i = i or 1
                }

                idx == 1 -> {
                    title = input.decodeStringElement(descriptor, 1)
                    i = i or 2
                }

                else -> throw UnknownFieldException(idx)
            }
        }
        input.endStructure(descriptor)
        // name and title are both required
        if ((i and 3) != 3) {
            // For example, if only name is present, i is 1; 1 and 3 is 1, not 3, so the exception
            // is thrown with the seen and required masks so the absent element can be reported.
            throwMissingFieldException(i, 3, descriptor)
        }
        val name2 = name!!
        val title2 = title!!
        return CategoryShortInfoData(name2, title2)
    }
}
