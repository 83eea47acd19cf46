/*
 * Reads and writes SmsResponseWrapper as a structure with one optional element, error, which uses
 * BaseErrorResponseSerializer. Writing emits the element only when it is non-null or the format
 * asks for defaults. Reading loops over whatever element indices the decoder reports and builds
 * the wrapper, leaving error null if it never appeared. The file-level suppressions let it use
 * library internals such as EMPTY_SERIALIZER_ARRAY.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package sms2

import dtos.error.BaseErrorResponse
import dtos.error.BaseErrorResponseSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object SmsResponseWrapperSerializer : GeneratedSerializer<SmsResponseWrapper> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.opay.impl.data.dtos.sms.SmsResponseWrapper", this, 1).apply {
        addElement("error", true)
    }

    override fun serialize(encoder: Encoder, value: SmsResponseWrapper) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // With a null error and defaults not requested, nothing is written, so JSON output would
        // be an empty object {}.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.error != null)
            composite.encodeNullableSerializableElement(
                descriptor, 0, BaseErrorResponseSerializer, value.error
            )
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            BaseErrorResponseSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): SmsResponseWrapper {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        var bitMask0 = 0
        var obj0: Any? = null
        var z = true
        while (z) {
            // decodeElementIndex returns -1 when the structure ends; any other index but 0 raises
            // UnknownFieldException.
            when (val decodeElementIndex = composite.decodeElementIndex(descriptor)) {
                -1 -> z = false
                0 -> {
                    // The earlier value is handed back so a repeated key is resolved by the
                    // decoder; bit 0 records that error was seen, though nothing here is required.
                    obj0 = composite.decodeNullableSerializableElement(descriptor, 0, BaseErrorResponseSerializer, obj0)
                    bitMask0 = bitMask0 or 1
                }

                else -> {
                    throw UnknownFieldException(decodeElementIndex)
                }
            }
        }
        composite.endStructure(descriptor)
        return SmsResponseWrapper(
            obj0 as BaseErrorResponse?
        )
    }
}
