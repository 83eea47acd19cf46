/*
 * Serializes ServerSourceAccount by hand in the plugin-generated shape. Three nullable, optional
 * string elements at indices 0 to 2 are shared by the descriptor, serialize, deserialize and
 * childSerializers. Encoding writes only non-null fields unless the format asks for defaults.
 * Decoding reads keys in any order into locals and builds the object once the structure ends. With
 * no required fields there is no seen mask, so an empty object decodes to all nulls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package account4

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object ServerSourceAccountSerializer : GeneratedSerializer<ServerSourceAccount> {

    /**
     * The count 3 must equal the number of addElement calls, and passing this lets the descriptor
     * take its element descriptors from childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "kz.garroro.mobile.international_transfers.data.dtos.account.ServerSourceAccount",
        this,
        3,
    ).apply {
        addElement("productId", isOptional = true)
        addElement("type", isOptional = true)
        addElement("currency", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: ServerSourceAccount) {
        val output = encoder.beginStructure(
            descriptor = descriptor,
        )
        output.run {
            // With defaults off, a null field produces no key, and an absent key decodes back to
            // null, so nulls survive a round trip.
            if (shouldEncodeElementDefault(descriptor, 0) || value.productId != null) encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = String.serializer(),
                value = value.productId,
            )
            if (shouldEncodeElementDefault(descriptor, 1) || value.type != null) encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = String.serializer(),
                value = value.type,
            )
            if (shouldEncodeElementDefault(descriptor, 2) || value.currency != null) encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 2,
                serializer = String.serializer(),
                value = value.currency,
            )
        }
        output.endStructure(
            descriptor = descriptor,
        )
    }

    override fun deserialize(decoder: Decoder): ServerSourceAccount {
        val input = decoder.beginStructure(
            descriptor = descriptor,
        )
        var productId: String? = null
        var type: String? = null
        var currency: String? = null
        // -1 ends the loop, and an index above 2 throws UnknownFieldException. A repeated key
        // reassigns the local with the later value.
        iterate@ while (true) when (val index = input.decodeElementIndex(
            descriptor = descriptor,
        )) {
            -1 -> break@iterate

            0 -> productId = input.decodeNullableSerializableElement(
                descriptor = descriptor,
                index = index,
                deserializer = String.serializer(),
                previousValue = productId,
            )

            1 -> type = input.decodeNullableSerializableElement(
                descriptor = descriptor,
                index = index,
                deserializer = String.serializer(),
                previousValue = type,
            )

            2 -> currency = input.decodeNullableSerializableElement(
                descriptor = descriptor,
                index = index,
                deserializer = String.serializer(),
                previousValue = currency,
            )

            else -> throw kotlinx.serialization.UnknownFieldException(
                index = index,
            )
        }
        input.endStructure(
            descriptor = descriptor,
        )
        // Any of the three fields may be null, and all three are null when the input object was
        // empty.
        return ServerSourceAccount(
            productId = productId,
            type = type,
            currency = currency,
        )
    }

    /**
     * Order and nullability must match the three addElement calls in the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
    )
}
