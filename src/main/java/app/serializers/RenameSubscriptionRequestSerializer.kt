/*
 * Reads and writes RenameSubscriptionRequest as a two-element structure whose string elements, id
 * and name, are both required. Serialize writes both every time, in index order. Deserialize
 * accepts them in whatever order the format yields and ORs one bit per element into seenFlags. It
 * passes the flags to the request's mask constructor, which throws when either bit is missing.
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

object RenameSubscriptionRequestSerializer : GeneratedSerializer<RenameSubscriptionRequest> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.obnolio.data.dtos.RenameSubscriptionRequest", this, 2).apply {
            addElement("id", false)
            addElement("name", false)
        }

    override fun serialize(encoder: Encoder, value: RenameSubscriptionRequest) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.id)
        compositeEncoder.encodeStringElement(descriptor, 1, value.name)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): RenameSubscriptionRequest {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var id: String? = null
        var name: String? = null
        var seenFlags = 0
        var loop = true
        while (loop) {
            // -1 ends the structure. Indices past 1 are not in the descriptor and throw
            // UnknownFieldException.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> loop = false
                0 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, 0)
                    // OR keeps the earlier bits, so reading name first and id second still gives
                    // 0x3. A repeated id only overwrites the value.
                    seenFlags = seenFlags or 0x1
                }
                1 -> {
                    name = compositeDecoder.decodeStringElement(descriptor, 1)
                    seenFlags = seenFlags or 0x2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // If the input holds only id, seenFlags is 0x1 and the constructor raises the
        // missing-field error for name.
        return RenameSubscriptionRequest(seenFlags, id, name)
    }
}
