/*
 * Converts ServerTargetAccount to and from a three-element structure of optional, nullable
 * strings, with the same layout as ServerSourceAccountSerializer. The descriptor fixes the element
 * names and indices 0 to 2, and childSerializers, deserialize and serialize reuse them, so
 * reordering one requires reordering all. deserialize keeps null for any element the decoder never
 * reports. serialize skips null elements unless the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package braleRia.validation

import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object ServerTargetAccountSerializer : GeneratedSerializer<ServerTargetAccount> {
    /**
     * An explicit serial name, independent of the Kotlin package, identifies the structure; 3 must
     * equal the number of addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "kz.garroro.mobile.belvevo.data.dtos.register.ServerTargetAccount",
        this,
        3
    ).apply {
        // Each element is optional, so an empty input decodes to ServerTargetAccount(null, null,
        // null).
        addElement("productId", true)
        addElement("type", true)
        addElement("currency", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): ServerTargetAccount {
        val input = decoder.beginStructure(descriptor)

        var productId: String? = null
        var type: String? = null
        var currency: String? = null
        var keepReading = true
        var bitMask = 0
        while (keepReading) {
            // -1 signals the end of the structure; any index other than 0, 1 or 2 throws
            // UnknownFieldException.
            when (val elementIndex = input.decodeElementIndex(descriptor)) {
                0 -> {
                    // Nullable decoding lets the input carry an explicit null; when a key is
                    // repeated, the last value read wins.
                    productId = input.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        String.serializer(),
                        productId
                    )
                    bitMask = bitMask or 1
                }
                1 -> {
                    type = input.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        String.serializer(),
                        type
                    )
                    bitMask = bitMask or 2
                }
                2 -> {
                    currency = input.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        String.serializer(),
                        currency
                    )
                    bitMask = bitMask or 4
                }
                -1 -> keepReading = false
                else -> throw UnknownFieldException(elementIndex)
            }
        }

        // No required-field check is needed, since every element has a default. Example: input
        // with only type yields productId and currency as null.
        input.endStructure(descriptor)
        return ServerTargetAccount(
            productId = productId,
            type = type,
            currency = currency
        )
    }

    override fun serialize(encoder: Encoder, value: ServerTargetAccount) {
        val data = value
        val output = encoder.beginStructure(descriptor)

        // With default encoder settings a null productId is left out, and reading that output back
        // restores null.
        if (output.shouldEncodeElementDefault(descriptor, 0) || data.productId != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                0,
                String.serializer(),
                data.productId
            )
        }

        if (output.shouldEncodeElementDefault(descriptor, 1) || data.type != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                data.type
            )
        }

        if (output.shouldEncodeElementDefault(descriptor, 2) || data.currency != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                data.currency
            )
        }

        output.endStructure(descriptor)
    }

    /**
     * ServerTargetAccount has no type parameters, so the interface default is kept.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
