/*
 * Holds one transfer-history entry, which is built from a JSON object through READER, restored
 * from an Android Parcel through CREATOR and written back out by writeToParcel. The writer and
 * createFromParcel share a positional layout: each field is written and read in the same sequence,
 * so adding or moving a field means changing both. Amounts travel as decimal strings, currency and
 * status as enum ordinals, the date as epoch milliseconds, and analyticsData as an entry count
 * followed by key/value string pairs. READER uses the plain getters for required fields and the
 * Opt getters for nullable ones.
 */
package kz.garroro.mobile.modules.transfers.main.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Date
import java.util.HashMap
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.modules.transfers.process.model.AmountCurrency
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

/**
 * Optional descriptive fields default to null, status to PROCESSED and analyticsData to an empty
 * map, so callers pass only the values they have.
 */
data class TransferHistoryItem(
    val transferId: String,
    val iconUrl: String,
    val launchUrl: String?,
    val category: String,
    val categoryName: String,
    val sourceAccountTitle: String? = null,
    val sourceAccountDescription: String? = null,
    val targetAccountTitle: String? = null,
    val targetAccountDescription: String? = null,
    val targetPhoneNumber: String? = null,
    val message: String? = null,
    val transferAmount: BigDecimal,
    val transferCurrency: Currency,
    val feeAmount: BigDecimal?,
    val transferDate: Date,
    val status: TransferStatus = TransferStatus.PROCESSED,
    val statusTitle: String?,
    val statusDescription: String?,
    val subscriptionId: String?,
    val transferForeignAmount: AmountCurrency?,
    val receiptTitle: String?,
    val analyticsData: Map<String, String> = emptyMap(),
) : KParcelable {

    // Field order here must match createFromParcel; enums are stored by ordinal, nulls as -1
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transferId)
        dest.writeString(iconUrl)
        dest.writeString(launchUrl)
        dest.writeString(category)
        dest.writeString(categoryName)
        dest.writeString(sourceAccountTitle)
        dest.writeString(sourceAccountDescription)
        dest.writeString(targetAccountTitle)
        dest.writeString(targetAccountDescription)
        dest.writeString(targetPhoneNumber)
        dest.writeString(message)
        // BigDecimal.toString keeps the scale, so 1500.50 is read back as 1500.50 with scale 2; an
        // exponent form such as 1E+3 also parses back through BigDecimal(String).
        dest.writeString(transferAmount.toString())
        // The reader maps this back with Currency.values()[ordinal], so both sides depend on the
        // same declaration order of the enum constants.
        dest.writeInt(transferCurrency.ordinal)
        // A missing fee is written as a null string, and createFromParcel turns that back into a
        // null feeAmount rather than zero.
        dest.writeString(feeAmount?.toString())
        dest.writeLong(transferDate.time)
        dest.writeInt(status.ordinal)
        dest.writeString(statusTitle)
        dest.writeString(statusDescription)
        dest.writeString(subscriptionId)
        // writeParcelable records the class name before the object, or a null marker, which is why
        // the reader passes AmountCurrency's class loader.
        dest.writeParcelable(transferForeignAmount, flags)
        dest.writeString(receiptTitle)
        // The count goes first so the reader knows how many pairs follow; for example,
        // {"a":"1","b":"2"} becomes 2, "a", "1", "b", "2".
        dest.writeInt(analyticsData.size)
        for ((key, value) in analyticsData) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferHistoryItem> = object : Parcelable.Creator<TransferHistoryItem> {
            // Each required string goes through error(), so a null in the parcel raises
            // IllegalStateException instead of building an item with a missing value.
            override fun createFromParcel(source: Parcel): TransferHistoryItem = TransferHistoryItem(
                transferId = source.readString() ?: error("Expected String, got null"),
                iconUrl = source.readString() ?: error("Expected String, got null"),
                launchUrl = source.readString(),
                category = source.readString() ?: error("Expected String, got null"),
                categoryName = source.readString() ?: error("Expected String, got null"),
                sourceAccountTitle = source.readString(),
                sourceAccountDescription = source.readString(),
                targetAccountTitle = source.readString(),
                targetAccountDescription = source.readString(),
                targetPhoneNumber = source.readString(),
                message = source.readString(),
                transferAmount = BigDecimal(source.readString() ?: error("Expected String, got null")),
                transferCurrency = source.readInt().let {
                    // Only -1 is caught here; any other ordinal outside the enum's range throws
                    // ArrayIndexOutOfBoundsException from the values() lookup.
                    if (it == -1) error("Expected ${Currency::class.java.simpleName}, got null")
                    Currency.values()[it]
                },
                feeAmount = source.readString()?.let { BigDecimal(it) },
                transferDate = source.readLong().let {
                    // A timestamp of exactly -1 is treated as absent, so a Date one millisecond
                    // before the epoch cannot round-trip.
                    if (it == -1L) error("Expected Date, got null")
                    Date(it)
                },
                status = source.readInt().let {
                    if (it == -1) error("Expected ${TransferStatus::class.java.simpleName}, got null")
                    TransferStatus.values()[it]
                },
                statusTitle = source.readString(),
                statusDescription = source.readString(),
                subscriptionId = source.readString(),
                transferForeignAmount = source.readParcelable(AmountCurrency::class.java.classLoader),
                receiptTitle = source.readString(),
                analyticsData = source.readInt().let { size ->
                    HashMap<String, String>(size * 2).apply {
                        // The capacity of twice the entry count keeps the map at a load of 0.5,
                        // below HashMap's default 0.75, so filling it never rehashes; if a key
                        // repeats, the later value replaces the earlier one.
                        repeat(size) {
                            put(
                                source.readString() ?: error("Expected String, got null"),
                                source.readString() ?: error("Expected String, got null")
                            )
                        }
                    }
                }
            )

            // Returns a null-filled array of the requested size, which the Parcelable.Creator
            // contract expects.
            override fun newArray(size: Int): Array<TransferHistoryItem?> = arrayOfNulls(size)
        }

        /**
         * Unlike the parcel path, a missing or unknown status here falls back to PROCESSED, while
         * an unrecognised currency string throws a JSException naming transferCurrency.
         */
        val READER: (JSObject) -> TransferHistoryItem = {
            TransferHistoryItem(
                transferId = it.getString("transferId"),
                iconUrl = it.getString("iconUrl"),
                launchUrl = it.getStringOpt("launchUrl"),
                category = it.getString("category"),
                categoryName = it.getString("categoryName"),
                sourceAccountTitle = it.getStringOpt("sourceAccountTitle"),
                sourceAccountDescription = it.getStringOpt("sourceAccountDescription"),
                targetAccountTitle = it.getStringOpt("targetAccountTitle"),
                targetAccountDescription = it.getStringOpt("targetAccountDescription"),
                targetPhoneNumber = it.getStringOpt("targetPhoneNumber"),
                message = it.getStringOpt("message"),
                transferAmount = it.getBigDecimal("transferAmount"),
                transferCurrency = Currency.fromStringValue(it.getString("transferCurrency"))
                    ?: throw JSException(
                        "transferCurrency",
                        "Cannot find value for key: 'transferCurrency' in Currency enum"
                    ),
                feeAmount = it.getBigDecimalOpt("feeAmount"),
                transferDate = it.getDate("transferDate"),
                status = TransferStatus.fromStringValue(it.getStringOpt("status"))
                    ?: TransferStatus.PROCESSED,
                statusTitle = it.getStringOpt("statusTitle"),
                statusDescription = it.getStringOpt("statusDescription"),
                subscriptionId = it.getStringOpt("subscriptionId"),
                transferForeignAmount = it.getObjectOpt("transferForeignAmount", AmountCurrency.READER),
                receiptTitle = it.getStringOpt("receiptTitle"),
                analyticsData = it.getMapOpt("analyticsData") ?: emptyMap()
            )
        }
    }
}
