/*
 * Reads and writes AlipayGetPaymentData as a three-element structure: actionType is a required
 * string at index 0, while sdkActionPayload and startPaymentUrl are optional nullable strings at 1
 * and 2. Encoding writes actionType unconditionally and the other two only when present or when
 * the format encodes defaults. Decoding collects whatever elements arrive into locals, then builds
 * the object and throws if actionType was absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package alipay

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object AlipayGetPaymentDataSerializer : GeneratedSerializer<AlipayGetPaymentData> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.data.dtos.AlipayGetPaymentData", this, 3)
        .apply {
            // Only actionType is non-optional. Indices 0 to 2 here must match childSerializers and
            // the when branches below.
            addElement("actionType", isOptional = false)
            addElement("sdkActionPayload", isOptional = true)
            addElement("startPaymentUrl", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: AlipayGetPaymentData) {
        val descriptor = descriptor
        val compositeOutput = encoder.beginStructure(descriptor)
        // Written first and without a null check, since the property type is a non-null String.
        compositeOutput.encodeStringElement(descriptor, 0, value.actionType)
        // For example, ("a", null, "u") with defaults off writes actionType and startPaymentUrl
        // but omits sdkActionPayload.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.sdkActionPayload != null) compositeOutput.encodeNullableSerializableElement(
            descriptor,
            1,
            StringSerializer,
            value.sdkActionPayload
        )
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.startPaymentUrl != null) compositeOutput.encodeNullableSerializableElement(
            descriptor,
            2,
            StringSerializer,
            value.startPaymentUrl
        )
        compositeOutput.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * Slot 0 is plain StringSerializer because actionType cannot be null; slots 1 and 2 accept
     * explicit nulls.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): AlipayGetPaymentData {
        val descriptor = descriptor
        var actionType: String? = null
        var sdkActionPayload: String? = null
        var startPaymentUrl: String? = null
        var input = decoder
        var messageWrapperDecoder = input.beginStructure(descriptor)
        var decodedItems = true
        while (decodedItems) {
            // Unknown indices throw UnknownFieldException, and a repeated key overwrites the
            // earlier local value.
            when (val index = messageWrapperDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodedItems = false
                0 -> actionType = messageWrapperDecoder.decodeStringElement(descriptor, index)
                1 -> {
                    sdkActionPayload = messageWrapperDecoder.decodeNullableSerializableElement(
                        descriptor,
                        index,
                        StringSerializer,
                        sdkActionPayload
                    )
                }
                2 -> {
                    startPaymentUrl = messageWrapperDecoder.decodeNullableSerializableElement(
                        descriptor,
                        index,
                        StringSerializer,
                        startPaymentUrl
                    )
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure runs before the required check, so the input is fully read even when
        // actionType turns out to be missing.
        messageWrapperDecoder.endStructure(descriptor)
        // If the input has only sdkActionPayload, actionType stays null and MissingFieldException
        // is thrown. Missing optional strings become null.
        return AlipayGetPaymentData(
            actionType = actionType ?: throw MissingFieldException("actionType", descriptor.serialName),
            sdkActionPayload = sdkActionPayload,
            startPaymentUrl = startPaymentUrl
        )
    }
}
