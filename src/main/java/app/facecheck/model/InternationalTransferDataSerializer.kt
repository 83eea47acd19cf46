/*
 * Encodes and decodes InternationalTransferData by hand against a thirteen-element descriptor
 * whose order matches the constructor parameters. The list and map serializers for indexes 1, 11
 * and 12 come from the data class's childSerializers array, so childSerializers, serialize and
 * deserialize all share the same instances. serialize always writes the required elements and
 * writes the optional ones only when they differ from their default or the format asks for
 * defaults. deserialize gathers elements in any order into locals and records each in a bit mask.
 * It then checks the three required elements and rebuilds the defaults for any element that never
 * arrived.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.facecheck.model

import account4.AccountData
import account4.AccountDataSerializer
import app.fee.FeeData
import app.fee.FeeDataSerializer
import app.model18.InternationalCategoryInfoData
import app.model18.InternationalCategoryInfoDataSerializer
import app.transfer.bottomsheet.BottomSheetData
import app.transfer.bottomsheet.BottomSheetDataSerializer
import currency.Currency
import currency.CurrencySerializer
import java.math.BigDecimal
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import serialization.bigdecimal.BigDecimalSerializer

@OptIn(InternalSerializationApi::class)
object InternationalTransferDataSerializer : GeneratedSerializer<InternationalTransferData> {
    /**
     * Index order and optional flags must stay in step with the data class's childSerializers
     * array and with the mask bits in deserialize. The keys sourceAccount, targetAccount and
     * validate are the SerialName keys, not the property names. Only category, vectors and
     * validate are required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.data.dtos.InternationalTransferData", this, 13).apply {
            addElement("category", false)
            addElement("vectors", false)
            addElement("fee", true)
            addElement("sourceAccount", true)
            addElement("targetAccount", true)
            addElement("validate", false)
            addElement("amount", true)
            addElement("currency", true)
            addElement("isAmountFieldEditable", true)
            addElement("showMessageField", true)
            addElement("bottomSheetData", true)
            addElement("exchangeRates", true)
            addElement("analyticsData", true)
        }

    /**
     * Mixes serializers declared here with the shared ones from
     * InternationalTransferData.childSerializers. The !! on base entries 1, 11 and 12 throws if
     * those slots are ever null. Nullable properties get nullable serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val base = InternationalTransferData.childSerializers
        return arrayOf(
            InternationalCategoryInfoDataSerializer,
            base[1]!!,
            FeeDataSerializer.nullable,
            AccountDataSerializer.nullable,
            AccountDataSerializer.nullable,
            ValidateActionDataSerializer,
            BigDecimalSerializer.nullable,
            CurrencySerializer.nullable,
            Boolean.serializer(),
            Boolean.serializer(),
            BottomSheetDataSerializer.nullable,
            base[11]!!,
            base[12]!!,
        )
    }

    override fun serialize(encoder: Encoder, value: InternationalTransferData) {
        val out = encoder.beginStructure(descriptor)
        val base = InternationalTransferData.childSerializers
        out.encodeSerializableElement(descriptor, 0, InternationalCategoryInfoDataSerializer, value.category)
        // The cast is unchecked; it holds because base[1] is the ListSerializer of
        // VectorDataSerializer.
        out.encodeSerializableElement(descriptor, 1, base[1] as KSerializer<List<VectorData>>, value.vectors)
        // Each optional nullable element is skipped when it is null, which is its default, unless
        // shouldEncodeElementDefault asks for defaults (in Json, the encodeDefaults setting).
        if (out.shouldEncodeElementDefault(descriptor, 2) || value.fee != null) {
            out.encodeNullableSerializableElement(descriptor, 2, FeeDataSerializer, value.fee)
        }
        if (out.shouldEncodeElementDefault(descriptor, 3) || value.sourceAccountData != null) {
            out.encodeNullableSerializableElement(descriptor, 3, AccountDataSerializer, value.sourceAccountData)
        }
        if (out.shouldEncodeElementDefault(descriptor, 4) || value.targetAccountData != null) {
            out.encodeNullableSerializableElement(descriptor, 4, AccountDataSerializer, value.targetAccountData)
        }
        // validate is required, so it is always written.
        out.encodeSerializableElement(descriptor, 5, ValidateActionDataSerializer, value.validateActionData)
        if (out.shouldEncodeElementDefault(descriptor, 6) || value.amount != null) {
            out.encodeNullableSerializableElement(descriptor, 6, BigDecimalSerializer, value.amount)
        }
        if (out.shouldEncodeElementDefault(descriptor, 7) || value.currency != null) {
            out.encodeNullableSerializableElement(descriptor, 7, CurrencySerializer, value.currency)
        }
        // isAmountFieldEditable defaults to true, so it is written only when false. Under default
        // settings, a transfer with an editable amount therefore produces no isAmountFieldEditable
        // key at all.
        if (out.shouldEncodeElementDefault(descriptor, 8) || !value.isAmountFieldEditable) {
            out.encodeBooleanElement(descriptor, 8, value.isAmountFieldEditable)
        }
        // showMessageField defaults to false, so it is written only when true.
        if (out.shouldEncodeElementDefault(descriptor, 9) || value.showMessageField) {
            out.encodeBooleanElement(descriptor, 9, value.showMessageField)
        }
        if (out.shouldEncodeElementDefault(descriptor, 10) || value.bottomSheetData != null) {
            out.encodeNullableSerializableElement(descriptor, 10, BottomSheetDataSerializer, value.bottomSheetData)
        }
        // The check compares by equality with an empty list. Any empty list therefore counts as
        // the default and is skipped, not only the instance the constructor created.
        if (out.shouldEncodeElementDefault(descriptor, 11) || value.exchangeRates != emptyList<ExchangeRateData>()) {
            out.encodeSerializableElement(descriptor, 11, base[11] as KSerializer<List<ExchangeRateData>>, value.exchangeRates)
        }
        // The same rule applies to analyticsData: any empty map is left out.
        if (out.shouldEncodeElementDefault(descriptor, 12) || value.analyticsData != emptyMap<String, String>()) {
            out.encodeSerializableElement(descriptor, 12, base[12] as KSerializer<Map<String, String>>, value.analyticsData)
        }
        out.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): InternationalTransferData {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        val base = InternationalTransferData.childSerializers
        var category: InternationalCategoryInfoData? = null
        var vectors: List<VectorData>? = null
        var fee: FeeData? = null
        var sourceAccountData: AccountData? = null
        var targetAccountData: AccountData? = null
        var validateActionData: ValidateActionData? = null
        var amount: BigDecimal? = null
        var currency: Currency? = null
        // showMessageField starts as false, which is also its default, and is passed through
        // unchanged when absent. isAmountFieldEditable starts as false too, but it is replaced by
        // true when bit 0x100 is unset.
        var isAmountFieldEditable = false
        var showMessageField = false
        var bottomSheetData: BottomSheetData? = null
        var exchangeRates: List<ExchangeRateData>? = null
        var analyticsData: Map<String, String>? = null
        // Bit n marks element n as read. For example, 1 is category, 2 is vectors and 0x20 is
        // validate, continuing up to 0x1000 for analyticsData.
        var mask = 0
        loop@ while (true) {
            // A result of -1 ends the loop. Elements may arrive in any order, and an index beyond
            // 12 raises UnknownFieldException.
            val index: Int = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> break@loop
                0 -> {
                    // The current value is passed as the previous value, so a repeated key is
                    // decoded with the earlier result available to the serializer.
                    category = input.decodeSerializableElement(descriptor, 0, InternationalCategoryInfoDataSerializer, category)
                    mask = mask or 1
                }
                1 -> {
                    vectors = input.decodeSerializableElement(descriptor, 1, base[1] as KSerializer<List<VectorData>>, vectors)
                    mask = mask or 2
                }
                2 -> {
                    fee = input.decodeNullableSerializableElement(descriptor, 2, FeeDataSerializer, fee)
                    mask = mask or 4
                }
                3 -> {
                    sourceAccountData = input.decodeNullableSerializableElement(descriptor, 3, AccountDataSerializer, sourceAccountData)
                    mask = mask or 8
                }
                4 -> {
                    targetAccountData = input.decodeNullableSerializableElement(descriptor, 4, AccountDataSerializer, targetAccountData)
                    mask = mask or 0x10
                }
                5 -> {
                    validateActionData = input.decodeSerializableElement(descriptor, 5, ValidateActionDataSerializer, validateActionData)
                    mask = mask or 0x20
                }
                6 -> {
                    amount = input.decodeNullableSerializableElement(descriptor, 6, BigDecimalSerializer, amount)
                    mask = mask or 0x40
                }
                7 -> {
                    currency = input.decodeNullableSerializableElement(descriptor, 7, CurrencySerializer, currency)
                    mask = mask or 0x80
                }
                8 -> {
                    isAmountFieldEditable = input.decodeBooleanElement(descriptor, 8)
                    mask = mask or 0x100
                }
                9 -> {
                    showMessageField = input.decodeBooleanElement(descriptor, 9)
                    mask = mask or 0x200
                }
                10 -> {
                    bottomSheetData = input.decodeNullableSerializableElement(descriptor, 10, BottomSheetDataSerializer, bottomSheetData)
                    mask = mask or 0x400
                }
                11 -> {
                    exchangeRates = input.decodeSerializableElement(descriptor, 11, base[11] as KSerializer<List<ExchangeRateData>>, exchangeRates)
                    mask = mask or 0x800
                }
                12 -> {
                    analyticsData = input.decodeSerializableElement(descriptor, 12, base[12] as KSerializer<Map<String, String>>, analyticsData)
                    mask = mask or 0x1000
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // category, vectors and validate are required
        if (35 != (mask and 0x23)) {
            // 0x23 = 35 covers bits 1, 2 and 0x20. Example: input with category, vectors, validate
            // and exchangeRates gives mask 0x823, and 0x823 and 0x23 is 0x23, so the check passes.
            // Without vectors the result is 0x21, so this throws.
            throwMissingFieldException(mask, 35, descriptor)
        }
        // Optional nullable elements pass through as null when absent. The three non-null defaults
        // are rebuilt from the mask. A payload without isAmountFieldEditable therefore yields
        // true, and one missing exchangeRates or analyticsData yields empty collections.
        return InternationalTransferData(
            category as InternationalCategoryInfoData,
            vectors as List<VectorData>,
            fee,
            sourceAccountData,
            targetAccountData,
            validateActionData as ValidateActionData,
            amount,
            currency,
            if ((mask and 0x100) == 0) true else isAmountFieldEditable,
            showMessageField,
            bottomSheetData,
            if ((mask and 0x800) == 0) emptyList() else exchangeRates as List<ExchangeRateData>,
            if ((mask and 0x1000) == 0) emptyMap() else analyticsData as Map<String, String>,
        )
    }
}
