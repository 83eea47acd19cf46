/*
 * Encodes and decodes DeleteSubscriptionRequest through kotlinx.serialization as a structure with
 * one required string element, id. Serialization writes id as element 0 between beginStructure and
 * endStructure. Deserialization loops over the element indices the format reports and records in a
 * mask which elements appeared. It then passes the mask and the value to the request's mask-taking
 * constructor, which throws a missing-field error when bit 0 is clear.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class)

package app.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object DeleteSubscriptionRequestSerializer : GeneratedSerializer<DeleteSubscriptionRequest> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.obnolio.data.dtos.DeleteSubscriptionRequest", this, 1).apply {
            addElement("id", false)
        }

    override fun serialize(encoder: Encoder, value: DeleteSubscriptionRequest) {
        val structureEncoder = encoder.beginStructure(descriptor)
        structureEncoder.encodeStringElement(descriptor, 0, value.id)
        structureEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): DeleteSubscriptionRequest {
        val structDecoder = decoder.beginStructure(descriptor)
        var id: String? = null
        var readFailed = true
        var seenMask = 0
        while (readFailed) {
            // decodeElementIndex returns -1 when the structure has no more elements. This
            // one-element descriptor has no index other than 0, so any other index is rejected.
            when (val idx = structDecoder.decodeElementIndex(descriptor)) {
                -1 -> readFailed = false
                0 -> {
                    id = structDecoder.decodeStringElement(descriptor, 0)
                    seenMask = 0x1
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        structDecoder.endStructure(descriptor)
        return DeleteSubscriptionRequest(seenMask, id)
    }
}
