/*
 * Serializes Url under the serial name url as one optional ext element whose content is handled by
 * UrlExtResponse.serializer(). Because ext is optional, decoding never demands it, and an empty
 * structure yields a Url with a null ext.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object UrlSerializer : GeneratedSerializer<Url> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("url", this, 1).apply {
        // true marks ext optional, so deserialize accepts input without it.
        addElement("ext", true)
    }

    override fun serialize(encoder: Encoder, value: Url) {
        val output = encoder.beginStructure(descriptor)
        // A null ext is dropped from the output unless the format encodes defaults.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.ext != null) {
            output.encodeNullableSerializableElement(descriptor, 0, UrlExtResponse.serializer(), value.ext)
        }
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

    /**
     * The child serializer is the nullable form because ext may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(UrlExtResponse.serializer().nullable)

    override fun deserialize(decoder: Decoder): Url {
        val input = decoder.beginStructure(descriptor)
        var flags = 0
        var url: UrlExtResponse? = null
        while (true) {
            val index = input.decodeElementIndex(descriptor)
            if (index == -1) break
            when (index) {
                0 -> {
                    url = input.decodeNullableSerializableElement(descriptor, 0, UrlExtResponse.serializer(), url)
                    flags = flags or 0x1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // With input {}, the loop ends at once, flags stays 0 and Url(null) is returned.
        return Url(
            url
        )
    }
}
