/*
 * Converts TransferLaunchData to and from a 15-element structured encoding. Elements 0, 1, 2 and
 * 10 are required; the rest are optional. serialize writes each optional element only when it
 * differs from its default or the encoder asks for defaults. The defaults are null for nullable
 * elements, an empty list for exchangeRates, false for showMessageField and true for
 * isAmountFieldEditable. deserialize starts from the same defaults and records every element seen
 * in the bitmask i. It checks the required bits against 1031, then passes the mask and the values
 * to the TransferLaunchData constructor. Several serializers come from
 * TransferLaunchData.childSerializers, so index positions must stay aligned everywhere.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package launch

import app.currency.Currency
import app.currency.CurrencySerializer
import accounts2.BottomSheetData
import accounts2.BottomSheetDataSerializer
import app.models.remote.AccountData
import app.models.remote.AccountDataSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import serialization.bigdecimal.BigDecimalSerializer
import transfers.ExchangeRateData
import transfers.ValidateActionData
import transfers.ValidateActionDataSerializer
import java.math.BigDecimal

// Serializer for TransferLaunchData
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object TransferLaunchDataSerializer : GeneratedSerializer<TransferLaunchData> {
    /**
     * The false flags on category, validate, vectors and analyticsData (indexes 0, 1, 2, 10) mark
     * the required elements and add up to the mask 1031 checked in deserialize.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "kz.garroro.mobile.belvevo.data.dtos.launch.TransferLaunchData",
            this,
            15
        ).apply {
            addElement("category", false)
            addElement("validate", false)
            addElement("vectors", false)
            addElement("sourceAccounts", true)
            addElement("targetAccounts", true)
            addElement("sourceAccount", true)
            addElement("targetAccount", true)
            addElement("amount", true)
            addElement("currency", true)
            addElement("subscriptionName", true)
            addElement("analyticsData", false)
            addElement("exchangeRates", true)
            addElement("showMessageField", true)
            addElement("isAmountFieldEditable", true)
            addElement("bottomSheetData", true)
        }

    /**
     * The property names differ from the element names: header is written as category, sections as
     * vectors, startTime as sourceAccount, metrics as currency, flagB as isAmountFieldEditable,
     * and so on. The element name in the descriptor is what appears in the output.
     */
    override fun serialize(encoder: Encoder, value: TransferLaunchData) {
        val output = encoder.beginStructure(descriptor)
        // The child serializer array is read once, and its entries 2, 3, 4, 10 and 11 are used
        // below by index.
        val tld = TransferLaunchData.Companion.let { TransferLaunchData.childSerializers }
        // The required elements 0 and 1 are written unconditionally with their fixed serializers.
        output.encodeSerializableElement(descriptor, 0, CategoryShortInfoDataSerializer, value.header)
        output.encodeSerializableElement(descriptor, 1, ValidateActionDataSerializer, value.source)
        // sections is required, so it is always written, using the serializer at tld[2].
        TransferLaunchData.Companion.let { tData ->
            output.encodeSerializableElement(descriptor, 2, tld[2] as KSerializer<Any?>, value.sections)
        }
        TransferLaunchData.Companion.let { tData ->
            val serialDesc = descriptor
            // Nullable list elements 3 and 4 are skipped when null unless defaults are encoded,
            // and they use the serializers at tld[3] and tld[4].
            if (output.shouldEncodeElementDefault(serialDesc, 3) || value.extras != null) {
                output.encodeNullableSerializableElement(serialDesc, 3, tld[3] as KSerializer<Any>, value.extras)
            }
        }
        TransferLaunchData.Companion.let { tData ->
            val serialDesc1 = descriptor
            if (output.shouldEncodeElementDefault(serialDesc1, 4) || value.footers != null) {
                output.encodeNullableSerializableElement(serialDesc1, 4, tld[4] as KSerializer<Any>, value.footers)
            }
        }
        TransferLaunchData.Companion.let { tData ->
            val serialDesc2 = descriptor
            // startTime and endTime are written with AccountDataSerializer under the sourceAccount
            // and targetAccount elements, skipped when null.
            if (output.shouldEncodeElementDefault(serialDesc2, 5) || value.startTime != null) {
                output.encodeNullableSerializableElement(serialDesc2, 5, AccountDataSerializer, value.startTime)
            }
        }
        TransferLaunchData.Companion.let { tData ->
            val serialDesc3 = descriptor
            if (output.shouldEncodeElementDefault(serialDesc3, 6) || value.endTime != null) {
                output.encodeNullableSerializableElement(serialDesc3, 6, AccountDataSerializer, value.endTime)
            }
        }
        TransferLaunchData.Companion.let { tData ->
            val serialDesc4 = descriptor
            // amount goes through BigDecimalSerializer and metrics through CurrencySerializer,
            // each skipped when null.
            if (output.shouldEncodeElementDefault(serialDesc4, 7) || value.amount != null) {
                output.encodeNullableSerializableElement(serialDesc4, 7, BigDecimalSerializer, value.amount)
            }
        }
        TransferLaunchData.Companion.let { tData ->
            val serialDesc5 = descriptor
            if (output.shouldEncodeElementDefault(serialDesc5, 8) || value.metrics != null) {
                output.encodeNullableSerializableElement(serialDesc5, 8, CurrencySerializer, value.metrics)
            }
        }
        TransferLaunchData.Companion.let { tData ->
            val serialDesc6 = descriptor
            if (output.shouldEncodeElementDefault(serialDesc6, 9) || value.label != null) {
                output.encodeNullableSerializableElement(serialDesc6, 9, StringSerializer, value.label)
            }
        }
        // attributes, element 10 (analyticsData), is required and written even when empty.
        TransferLaunchData.Companion.let { tData ->
            output.encodeSerializableElement(descriptor, 10, tld[10] as KSerializer<Any?>, value.attributes)
        }
        TransferLaunchData.Companion.let { tData ->
            val serialDesc7 = descriptor
            // An empty items list counts as the default and is skipped. For example, items = []
            // with defaults off writes nothing, and deserialize turns the absence back into an
            // empty list.
            if (output.shouldEncodeElementDefault(serialDesc7, 11) || value.items != emptyList<Nothing>()) {
                output.encodeSerializableElement(serialDesc7, 11, tld[11] as KSerializer<Any?>, value.items)
            }
        }
        TransferLaunchData.Companion.let { tData ->
            val serialDesc8 = descriptor
            // flagA is written only when true, because false is its default.
            if (output.shouldEncodeElementDefault(serialDesc8, 12) || value.flagA) {
                output.encodeBooleanElement(serialDesc8, 12, value.flagA)
            }
        }
        TransferLaunchData.Companion.let { tData ->
            val serialDesc9 = descriptor
            // flagB is written only when false; true is treated as the default, matching the
            // initial true in deserialize.
            if (output.shouldEncodeElementDefault(serialDesc9, 13) || !value.flagB) {
                output.encodeBooleanElement(serialDesc9, 13, value.flagB)
            }
        }
        TransferLaunchData.Companion.let { tData ->
            val serialDesc10 = descriptor
            if (output.shouldEncodeElementDefault(serialDesc10, 14) || value.extraInfo != null) {
                output.encodeNullableSerializableElement(
                    serialDesc10,
                    14,
                    BottomSheetDataSerializer,
                    value.extraInfo
                )
            }
        }
        output.endStructure(descriptor)
    }

    /**
     * Entries follow descriptor index order. Elements 11, 12 and 13 are optional but not nullable,
     * so they use plain serializers and rely on their defaults instead of null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            CategoryShortInfoDataSerializer,
            ValidateActionDataSerializer,
            TransferLaunchData.childSerializers[2],
            (TransferLaunchData.childSerializers[3] as KSerializer<Any>).nullable,
            (TransferLaunchData.childSerializers[4] as KSerializer<Any>).nullable,
            AccountDataSerializer.nullable,
            AccountDataSerializer.nullable,
            BigDecimalSerializer.nullable,
            CurrencySerializer.nullable,
            StringSerializer.nullable,
            TransferLaunchData.childSerializers[10],
            TransferLaunchData.childSerializers[11],
            BooleanSerializer,
            BooleanSerializer,
            BottomSheetDataSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): TransferLaunchData {
        val input = decoder.beginStructure(descriptor)
        val childSerializers = TransferLaunchData.childSerializers
        // i gets bit 1 shl n for each element n seen; for example, 1024 is analyticsData (element
        // 10) and 16384 is bottomSheetData (element 14).
        var i = 0
        var category: CategoryShortInfoData? = null
        var validate: ValidateActionData? = null
        var vectors: List<String>? = null
        var sourceAccounts: List<AccountData>? = null
        var targetAccounts: List<AccountData>? = null
        var sourceAccount: AccountData? = null
        var targetAccount: AccountData? = null
        var amount: BigDecimal? = null
        var currency: Currency? = null
        var subscriptionName: String? = null
        var analyticsData: Map<String, String>? = null
        var exchangeRates: List<ExchangeRateData>? = null
        // The initial values of showMessageField and isAmountFieldEditable stand in when those
        // elements are absent; they mirror the skip conditions in serialize.
        var showMessageField = false
        // the field defaults to editable when it is absent
        var isAmountFieldEditable = true
        var bottomSheetData: BottomSheetData? = null
        var loop = true
        while (loop) {
            // -1 ends the loop, and any index outside 0–14 throws UnknownFieldException.
            val idx = input.decodeElementIndex(descriptor)
            when {
                idx == -1 -> loop = false
                idx == 0 -> {
                    category = input.decodeSerializableElement(descriptor, 0, CategoryShortInfoDataSerializer, category)
                    i = i or 1
                }

                idx == 1 -> {
                    validate = input.decodeSerializableElement(descriptor, 1, ValidateActionDataSerializer, validate)
                    i = i or 2
                }

                idx == 2 -> {
                    // The serializer from childSerializers[2] returns Any?, so the result is cast
                    // to List<String> without checking its elements.
                    vectors = input.decodeSerializableElement(descriptor, 2, childSerializers[2], vectors) as List<String>
                    i = i or 4
                }

                idx == 3 -> {
                    sourceAccounts = input.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        childSerializers[3],
                        sourceAccounts
                    ) as List<AccountData>?
                    i = i or 8
                }

                idx == 4 -> {
                    targetAccounts = input.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        childSerializers[4],
                        targetAccounts
                    ) as List<AccountData>?
                    i = i or 16
                }

                idx == 5 -> {
                    sourceAccount = input.decodeNullableSerializableElement(descriptor, 5, AccountDataSerializer, sourceAccount)
                    i = i or 32
                }

                idx == 6 -> {
                    targetAccount = input.decodeNullableSerializableElement(descriptor, 6, AccountDataSerializer, targetAccount)
                    i = i or 64
                }

                idx == 7 -> {
                    amount = input.decodeNullableSerializableElement(descriptor, 7, BigDecimalSerializer, amount)
                    i = i or 128
                }

                idx == 8 -> {
                    currency = input.decodeNullableSerializableElement(descriptor, 8, CurrencySerializer, currency)
                    i = i or 256
                }

                idx == 9 -> {
                    subscriptionName = input.decodeNullableSerializableElement(descriptor, 9, StringSerializer, subscriptionName)
                    i = i or 512
                }

                idx == 10 -> {
                    analyticsData = input.decodeSerializableElement(
                        descriptor,
                        10,
                        childSerializers[10],
                        analyticsData
                    ) as Map<String, String>
                    // Setting bit 1024 records analyticsData as present, which the required-field
                    // check depends on.
                    i = i or 1024
                }

                idx == 11 -> {
                    exchangeRates = input.decodeSerializableElement(
                        descriptor,
                        11,
                        childSerializers[11],
                        exchangeRates
                    ) as List<ExchangeRateData>
                    // exchangeRates is optional but non-nullable; when it is absent it stays null
                    // here and is replaced by an empty list at construction.
                    i = i or 2048
                }

                idx == 12 -> {
                    showMessageField = input.decodeBooleanElement(descriptor, 12)
                    i = i or 4096
                }

                idx == 13 -> {
                    isAmountFieldEditable = input.decodeBooleanElement(descriptor, 13)
                    i = i or 8192
                }

                idx == 14 -> {
                    bottomSheetData = input.decodeNullableSerializableElement(descriptor, 14, BottomSheetDataSerializer, bottomSheetData)
                    i = i or 16384
                }

                else -> throw UnknownFieldException(idx)
            }
        }
        input.endStructure(descriptor)
        // category, validate, vectors and analyticsData are required
        if ((i and 1031) != 1031) {
            // 1031 is 1 + 2 + 4 + 1024, the bits of elements 0, 1, 2 and 10. For example, input
            // lacking analyticsData gives i with bits 1, 2 and 4 set; i and 1031 is 7, not 1031,
            // so the exception is thrown.
            throwMissingFieldException(i, 1031, descriptor)
        }
        // The seen-element mask i is passed as the first argument, ahead of the values. The
        // required values are asserted non-null, which the mask check guarantees, and a missing
        // exchangeRates becomes an empty list.
        return TransferLaunchData(
            i,
            category!!,
            validate!!,
            vectors!!,
            sourceAccounts,
            targetAccounts,
            sourceAccount,
            targetAccount,
            amount,
            currency,
            subscriptionName,
            analyticsData!!,
            exchangeRates ?: emptyList<ExchangeRateData>(),
            showMessageField,
            isAmountFieldEditable,
            bottomSheetData
        )
    }
}
