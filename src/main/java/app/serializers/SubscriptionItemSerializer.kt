/*
 * Serializes SubscriptionItem as an eight-element structure whose element indices 0 to 7 follow
 * the class's property order. Required strings are written with encodeStringElement, and type goes
 * through the SubscriptionType serializer kept in SubscriptionItem.childSerializers. The three
 * optional elements are written only when they are non-null or when the format asks for defaults.
 * Deserialization reads elements in any order, records each in a bit of seenMask, and hands
 * everything to SubscriptionItem's mask constructor, which enforces the required fields.
 * Descriptor indices, mask bits, both childSerializers arrays and the constructor parameters must
 * stay aligned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class)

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
import kotlinx.serialization.json.JsonElement

object SubscriptionItemSerializer : GeneratedSerializer<SubscriptionItem> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.obnolio.data.dtos.SubscriptionItem", this, 8).apply {
            addElement("id", false)
            addElement("category", false)
            addElement("title", false)
            // The optional flags here must agree with the 0b110111 mask in SubscriptionItem: only
            // description, ext and lastTransferDate may be absent.
            addElement("description", true)
            addElement("iconUrl", false)
            addElement("type", false)
            addElement("ext", true)
            addElement("lastTransferDate", true)
        }

    override fun serialize(encoder: Encoder, value: SubscriptionItem) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.id)
        enc.encodeStringElement(descriptor, 1, value.category)
        enc.encodeStringElement(descriptor, 2, value.title)
        if (enc.shouldEncodeElementDefault(descriptor, 3) || value.description != null) {
            enc.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.description)
        }
        enc.encodeStringElement(descriptor, 4, value.iconUrl)
        // Slot 5 of SubscriptionItem.childSerializers holds the SubscriptionType serializer, and
        // the cast only restores its type parameter.
        enc.encodeSerializableElement(
            descriptor,
            5,
            SubscriptionItem.childSerializers[5] as KSerializer<SubscriptionType>,
            value.type
        )
        // ext is carried as an untyped JsonElement, and its content is not interpreted here.
        if (enc.shouldEncodeElementDefault(descriptor, 6) || value.ext != null) {
            enc.encodeNullableSerializableElement(descriptor, 6, JsonElement.serializer(), value.ext)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 7) || value.lastTransferDate != null) {
            enc.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.lastTransferDate)
        }
        enc.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * The other slots are built directly. Only slot 5 is read from
     * SubscriptionItem.childSerializers, and the !! fails if that slot is null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val itemSerializers = SubscriptionItem.childSerializers
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer().nullable,
            String.serializer(),
            itemSerializers[5]!!,
            JsonElement.serializer().nullable,
            String.serializer().nullable,
        )
    }

    override fun deserialize(decoder: Decoder): SubscriptionItem {
        val dec = decoder.beginStructure(descriptor)
        val itemSerializers = SubscriptionItem.childSerializers
        var id: String? = null
        var category: String? = null
        var title: String? = null
        var description: String? = null
        var iconUrl: String? = null
        var type: SubscriptionType? = null
        var ext: JsonElement? = null
        var lastTransferDate: String? = null
        var seenMask = 0
        var loop = true
        while (loop) {
            // Elements can arrive in any order. -1 ends the loop, and any index outside 0..7
            // throws UnknownFieldException.
            when (val idx = dec.decodeElementIndex(descriptor)) {
                0 -> {
                    id = dec.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 0x1
                }
                1 -> {
                    category = dec.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 0x2
                }
                2 -> {
                    title = dec.decodeStringElement(descriptor, 2)
                    seenMask = seenMask or 0x4
                }
                3 -> {
                    // An explicit null still sets 0x8, so description is null but counted as seen.
                    description = dec.decodeNullableSerializableElement(descriptor, 3, String.serializer(), description)
                    seenMask = seenMask or 0x8
                }
                4 -> {
                    iconUrl = dec.decodeStringElement(descriptor, 4)
                    seenMask = seenMask or 0x10
                }
                5 -> {
                    // type is passed as the previous value, which is null on the first read. A
                    // repeated type key decodes again with the prior value.
                    type = dec.decodeSerializableElement(
                        descriptor,
                        5,
                        itemSerializers[5] as KSerializer<SubscriptionType>,
                        type
                    )
                    seenMask = seenMask or 0x20
                }
                6 -> {
                    ext = dec.decodeNullableSerializableElement(descriptor, 6, JsonElement.serializer(), ext)
                    seenMask = seenMask or 0x40
                }
                7 -> {
                    lastTransferDate = dec.decodeNullableSerializableElement(descriptor, 7, String.serializer(), lastTransferDate)
                    seenMask = seenMask or 0x80
                }
                -1 -> loop = false
                else -> throw UnknownFieldException(idx)
            }
        }
        dec.endStructure(descriptor)
        // Input with id, category, title, iconUrl and type but no optional keys gives seenMask
        // 0x37, which passes the 0b110111 check. Description, ext and lastTransferDate then come
        // out null.
        return SubscriptionItem(seenMask, id, category, title, description, iconUrl, type, ext, lastTransferDate)
    }
}
