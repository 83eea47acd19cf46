/*
 * Converts ConversionDetailsData to and from any kotlinx.serialization format as a structure of
 * two doubles, rate at index 0 and targetAmount at index 1. The descriptor built in init fixes
 * those indices, and serialize, childSerializers and deserialize all depend on that same order.
 * Decoding fails unless both elements were seen.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.transfer.validate

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object ConversionDetailsDataSerializer : GeneratedSerializer<ConversionDetailsData> {
    override final val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.data.dtos.validate.ConversionDetailsData", 
            ConversionDetailsDataSerializer, 2)
        // The false flag marks the element as not optional, so a format treats its absence as an
        // error.
        serialDesc.addElement("rate", false)
        serialDesc.addElement("targetAmount", false)
        this.descriptor = serialDesc
    }

    override final fun serialize(encoder: Encoder, value: ConversionDetailsData) {
        val serialDesc = descriptor
        val output: CompositeEncoder = encoder.beginStructure(serialDesc)
        output.encodeDoubleElement(serialDesc, 0, value.rate)
        output.encodeDoubleElement(serialDesc, 1, value.targetAmount)
        output.endStructure(serialDesc)
    }

    /**
     * Returns one serializer per element, in descriptor index order.
     */
    override final fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
			Double.serializer(),
			Double.serializer()
        )
    }

    override final fun deserialize(decoder: Decoder): ConversionDetailsData {
        val serialDesc = descriptor
        val input: CompositeDecoder = decoder.beginStructure(serialDesc)
        // Bit 0x1 records rate and bit 0x2 records targetAmount. The 0.0 starting values reach the
        // result only if both bits end up set, which means both were overwritten.
        var bitMask = 0
        var shouldContinue = true
        var index: Int? = null
        var rate: Double = 0.0;
        var targetAmount: Double = 0.0;
        do {
            // A format may hand back elements in any order, and -1 means the structure has no more
            // elements. A repeated index simply overwrites the earlier value.
            index = input.decodeElementIndex(serialDesc)
            when (index) {
            (-1) -> {
				shouldContinue = false
            }
            0 -> {
				val decoded = input.decodeDoubleElement(serialDesc, 0)
				rate = decoded
				bitMask = 0x1 or bitMask 
            }
            1 -> {
				val decoded = input.decodeDoubleElement(serialDesc, 1)
				targetAmount = decoded
				bitMask = 0x2 or bitMask 
            }
            else -> {
				throw UnknownFieldException(index)
            }
            }
        }
        while(shouldContinue);
        // Example: input holding only rate leaves bitMask at 0x1, and 0x1 and 0x3 gives 1, not 3,
        // so the missing-field exception is thrown before any object is built.
        input.endStructure(serialDesc)
        // Both rate and targetAmount are required
        if (0x3 != (bitMask and 0x3)) {
            throwMissingFieldException(bitMask, 0x3, serialDesc)
        }
        return ConversionDetailsData(rate, targetAmount)
    }
}
