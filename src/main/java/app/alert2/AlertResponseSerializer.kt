/*
 * Converts AlertResponse to and from any kotlinx.serialization format as a two-element structure,
 * with data at index 0 and showAlertExp at index 1. The descriptor, the indexes used in serialize
 * and deserialize, and the childSerializers array all follow that one order, so adding or moving
 * an element means changing all of them together. Decoding records which elements arrived in a
 * bitmask and passes it to the AlertResponse constructor, which drops any field whose bit is
 * unset.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.alert2

import base.error.BaseError
import base.error.BaseErrorSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object AlertResponseSerializer : GeneratedSerializer<AlertResponse> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "kz.garroro.mobile.opay.impl.data.dtos.paymentData.alert.AlertResponse"
    ) {
        element("data", BaseErrorSerializer.nullable.descriptor, isOptional = true)
        element("showAlertExp", String.serializer().nullable.descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: AlertResponse) {
        val structureEncoder = encoder.beginStructure(descriptor)
        // A null element is skipped unless the format asks for default values to be written, so
        // under a format that does not, a response with both fields null encodes as an empty
        // structure.
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 0) || value.data != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor, 0, BaseErrorSerializer, value.data)
        }
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 1) || value.showAlertExp != null) {
            structureEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.showAlertExp)
        }
        structureEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AlertResponse {
        val structureDecoder = decoder.beginStructure(descriptor)
        var data: BaseError? = null
        var reading = true
        // Bit 0: data was read, bit 1: showAlertExp was read.
        var seen = 0
        var showAlertExp: String? = null
        while (reading) {
            // Elements come back in whatever order the input holds them, and -1 is the decoder's
            // end-of-structure signal. An element written as null still sets its bit but leaves
            // the field null. For example, input holding only showAlertExp "a" ends with seen = 2
            // and data still null.
            when (val index = structureDecoder.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    data = structureDecoder.decodeNullableSerializableElement(descriptor, 0, BaseErrorSerializer, data)
                    seen = seen or 1
                }
                1 -> {
                    showAlertExp = structureDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), showAlertExp)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        structureDecoder.endStructure(descriptor)
        return AlertResponse(seen, data, showAlertExp)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(BaseErrorSerializer.nullable, String.serializer().nullable)
    }
}
