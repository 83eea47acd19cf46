/*
 * Writes and reads ErrorWrapper as a structure holding one required element, "error", whose
 * contents BaseErrorSerializer handles. Reading loops over the element indices the decoder reports
 * until it signals the end. It sets bit 1 in the mask each time "error" is decoded and leaves
 * checking the mask to the ErrorWrapper constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.transfers.dto

import base.error.BaseError
import base.error.BaseErrorSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ErrorWrapperSerializer : GeneratedSerializer<ErrorWrapper> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.ErrorWrapper", this, 1)
        // Not optional: a payload without "error" ends with bit 1 clear, and ErrorWrapper then
        // throws a missing-field exception.
        serialDesc.addElement("error", false)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(BaseErrorSerializer)
    }

    override fun serialize(encoder: Encoder, value: ErrorWrapper) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        output.encodeSerializableElement(desc, 0, BaseErrorSerializer, value.error)
        output.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): ErrorWrapper {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var reading = true
        var index: Int
        var seen = 0
        var error: BaseError? = null
        while (reading) {
            // -1 means no elements remain; any index other than 0 throws UnknownFieldException.
            index = input.decodeElementIndex(desc)
            when (index) {
                -1 -> reading = false
                0 -> {
                    error = input.decodeSerializableElement(desc, 0, BaseErrorSerializer, error)
                    seen = seen or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Closing the structure before construction lets the decoder finish reading the input
        // first.
        input.endStructure(desc)
        return ErrorWrapper(seen, error)
    }
}
