/*
 * Encodes and decodes ConfirmActionData through kotlinx.serialization, field by field under the
 * fixed indices 0, 1 and 2 that the descriptor declares. serialize writes a field only when it is
 * non-null or the format asks for defaults. deserialize loops over the element indices the decoder
 * reports, keeps each value in a local variable and builds the data class once the structure ends.
 * The descriptor, childSerializers and both methods must agree on the same index order, or values
 * land in the wrong fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package confirm2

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

@OptIn(InternalSerializationApi::class)
object ConfirmActionDataSerializer : GeneratedSerializer<ConfirmActionData> {

    /**
     * elementsCount must equal the number of addElement calls below, and each element's position
     * in that list is its index.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "kz.garroro.mobile.international_transfers.data.dtos.confirm.ConfirmActionData",
        generatedSerializer = this,
        elementsCount = 3
    ).apply {
        // Marking every element optional lets decoding succeed when a key is absent, and the field
        // then keeps its null default.
        addElement("type", isOptional = true)
        addElement("endpoint", isOptional = true)
        addElement("verificationId", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: ConfirmActionData) {
        val composite = encoder.beginStructure(descriptor)
        // Null values are only written when the format asks for defaults
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.type != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                0,
                String.serializer(),
                value.type
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.endpoint != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                value.endpoint
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.verificationId != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                value.verificationId
            )
        }
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
    /**
     * Gives one nullable String serializer per element, in index order, so index 1 always maps to
     * endpoint.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

    override fun deserialize(decoder: Decoder): ConfirmActionData {
        val composite = decoder.beginStructure(descriptor)
        var index = 0
        var type: String? = null
        var endpoint: String? = null
        var verificationId: String? = null
        var continueDecoding = true
        while (continueDecoding) {
            // The decoder returns -1 once no elements remain, which ends the loop. An index
            // outside 0 to 2 throws UnknownFieldException, and the index is kept so that exception
            // can report it.
            when (composite.decodeElementIndex(descriptor).also { index = it }) {
                -1 -> continueDecoding = false
                0 -> type = composite.decodeNullableSerializableElement(
                    descriptor,
                    0,
                    String.serializer(),
                    type
                )

                1 -> endpoint = composite.decodeNullableSerializableElement(
                    descriptor,
                    1,
                    String.serializer(),
                    endpoint
                )

                2 -> verificationId = composite.decodeNullableSerializableElement(
                    descriptor,
                    2,
                    String.serializer(),
                    verificationId
                )

                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed only after the loop has consumed every element, and the object
        // is built from the collected values after that.
        composite.endStructure(descriptor)
        return ConfirmActionData(
            type = type,
            endpoint = endpoint,
            verificationId = verificationId
        )
    }
}
