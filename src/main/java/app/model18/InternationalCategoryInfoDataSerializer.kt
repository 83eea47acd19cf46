/*
 * Serializer named by InternationalCategoryInfoData's annotation, covering name, title, iconUrl,
 * description and launchUrl at indices 0 to 4; tabs is neither written nor read. During decoding,
 * each index maps to one bit of a presence mask (1, 2, 4, 8, 16). The data class's bitmask
 * constructor receives that mask, enforces name and title, and nulls absent optional strings.
 * serialize always writes name and title. It writes each optional string only when non-null or
 * when the format asks for defaults, so omitted and null values read back the same.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.model18

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object InternationalCategoryInfoDataSerializer : GeneratedSerializer<InternationalCategoryInfoData> {
    /**
     * The element count passed here (5) must match the number of addElement calls; the true flags
     * mark elements that may be missing from input.
     */
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.data.dtos.target_category.InternationalCategoryInfoData", this, 5).apply {
            addElement("name", false)
            addElement("title", false)
            addElement("iconUrl", true)
            addElement("description", true)
            addElement("launchUrl", true)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * Indices must match the descriptor; entries 2 to 4 are nullable so an explicit null in the
     * input is accepted.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable
        )

    override fun deserialize(decoder: Decoder): InternationalCategoryInfoData {
        val pluginGeneratedSerialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor)
        var z = true
        // i is the presence mask handed to the constructor.
        var i = 0
        var str: String? = null
        var str2: String? = null
        var str3: String? = null
        var str4: String? = null
        var str5: String? = null
        // Reads until decodeElementIndex returns -1; any index outside 0 to 4 raises
        // UnknownFieldException.
        while (z) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor)) {
                -1 -> z = false
                0 -> {
                    str = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 0)
                    i = i or 1
                }

                1 -> {
                    str2 = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 1)
                    i = i or 2
                }

                2 -> {
                    // An explicit null still sets bit 4, so the constructor keeps null, the same
                    // result as when the key is absent.
                    str3 = compositeDecoder.decodeNullableSerializableElement(
                        pluginGeneratedSerialDescriptor, 2, StringSerializer,
                        str3
                    ) as String?
                    i = i or 4
                }

                3 -> {
                    str4 = compositeDecoder.decodeNullableSerializableElement(
                        pluginGeneratedSerialDescriptor, 3, StringSerializer,
                        str4
                    ) as String?
                    i = i or 8
                }

                4 -> {
                    str5 = compositeDecoder.decodeNullableSerializableElement(
                        pluginGeneratedSerialDescriptor, 4, StringSerializer,
                        str5
                    ) as String?
                    i = i or 16
                }

                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        compositeDecoder.endStructure(pluginGeneratedSerialDescriptor)
        // Example: input with name, title and launchUrl gives i = 1 | 2 | 16 = 19; 19 and 3 = 3
        // passes, and iconUrl and description come out null.
        return InternationalCategoryInfoData(i, str, str2, str3, str4, str5)
    }

    override fun serialize(encoder: Encoder, value: InternationalCategoryInfoData) {
        val pluginGeneratedSerialDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(pluginGeneratedSerialDescriptor)
        // name and title are written unconditionally because they are the required elements the
        // decoder checks for.
        compositeEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 0, value.name)
        compositeEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 1, value.title)
        val iconUrl = value.iconUrl
        // A null iconUrl is skipped unless the format forces defaults; the same rule applies to
        // description and launchUrl below.
        if (compositeEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 2) || iconUrl != null) {
            compositeEncoder.encodeNullableSerializableElement(
                pluginGeneratedSerialDescriptor, 2, StringSerializer,
                iconUrl
            )
        }
        val description = value.description
        if (compositeEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 3) || description != null) {
            compositeEncoder.encodeNullableSerializableElement(
                pluginGeneratedSerialDescriptor, 3, StringSerializer,
                description
            )
        }
        val launchUrl = value.launchUrl
        if (compositeEncoder.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 4) || launchUrl != null) {
            compositeEncoder.encodeNullableSerializableElement(
                pluginGeneratedSerialDescriptor, 4, StringSerializer,
                launchUrl
            )
        }
        // endStructure closes the object opened by beginStructure and must run after the last
        // element.
        compositeEncoder.endStructure(pluginGeneratedSerialDescriptor)
    }
}
