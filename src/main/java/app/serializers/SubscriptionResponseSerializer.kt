/*
 * Reads and writes SubscriptionResponse as a structure with optional elements data and error.
 * Decoding substitutes an empty list when data is absent and leaves error null when it is absent.
 * Encoding omits an empty list and a null error unless the encoder asks for defaults. The list
 * serializer comes from the SubscriptionResponse companion array, so both directions share it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serializers

import base.error.BaseError
import base.error.BaseErrorSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object SubscriptionResponseSerializer : GeneratedSerializer<SubscriptionResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "kz.garroro.obnolio.data.dtos.SubscriptionResponse",
        generatedSerializer = this,
        elementsCount = 2
    ).apply {
        addElement("data", isOptional = true)
        addElement("error", isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The !! requires slot 0 of the companion array to be set; slot 1 is not read here.
        return arrayOf<KSerializer<*>>(SubscriptionResponse.serializers[0]!!, BaseErrorSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): SubscriptionResponse {
        var data: List<SubscriptionItem>? = null
        var error: BaseError? = null
        val input = decoder.beginStructure(descriptor)
        val typeParamsSerializers = SubscriptionResponse.serializers
        var done = false
        while (!done) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> done = true
                // Unlike error, data uses the non-nullable path, so it expects a list whenever the
                // key is present.
                0 -> data = input.decodeSerializableElement(
                    descriptor = descriptor,
                    index = 0,
                    deserializer = typeParamsSerializers[0] as KSerializer<List<SubscriptionItem>>,
                    previousValue = data,
                )

                // Index 1 accepts an explicit null as well as an object.
                1 -> error = input.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = 1,
                    deserializer = BaseErrorSerializer,
                    previousValue = error,
                )

                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)

        // An absent data key becomes an empty list, matching the constructor default.
        return SubscriptionResponse(
            data = data ?: emptyList(),
            error = error,
        )
    }

    override fun serialize(encoder: Encoder, value: SubscriptionResponse) {
        val structureEncoder = encoder.beginStructure(descriptor)
        // The check compares by equality, so any empty list counts as the default. For example,
        // data = [] and error = null with a Json whose encodeDefaults is false encode as an empty
        // object.
        if (structureEncoder.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 0
            ) || value.data != emptyList<SubscriptionItem>()
        ) {
            structureEncoder.encodeSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = SubscriptionResponse.serializers[0] as KSerializer<List<SubscriptionItem>>,
                value = value.data
            )
        }
        // Error follows the same rule and is written only when it is non-null or defaults are
        // requested.
        if (structureEncoder.shouldEncodeElementDefault(
                descriptor = descriptor,
                index = 1
            ) || value.error != null
        ) {
            structureEncoder.encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = BaseErrorSerializer,
                value = value.error
            )
        }
        structureEncoder.endStructure(descriptor)
    }
}
