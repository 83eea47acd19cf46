/*
 * Reads and writes BaseErrorAction as a two-element structure, with label at index 0 and url at
 * index 1. deserialize loops over whatever element indexes the decoder reports and records each
 * one in a bitmask. It then hands the mask to the action's seen constructor, which rejects input
 * that lacks a label.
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

object BaseErrorActionSerializer : GeneratedSerializer<BaseErrorAction> {
    @JvmField
    val serialDescriptor: SerialDescriptor

    init {
        // The serial name is fixed here rather than taken from this class. label is added as
        // required and url as optional, and these indexes must match the when branches and the
        // childSerializers order.
        val descriptor = PluginGeneratedSerialDescriptor("kz.garroro.core_domain.models.base.BaseErrorAction", this, 2)
        descriptor.addElement("label", false)
        descriptor.addElement("url", true)
        serialDescriptor = descriptor
    }

    override fun deserialize(decoder: Decoder): BaseErrorAction {
        val descriptor = serialDescriptor
        val composite = decoder.beginStructure(descriptor)
        var label: String? = null
        var proceed = true
        // Each bit marks an element that was present in the input
        var seen = 0
        var url: String? = null
        // decodeElementIndex returns -1 once the structure ends, and any index above 1 raises
        // UnknownFieldException. For input with only a label, seen ends as 1 and url stays null.
        while (proceed) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> proceed = false
                0 -> {
                    label = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    url = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, url) as String?
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return BaseErrorAction(seen, label, url)
    }

    override fun serialize(encoder: Encoder, value: BaseErrorAction) {
        val action = value as BaseErrorAction
        val descriptor = serialDescriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, action.label)
        val encodeDefaults = composite.shouldEncodeElementDefault(descriptor, 1)
        val url = action.url
        // url is left out when null unless the encoder asks for defaults, so an action without a
        // url usually serializes as the label alone.
        if (encodeDefaults || url != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer, url)
        }
        composite.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer
        // Order follows the descriptor: a plain string for label and a nullable string for url.
        return arrayOf<KSerializer<*>>(stringSerializer, stringSerializer.nullable)
    }

    override val descriptor: SerialDescriptor get() {
        return serialDescriptor
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}
