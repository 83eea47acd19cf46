/*
 * Encodes and decodes ValidateTransferData as an eight-element structure whose indices 0 to 7
 * follow the constructor order. The descriptor from init is shared by serialize, childSerializers
 * and deserialize. Nested elements go to the account serializers, to
 * ConversionDetailsDataSerializer and to the map serializer held in
 * ValidateTransferData.childSerializers. The four account and amount elements must always be
 * present, while the last four may be absent and then decode as null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.transfer.validate

import account4.ServerSourceAccountSerializer
import account4.ServerTargetAccountSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import account4.ServerSourceAccount
import account4.ServerTargetAccount

@OptIn(InternalSerializationApi::class)
public object ValidateTransferDataSerializer : GeneratedSerializer<ValidateTransferData> {
    override final val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.data.dtos.validate.ValidateTransferData", 
            ValidateTransferDataSerializer, 8)
        // The false flag marks sourceAccount through feeAmount as required. The true flags from
        // index 4 onward mark the rest as optional, which lets deserialize leave them null.
        serialDesc.addElement("sourceAccount", false)
        serialDesc.addElement("targetAccount", false)
        serialDesc.addElement("transferAmount", false)
        serialDesc.addElement("feeAmount", false)
        serialDesc.addElement("conversionData", true)
        serialDesc.addElement("message", true)
        serialDesc.addElement("requisiteInputMethod", true)
        serialDesc.addElement("requestParams", true)
        this.descriptor = serialDesc
    }

    override final fun serialize(encoder: Encoder, value: ValidateTransferData) {
        val serialDesc = descriptor
        val output: CompositeEncoder = encoder.beginStructure(serialDesc)
        // Required elements are written unconditionally, in index order.
        output.encodeSerializableElement(serialDesc, 0, ServerSourceAccountSerializer, value.sourceAccount)
        output.encodeSerializableElement(serialDesc, 1, ServerTargetAccountSerializer, value.targetAccount)
        output.encodeDoubleElement(serialDesc, 2, value.transferAmount)
        output.encodeDoubleElement(serialDesc, 3, value.feeAmount)
        // A null optional element is skipped unless the format is set to encode defaults, so by
        // default the key is simply left out of the output.
        if(output.shouldEncodeElementDefault(serialDesc, 4) || value.conversionData != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, ConversionDetailsDataSerializer, value.conversionData)
        }
        if(output.shouldEncodeElementDefault(serialDesc, 5) || value.message != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, String.serializer(), value.message)
        }
        if(output.shouldEncodeElementDefault(serialDesc, 6) || value.requisiteInputMethod != null) {
            output.encodeNullableSerializableElement(serialDesc, 6, String.serializer(), value.requisiteInputMethod)
        }
        if(output.shouldEncodeElementDefault(serialDesc, 7) || value.requestParams != null) {
            // The map serializer comes from slot 7 of ValidateTransferData.childSerializers and is
            // cast to its concrete map type to encode requestParams.
            output.encodeNullableSerializableElement(serialDesc, 7, ValidateTransferData.childSerializers[7] as KSerializer<Map<String, String?>>, value.requestParams)
        }
        output.endStructure(serialDesc)
    }

    /**
     * Entries follow descriptor indices. The four optional elements use nullable serializers so
     * that their type information allows null.
     */
    override final fun childSerializers(): Array<KSerializer<*>> {
        val dataSerializers = ValidateTransferData.childSerializers
        return arrayOf<KSerializer<*>>(
			ServerSourceAccountSerializer,
			ServerTargetAccountSerializer,
			Double.serializer(),
			Double.serializer(),
			ConversionDetailsDataSerializer.nullable,
			String.serializer().nullable,
			String.serializer().nullable,
			(dataSerializers[7] as KSerializer<Map<String, String?>>).nullable
        )
    }

    override final fun deserialize(decoder: Decoder): ValidateTransferData {
        val serialDesc = descriptor
        val input: CompositeDecoder = decoder.beginStructure(serialDesc)
        // Holds one bit per element index, from 0x1 for index 0 up to 0x80 for index 7. Only the
        // low four bits are checked at the end.
        var bitMask = 0
        var shouldContinue = true
        var sourceAccount: ServerSourceAccount? = null
        var targetAccount: ServerTargetAccount? = null
        var transferAmount: Double = 0.0
        var feeAmount: Double = 0.0
        var conversionData: ConversionDetailsData? = null
        var message: String? = null
        var requisiteInputMethod: String? = null
        var requestParams: Map<String, String?>? = null
        val dataSerializers = ValidateTransferData.childSerializers
        var index: Int? = null
        do {
            // Elements can arrive in any order until -1 ends the structure. Any index outside 0 to
            // 7 throws UnknownFieldException.
            index = input.decodeElementIndex(serialDesc)
            when (index) {
            (-1) -> {
				shouldContinue = false
            }
            0 -> {
				// The current value is passed in as the previous value, and the decoded result
				// then replaces it.
				val decoded = input.decodeSerializableElement(serialDesc, 0, ServerSourceAccountSerializer, sourceAccount)
				sourceAccount = decoded
				bitMask = 0x1 or bitMask 
            }
            1 -> {
				val decoded = input.decodeSerializableElement(serialDesc, 1, ServerTargetAccountSerializer, targetAccount)
				targetAccount = decoded
				bitMask = 0x2 or bitMask 
            }
            2 -> {
				val decoded = input.decodeDoubleElement(serialDesc, 2)
				transferAmount = decoded
				bitMask = 0x4 or bitMask 
            }
            3 -> {
				val decoded = input.decodeDoubleElement(serialDesc, 3)
				feeAmount = decoded
				bitMask = 0x8 or bitMask 
            }
            4 -> {
				// An optional element accepts an explicit null, which decodes as null but still
				// sets that element's bit.
				val decoded = input.decodeNullableSerializableElement(serialDesc, 4, ConversionDetailsDataSerializer, conversionData)
				conversionData = decoded
				bitMask = 0x10 or bitMask 
            }
            5 -> {
				val decoded = input.decodeNullableSerializableElement(serialDesc, 5, String.serializer(), message)
				message = decoded
				bitMask = 0x20 or bitMask 
            }
            6 -> {
				val decoded = input.decodeNullableSerializableElement(serialDesc, 6, String.serializer(), requisiteInputMethod)
				requisiteInputMethod = decoded
				bitMask = 0x40 or bitMask 
            }
            7 -> {
				val decoded = input.decodeNullableSerializableElement(serialDesc, 7, dataSerializers[7] as KSerializer<Map<String, String?>>, requestParams)
				requestParams = decoded
				bitMask = 0x80 or bitMask 
            }
            else -> {
				throw UnknownFieldException(index)
            }
            }
        }
        while(shouldContinue);
        // Example: input that has every element except feeAmount sets 0xf7, and 0xf7 and 0xf gives
        // 0x7, not 0xf, so the call below throws before construction.
        input.endStructure(serialDesc)
        // The first four elements are required
        if (0xf != (bitMask and 0xf)) {
            throwMissingFieldException(bitMask, 0xf, serialDesc)
        }
        // Reaching this line means bits 0x1 and 0x2 were set, so both account variables were
        // assigned from decoded values. Optional fields that were never seen stay null.
        return ValidateTransferData(sourceAccount!!, targetAccount!!, transferAmount, feeAmount, conversionData, message, requisiteInputMethod, requestParams)
    }
}
