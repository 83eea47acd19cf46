/*
 * Handles SnackbarExtResponse as a structure with one required element, snackbar, and delegates
 * that element's content to SnackbarDataResponseSerializer in both directions. Decoding loops over
 * element indices until -1 and records the snackbar in bit 0x1. It throws if that bit is still
 * clear once the structure ends.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object SnackbarExtResponseSerializer : GeneratedSerializer<SnackbarExtResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.opay.impl.data.dtos.paymentData.SnackbarExtResponse", this, 1).apply {
        addElement("snackbar", false)
    }

    override fun serialize(encoder: Encoder, value: SnackbarExtResponse) {
        val output = encoder.beginStructure(descriptor)
        // The nested object is written every time, since the element is non-null and required.
        output.encodeSerializableElement(descriptor, 0, SnackbarDataResponseSerializer, value.snackbar)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

    /**
     * Lists the one child serializer at index 0, matching the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(SnackbarDataResponseSerializer)

    override fun deserialize(decoder: Decoder): SnackbarExtResponse {
        val input = decoder.beginStructure(descriptor)
        var flags = 0
        var snackbar: SnackbarDataResponse? = null
        while (true) {
            val index = input.decodeElementIndex(descriptor)
            if (index == -1) break
            when (index) {
                0 -> {
                    // An error in the nested text field surfaces from this call before the flag is
                    // set.
                    snackbar = input.decodeSerializableElement(descriptor, 0, SnackbarDataResponseSerializer, snackbar)
                    flags = flags or 0x1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // An input like {} leaves flags at 0, so decoding throws a missing-field exception for
        // snackbar instead of building an object with a null inside.
        if ((flags and 0x1) != 0x1) throwMissingFieldException(flags, 0x1, descriptor)
        return SnackbarExtResponse(
            snackbar!!
        )
    }
}
