/*
 * Converts ValidationResponse to and from any kotlinx.serialization format. An eleven-element
 * descriptor fixes the serial names and indices. deserialize collects each element into a local as
 * the decoder reports it, then uses a bitmask to check the seven required elements before building
 * the object. serialize writes the required elements unconditionally and skips the optional ones
 * when they hold their empty value. analyticsData is optional on the wire but non-null in the
 * class, so a missing map becomes an empty one on decode, and an empty map is not written on
 * encode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package braleRia.validation

import serialization.bigdecimal.BigDecimalSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import app.models.remote.AccountData
import app.models.remote.AccountDataSerializer
import accounts2.BottomSheetData
import accounts2.BottomSheetDataSerializer
import java.math.BigDecimal

@OptIn(InternalSerializationApi::class)
object ValidationResponseSerializer : GeneratedSerializer<ValidationResponse> {
    /**
     * Two serial names differ from the property names: confirmActionData is read and written under
     * "confirm", and validateInfo under "info". Renaming an element here changes the expected
     * input keys but not the indices.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.belvevo.data.dtos.register.ValidationResponse", ValidationResponseSerializer, 11).apply {
        addElement("sourceAccount", false)
        addElement("targetAccount", false)
        addElement("transferId", false)
        addElement("confirm", true)
        addElement("transfer", false)
        addElement("transferAmount", false)
        addElement("targetAmount", false)
        addElement("feeAmount", false)
        addElement("info", true)
        addElement("bottomSheetData", true)
        addElement("analyticsData", true)
    }

    /**
     * The array follows descriptor order: two account serializers, a string, the nullable confirm,
     * the transfer, three BigDecimal amounts, the nullable info and bottom sheet, and the
     * analytics map from the companion.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            AccountDataSerializer,
            AccountDataSerializer,
            String.serializer(),
            ConfirmActionDataSerializer.nullable,
            TransactionActionDataSerializer,
            BigDecimalSerializer,
            BigDecimalSerializer,
            BigDecimalSerializer,
            ValidateInfoDataSerializer.nullable,
            BottomSheetDataSerializer.nullable,
            ValidationResponse.childSerializers[10]!!
        )
    }

    /**
     * Locals start as null, and a null after the loop means that element never arrived. The mask
     * check below turns that into a missing-field error before any non-null assertion runs.
     */
    override fun deserialize(decoder: Decoder): ValidationResponse {
        val compositeDecoder = decoder.beginStructure(descriptor)
        val serializers: Array<KSerializer<*>?> = ValidationResponse.childSerializers
        var decoding = true
        var validateInfo: ValidateInfoData? = null
        var analyticsData: Map<String, String>? = null
        var bottomSheetData: BottomSheetData? = null

        var sourceAccount: AccountData? = null
        var targetAccount: AccountData? = null
        var transferId: String? = null
        var confirmActionData: ConfirmActionData? = null
        var transfer: TransactionActionData? = null
        var transferAmount: BigDecimal? = null
        var targetAmount: BigDecimal? = null
        var feeAmount: BigDecimal? = null

        // bit n is set once element n has been read
        var seen = 0
        while (decoding) {
            // Elements can come in any order. A repeated index overwrites the earlier value, which
            // is also passed back to the decoder as the previous value.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    seen = seen or 1
                    sourceAccount = compositeDecoder.decodeSerializableElement(descriptor, 0, AccountDataSerializer, sourceAccount)
                }
                1 -> {
                    seen = seen or 2
                    targetAccount = compositeDecoder.decodeSerializableElement(descriptor, 1, AccountDataSerializer, targetAccount)
                }
                2 -> {
                    seen = seen or 4
                    transferId = compositeDecoder.decodeStringElement(descriptor, 2)
                }
                3 -> {
                    seen = seen or 8
                    confirmActionData = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, ConfirmActionDataSerializer, confirmActionData)
                }
                4 -> {
                    seen = seen or 16
                    transfer = compositeDecoder.decodeSerializableElement(descriptor, 4, TransactionActionDataSerializer, transfer)
                }
                5 -> {
                    seen = seen or 32
                    transferAmount = compositeDecoder.decodeSerializableElement(descriptor, 5, BigDecimalSerializer, transferAmount)
                }
                6 -> {
                    seen = seen or 64
                    targetAmount = compositeDecoder.decodeSerializableElement(descriptor, 6, BigDecimalSerializer, targetAmount)
                }
                7 -> {
                    seen = seen or 128
                    feeAmount = compositeDecoder.decodeSerializableElement(descriptor, 7, BigDecimalSerializer, feeAmount)
                }
                8 -> {
                    seen = seen or 256
                    validateInfo = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, ValidateInfoDataSerializer, validateInfo)
                }
                9 -> {
                    seen = seen or 512
                    bottomSheetData = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, BottomSheetDataSerializer, bottomSheetData)
                }
                10 -> {
                    // analyticsData is decoded with a non-nullable serializer, so an explicit null
                    // in the input is rejected rather than treated as absent.
                    seen = seen or 1024 // 0x400
                    analyticsData = compositeDecoder.decodeSerializableElement(
                        descriptor, 10,
                        serializers[10] as KSerializer<Map<String, String>>,
                        analyticsData
                    )
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // all elements except confirm, info, bottomSheetData and analyticsData are required
        if (247 != (seen and 247)) {
            // The mask 247 sets bits 0, 1, 2, 4, 5, 6 and 7. For example, input lacking transfer
            // gives seen without 16, so seen and 247 falls short of 247 and this throws, naming
            // the missing element.
            throwMissingFieldException(seen, 247, descriptor)
        }
        // The required values are non-null once the check has passed. analyticsData uses bit 0x400
        // to tell absent, which gives an empty map, from decoded.
        return ValidationResponse(
            sourceAccount!!,
            targetAccount!!,
            transferId!!,
            confirmActionData,
            transfer!!,
            transferAmount!!,
            targetAmount!!,
            feeAmount!!,
            validateInfo,
            bottomSheetData,
            if ((seen and 0x400) == 0) emptyMap() else analyticsData!!
        )
    }

    override fun serialize(encoder: Encoder, value: ValidationResponse) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(descriptor, 0, AccountDataSerializer, value.sourceAccount)
        compositeEncoder.encodeSerializableElement(descriptor, 1, AccountDataSerializer, value.targetAccount)
        compositeEncoder.encodeStringElement(descriptor, 2, value.transferId)
        // Optional elements are written only when they hold a value, or when the encoder asks for
        // defaults. A null confirm or info is therefore normally left out of the output, and
        // decoding that output gives null again.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.confirmActionData != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 3, ConfirmActionDataSerializer, value.confirmActionData)
        }
        compositeEncoder.encodeSerializableElement(descriptor, 4, TransactionActionDataSerializer, value.transfer)
        compositeEncoder.encodeSerializableElement(descriptor, 5, BigDecimalSerializer, value.transferAmount)
        compositeEncoder.encodeSerializableElement(descriptor, 6, BigDecimalSerializer, value.targetAmount)
        compositeEncoder.encodeSerializableElement(descriptor, 7, BigDecimalSerializer, value.feeAmount)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.validateInfo != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 8, ValidateInfoDataSerializer, value.validateInfo)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || value.bottomSheetData != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 9, BottomSheetDataSerializer, value.bottomSheetData)
        }
        // An empty analytics map counts as the default and is left out, matching the decode side,
        // which turns a missing element back into emptyMap. A non-empty map is always written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 10) || value.analyticsData != emptyMap<String, String>()) {
            compositeEncoder.encodeSerializableElement(descriptor, 10, ValidationResponse.childSerializers[10] as KSerializer<Map<String, String>>, value.analyticsData)
        }
        compositeEncoder.endStructure(descriptor)
    }
}
