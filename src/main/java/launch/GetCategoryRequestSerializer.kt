/*
 * Encodes GetCategoryRequest with a required url string and an optional, nullable startedFrom.
 * serialize always writes url. It writes startedFrom only when it is non-null or the encoder
 * encodes defaults. deserialize tracks the seen elements in the bitmask i and rejects input
 * without url after the structure closes. An absent startedFrom stays null, which equals the
 * constructor default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package launch

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

// Serializer for GetCategoryRequest
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object GetCategoryRequestSerializer : GeneratedSerializer<GetCategoryRequest> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "kz.garroro.mobile.belvevo.data.dtos.launch.GetCategoryRequest",
            this,
            2
        ).apply {
            // url is required (false) and startedFrom optional (true); mask 1 in deserialize
            // checks only url.
            addElement("url", false)
            addElement("startedFrom", true)
        }

    override fun serialize(encoder: Encoder, value: GetCategoryRequest) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.url)
        // A null startedFrom is left out of the output unless defaults are encoded, because null
        // is its default.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.startedFrom != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.startedFrom)
        }
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): GetCategoryRequest {
        val input = decoder.beginStructure(descriptor)
        var url: String? = null
        // Bit 1 marks url and bit 2 marks startedFrom; only bit 1 is checked.
        var i = 0
        var startedFrom: String? = null
        var loop = true
        while (loop) {
            val idx = input.decodeElementIndex(descriptor)
            when {
                idx == -1 -> loop = false
                idx == 0 -> {
                    url = input.decodeStringElement(descriptor, 0)
                    i = i or 1
                }

                idx == 1 -> {
                    // The current value is passed as the previous value; if the element never
                    // appears, startedFrom keeps its initial null.
                    startedFrom = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, startedFrom)
                    i = i or 2
                }

                else -> throw UnknownFieldException(idx)
            }
        }
        input.endStructure(descriptor)
        // url is required
        if ((i and 1) != 1) {
            // For example, input with only startedFrom gives i = 2; 2 and 1 is 0, so the exception
            // is thrown.
            throwMissingFieldException(i, 1, descriptor)
        }
        val url2 = url!!
        return GetCategoryRequest(url2, startedFrom)
    }
}
