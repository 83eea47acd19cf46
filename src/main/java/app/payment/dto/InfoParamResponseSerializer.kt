// Written like the plugin-generated serializer, so it uses the library's internal helpers.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.payment.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Hand-written GeneratedSerializer for InfoParamResponse with three nullable strings, using index
 * 0 for leftText, index 1 for rightText and index 2 for description.
 */
object InfoParamResponseSerializer : GeneratedSerializer<InfoParamResponse> {
    /**
     * The size of 3 must equal the three addElement calls below, and their order sets the indices
     * that every encode and decode call in this object uses.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "kz.garroro.mobile.opay.impl.data.dtos.paymentData.InfoParamResponse",
        this,
        3,
    ).apply {
        // Each element is marked optional, so input with any subset of these keys decodes, and the
        // missing ones stay null.
        addElement("leftText", true)
        addElement("rightText", true)
        addElement("description", true)
    }

    override fun serialize(encoder: Encoder, value: InfoParamResponse) {
        val output = encoder.beginStructure(descriptor)
        // An element is written only when it is non-null or the format encodes defaults; with
        // defaults off, leftText "A", rightText null and description "d" write elements 0 and 2
        // only.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.leftText != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.leftText)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.rightText != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.rightText)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.description != null) {
            output.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.description)
        }
        output.endStructure(descriptor)
    }

    /**
     * There are no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * Returns the child serializers in element order, all nullable to match the String?
     * properties; the descriptor derives its element descriptors from them, so their order must
     * track the addElement calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer
        return arrayOf(
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): InfoParamResponse {
        val input = decoder.beginStructure(descriptor)
        var continueDecoding = true
        var leftText: String? = null
        var rightText: String? = null
        var description: String? = null
        while (continueDecoding) {
            // The loop reads indices until the format returns -1; an index above 2 throws
            // UnknownFieldException, so an unexpected element fails decoding instead of being
            // ignored.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> continueDecoding = false
                // Passing the previous value lets a format merge a key that appears again with the
                // earlier result.
                0 -> leftText = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, leftText)
                1 -> rightText = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, rightText)
                2 -> description = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, description)
                else -> throw UnknownFieldException(index)
            }
        }
        // After endStructure, elements that were absent are still null, which matches the
        // constructor defaults, so the constructor call needs no further checks.
        input.endStructure(descriptor)
        return InfoParamResponse(leftText, rightText, description)
    }
}
