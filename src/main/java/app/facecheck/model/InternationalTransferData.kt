/*
 * Holds the decoded international transfer payload. It has three required parts: the category, the
 * vectors and the validate action. The optional parts are the fee, the accounts, the amount, the
 * currency, the display flags, the bottom sheet, the exchange rates and the analytics pairs, each
 * with a default used when its key is absent. The companion array supplies shared serializers to
 * InternationalTransferDataSerializer.
 */
package app.facecheck.model

import account4.AccountData
import app.fee.FeeData
import app.model18.InternationalCategoryInfoData
import app.transfer.bottomsheet.BottomSheetData
import currency.Currency
import java.math.BigDecimal
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import serialization.bigdecimal.BigDecimalSerializer

@Serializable
data class InternationalTransferData(
    val category: InternationalCategoryInfoData,
    val vectors: List<VectorData>,
    val fee: FeeData? = null,
    @SerialName("sourceAccount")
    val sourceAccountData: AccountData? = null,
    @SerialName("targetAccount")
    val targetAccountData: AccountData? = null,
    @SerialName("validate")
    val validateActionData: ValidateActionData,
    @Serializable(with = BigDecimalSerializer::class)
    val amount: BigDecimal? = null,
    val currency: Currency? = null,
    val isAmountFieldEditable: Boolean = true,
    val showMessageField: Boolean = false,
    val bottomSheetData: BottomSheetData? = null,
    val exchangeRates: List<ExchangeRateData> = emptyList(),
    val analyticsData: Map<String, String> = mapOf()
) {
    companion object {
        /**
         * Indexed by descriptor element position, from 0 (category) to 12 (analyticsData). Only
         * slots 1, 11 and 12 hold serializers, and InternationalTransferDataSerializer reads
         * exactly those with !! and unchecked casts. Moving or nulling any of them breaks
         * childSerializers, serialize and deserialize together.
         */
        val childSerializers = arrayOf<KSerializer<*>?>(
            null,
            ListSerializer(VectorDataSerializer),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            ListSerializer(ExchangeRateDataSerializer),
            MapSerializer(String.serializer(), String.serializer()),
        )
    }
}
