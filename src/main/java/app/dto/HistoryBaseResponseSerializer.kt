/*
 * Reads and writes HistoryBaseResponse as a structure with two optional, nullable elements: data
 * at index 0, handled by the HistoryItemResponse serializer, and error at index 1, handled by
 * BaseErrorSerializer. The serializer is typed for Any?, so serialize casts its value and throws
 * ClassCastException for anything that is not a HistoryBaseResponse. deserialize collects the
 * elements present in the input, sets bit 1 for data and bit 2 for error, and passes that mask
 * first to the constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.dto

import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.Encoder as StructureEncoder
import kotlinx.serialization.encoding.Decoder as ValueDecoderBase
import kotlinx.serialization.descriptors.SerialDescriptor
import base.error.BaseError
import base.error.BaseErrorSerializer
import kotlinx.serialization.UnknownFieldException

object HistoryBaseResponseSerializer : GeneratedSerializer<Any?> {
    /**
     * Element order here sets the indices shared by serialize, deserialize and childSerializers.
     */
    override final val descriptor : SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.obnolio.data.dtos.history.HistoryBaseResponse", this, 2).apply {
        addElement("data", true)
        addElement("error", true)
    }
    override public fun serialize(encoder: StructureEncoder, value: Any?) {
        val obj = value as HistoryBaseResponse
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // A null element is left out of the output unless the format asks for defaults.
        if (output.shouldEncodeElementDefault(desc, 0) || obj.data != null) {
            output.encodeNullableSerializableElement(desc, 0, HistoryItemResponse.serializer(), obj.data)
        }
        if (output.shouldEncodeElementDefault(desc, 1) || obj.error != null) {
            output.encodeNullableSerializableElement(desc, 1, BaseErrorSerializer, obj.error)
        }
        output.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(HistoryItemResponse.serializer().nullable, BaseErrorSerializer.nullable)
    }
    override public fun deserialize(decoder: ValueDecoderBase): HistoryBaseResponse {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var data: HistoryItemResponse? = null
        var decoding = true
        var seen = 0
        var error: BaseError? = null
        while (decoding) {
            val index = input.decodeElementIndex(desc)
            // -1 ends the loop once the decoder reports no more elements.
            if (index == -1) {
                decoding = false
            } else if (index == 0) {
                // The previous value is passed in, so a repeated data key replaces it. A response
                // holding only error gives mask 2.
                data = input.decodeNullableSerializableElement(desc, 0, HistoryItemResponse.serializer(), data) as HistoryItemResponse?
                seen = seen or 1
            } else {
                if (index != 1) {
                    throw UnknownFieldException(index)
                }
                error = input.decodeNullableSerializableElement(desc, 1, BaseErrorSerializer, error) as BaseError?
                seen = seen or 2
            }
        }
        input.endStructure(desc)
        return HistoryBaseResponse(seen, data, error)
    }
}
