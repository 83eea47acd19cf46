/*
 * Holds the receipt shown for a processed transfer: amounts, currencies, labels, detail rows and
 * analytics values. READER builds it from a server JSON object, and writeToParcel with CREATOR
 * carry it through an Android Parcel. The Parcel form has no field names, so CREATOR must read
 * values in exactly the order writeToParcel writes them. Adding, removing or reordering a field
 * means changing both sides together.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.utils.createTypedArrayListExt
import kz.garroro.mobile.utils.readBigDecimalExt
import kz.garroro.mobile.utils.readBigDecimalOpt
import kz.garroro.mobile.utils.readEnumExt
import kz.garroro.mobile.utils.readEnumOpt
import kz.garroro.mobile.utils.readStringExt
import kz.garroro.mobile.utils.readStringToStringMapExt
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

data class TransferReceiptData(
    val transferId: String,
    val subscriptionId: String?,
    val iconUrl: String,
    val launchUrl: String?,
    val transferAmountLabel: String,
    val transferAmount: BigDecimal,
    val transferCurrency: Currency,
    val feeLabel: String,
    val feeAmount: BigDecimal?,
    val feeCurrency: Currency,
    val foreignAmount: BigDecimal?,
    val foreignAmountCurrency: Currency?,
    val title: String?,
    val statusLabel: String,
    val category: String,
    val receiptDetails: List<TransferReceiptDetail>,
    val analyticsData: Map<String, String>
) : KParcelable {

    /**
     * A computed getter that always reports PROCESSED, whatever the other fields hold. It is
     * neither stored nor parceled.
     */
    val status get() = TransferStatus.PROCESSED

    /**
     * Returns null when there is no foreign amount. Otherwise it wraps the formatted amount in
     * parentheses. A missing currency falls back to KZT, so an amount of 100 with no currency is
     * formatted as KZT.
     */
    fun getFormattedForeignAmount(): String? {
        return foreignAmount?.let {
            return "(${it.formatAmount(foreignAmountCurrency ?: Currency.KZT)})"
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transferId)
        dest.writeString(subscriptionId)
        dest.writeString(iconUrl)
        dest.writeString(launchUrl)
        dest.writeString(transferAmountLabel)
        // BigDecimal is written as its string form, which keeps both the exact value and the
        // scale.
        dest.writeString(transferAmount.toString())
        // Currencies travel as enum ordinals. Inserting or reordering Currency constants would
        // make an ordinal read back as a different currency.
        dest.writeInt(transferCurrency.ordinal)
        dest.writeString(feeLabel)
        // A missing fee is written as a null string, which readBigDecimalOpt reads on the other
        // side.
        dest.writeString(feeAmount?.toString())
        dest.writeInt(feeCurrency.ordinal)
        dest.writeString(foreignAmount?.toString())
        // -1 marks a missing currency
        dest.writeInt(foreignAmountCurrency?.ordinal ?: -1)
        dest.writeString(title)
        dest.writeString(statusLabel)
        dest.writeString(category)
        // The detail rows are written with writeTypedList, and createTypedArrayListExt reads them
        // back using TransferReceiptDetail.CREATOR.
        dest.writeTypedList(receiptDetails)
        // The map is written as a count followed by that many key and value pairs. An empty map
        // writes only 0. readStringToStringMapExt must read this same layout.
        dest.writeInt(analyticsData.size)
        for ((key, value) in analyticsData) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator<TransferReceiptData> { source ->

            var transferId: String = source.readStringExt()
            var subscriptionId: String? = source.readString()
            var iconUrl: String = source.readStringExt()
            var launchUrl: String? = source.readString()
            var transferAmountLabel: String = source.readStringExt()
            var transferAmount: BigDecimal = source.readBigDecimalExt()
            var transferCurrency: Currency = source.readEnumExt<Currency>()
            var feeLabel: String = source.readStringExt()
            var feeAmount: BigDecimal? = source.readBigDecimalOpt()
            var feeCurrency: Currency = source.readEnumExt<Currency>()
            var foreignAmount: BigDecimal? = source.readBigDecimalOpt()
            // This reads the slot where a missing currency was written as -1, so it can come back
            // as null.
            var foreignAmountCurrency: Currency? = source.readEnumOpt<Currency>()
            var title: String? = source.readString()
            var statusLabel: String = source.readStringExt()
            var category: String = source.readStringExt()
            var receiptDetails: List<TransferReceiptDetail> = source.createTypedArrayListExt(TransferReceiptDetail.CREATOR)
            var analyticsData: Map<String, String> = source.readStringToStringMapExt()

            TransferReceiptData(
                transferId = transferId,
                subscriptionId = subscriptionId,
                iconUrl = iconUrl,
                launchUrl = launchUrl,
                transferAmountLabel = transferAmountLabel,
                transferAmount = transferAmount,
                transferCurrency = transferCurrency,
                feeLabel = feeLabel,
                feeAmount = feeAmount,
                feeCurrency = feeCurrency,
                foreignAmount = foreignAmount,
                foreignAmountCurrency = foreignAmountCurrency,
                title = title,
                statusLabel = statusLabel,
                category = category,
                receiptDetails = receiptDetails,
                analyticsData = analyticsData,
            )
        }
        /**
         * Required keys are read with getString or getBigDecimal. Optional ones use the Opt
         * variants and may be null. transferCurrency and feeCurrency throw a JSException naming
         * the key when they are absent or match no Currency. An unknown foreignAmountCurrency
         * quietly becomes null instead. A missing analyticsData becomes an empty map.
         */
        val READER: (JSObject) -> TransferReceiptData = {
            TransferReceiptData(
                transferId = it.getString("transferId"),
                subscriptionId = it.getStringOpt("subscriptionId"),
                iconUrl = it.getString("iconUrl"),
                launchUrl = it.getStringOpt("launchUrl"),
                transferAmountLabel = it.getString("transferAmountLabel"),
                transferAmount = it.getBigDecimal("transferAmount"),
                transferCurrency = Currency.fromStringValue(it.getStringOpt("transferCurrency"))
                    ?: throw JSException(
                        "transferCurrency",
                        "Cannot find value for key: 'transferCurrency' in Currency enum"
                    ),
                feeLabel = it.getString("feeLabel"),
                feeAmount = it.getBigDecimalOpt("feeAmount"),
                feeCurrency = Currency.fromStringValue(it.getStringOpt("feeCurrency"))
                    ?: throw JSException(
                        "feeCurrency",
                        "Cannot find value for key: 'feeCurrency' in Currency enum"
                    ),
                foreignAmount = it.getBigDecimalOpt("foreignAmount"),
                foreignAmountCurrency = Currency.fromStringValue(it.getStringOpt("foreignAmountCurrency")),
                title = it.getStringOpt("title"),
                statusLabel = it.getString("statusLabel"),
                category = it.getString("category"),
                receiptDetails = it.getSafeObjectArrayOpt("receiptDetails", TransferReceiptDetail.READER),
                analyticsData = it.getMapOpt("analyticsData") ?: emptyMap(),
            )
        }
    }
}
