/*
 * Reads and writes BaseErrorExt as a six-element structure: id, type, title, iconUrl, analyticData
 * and buttons. Decoding stores each present element in a local, marks it in a bitmask, then passes
 * the mask and values to BaseErrorExt's seen constructor. Encoding always writes title, and writes
 * every other element only when it differs from its default or the encoder asks for defaults. The
 * serializers for analyticData and buttons come from BaseErrorExt.childSerializers at indexes 4
 * and 5, so that array must stay aligned with this descriptor.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package base.error

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.nullable

import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

object BaseErrorExtSerializer : GeneratedSerializer<BaseErrorExt> {
    @JvmField
    val serialDescriptor: SerialDescriptor

    init {
        // Only title is added as non-optional; the other five are optional, so the input may leave
        // them out.
        val descriptor = PluginGeneratedSerialDescriptor("kz.garroro.core_domain.models.base.BaseErrorExt", this, 6)
        descriptor.addElement("id", true)
        descriptor.addElement("type", true)
        descriptor.addElement("title", false)
        descriptor.addElement("iconUrl", true)
        descriptor.addElement("analyticData", true)
        descriptor.addElement("buttons", true)
        serialDescriptor = descriptor
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): BaseErrorExt {
        val descriptor = serialDescriptor
        val composite = decoder.beginStructure(descriptor)
        // The unchecked cast lets the index 4 and 5 entries be passed where a KSerializer<Any?> is
        // expected. Their results are cast back to Map and List below.
        val childSerializers = BaseErrorExt.childSerializers as Array<KSerializer<Any?>>
        // Each bit marks an element that was present in the input
        var seen = 0
        var id: String? = null
        var type: String? = null
        var title: String? = null
        var iconUrl: String? = null
        var analyticData: Map<String, String>? = null
        var buttons: List<*>? = null
        var proceed = true
        // Elements may arrive in any order, since the decoder reports each one by index. -1 ends
        // the loop and an unknown index throws UnknownFieldException.
        while (proceed) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> proceed = false
                0 -> {
                    id = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, id) as String?
                    seen = seen or 0x1
                }
                1 -> {
                    type = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, type) as String?
                    seen = seen or 0x2
                }
                2 -> {
                    // Unlike id, type and iconUrl, title is read with the non-nullable string
                    // decoder.
                    title = composite.decodeStringElement(descriptor, 2)
                    seen = seen or 0x4
                }
                3 -> {
                    iconUrl = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, iconUrl) as String?
                    seen = seen or 0x8
                }
                4 -> {
                    analyticData = composite.decodeSerializableElement(descriptor, 4, childSerializers[4], analyticData) as Map<String, String>?
                    seen = seen or 0x10
                }
                5 -> {
                    // buttons is kept as List<*> because its element type comes from the index 5
                    // child serializer.
                    buttons = composite.decodeSerializableElement(descriptor, 5, childSerializers[5], buttons) as List<*>?
                    seen = seen or 0x20
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Example: input with only title and iconUrl sets bits 0x4 and 0x8, so seen is 12 (0xC).
        return BaseErrorExt(seen, id, type, title, iconUrl, analyticData, buttons)
    }

    override fun serialize(encoder: Encoder, value: BaseErrorExt) {
        val ext = value as BaseErrorExt
        val descriptor = serialDescriptor
        val composite = encoder.beginStructure(descriptor)
        // Nullable strings are skipped when null; for example, an ext with a null id and defaults
        // off writes no id key.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || ext.id != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, StringSerializer, ext.id)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || ext.type != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer, ext.type)
        }
        // title has no default and is always written.
        composite.encodeStringElement(descriptor, 2, ext.title)
        val encodeIconUrl = composite.shouldEncodeElementDefault(descriptor, 3)
        val iconUrl = ext.iconUrl
        if (encodeIconUrl || iconUrl != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, iconUrl)
        }
        val encodeAnalyticData = composite.shouldEncodeElementDefault(descriptor, 4)
        val childSerializers = BaseErrorExt.childSerializers as Array<KSerializer<Any?>>
        val analyticData = ext.analyticData
        // The check uses equality, so any empty map counts as the default and is skipped, not only
        // the emptyMap() instance.
        if (encodeAnalyticData || analyticData != emptyMap<String, String>()) {
            composite.encodeSerializableElement(descriptor, 4, childSerializers[4], analyticData)
        }
        val encodeButtons = composite.shouldEncodeElementDefault(descriptor, 5)
        val buttons = ext.buttons
        // In the same way, an empty buttons list of any implementation is skipped.
        if (encodeButtons || buttons != emptyList<Any>()) {
            composite.encodeSerializableElement(descriptor, 5, childSerializers[5], buttons)
        }
        composite.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = BaseErrorExt.childSerializers as Array<KSerializer<Any?>>
        val stringSerializer = StringSerializer
        // Order follows descriptor indexes 0 to 5, and only title's serializer is non-nullable.
        return arrayOf<KSerializer<*>>(stringSerializer.nullable, stringSerializer.nullable, stringSerializer, stringSerializer.nullable, childSerializers[4], childSerializers[5])
    }

    override val descriptor: SerialDescriptor get() {
        return serialDescriptor
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}
